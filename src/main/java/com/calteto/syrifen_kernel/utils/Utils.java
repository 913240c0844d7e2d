/*
 * Static helpers for an Android app: hiding and showing the keyboard, formatting and checking
 * phone numbers, turning timestamps into "time ago" strings, deriving initials and capitals,
 * launching email, call and browser intents, turning a Twitter item's text into clickable spans,
 * checking connectivity, building a now-playing title, cleaning song strings for search, and
 * compressing a bitmap. Both getTimeDifferenceString overloads funnel into the private
 * getTimeDiffString, which picks one localized string resource. The spans from
 * prettySocialMediaMessage open links either through NavigationManager's web view or through
 * sendToBrowser. The public static fields are mutable and shared for the life of the process.
 */
package com.calteto.syrifen_kernel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.Hashtag;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.Medium;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.TwitterDatum;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.Url;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.UserMention;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Utils {

    public static String LOG_TAG_YAN = "[Yan Log]";
    private static final String TAG = Utils.class.getName();
    /**
     * Public and mutable, so any caller may change it; it starts at zero.
     */
    public static int timeLeft = 0;
    public static String songInfo;

    /***
     * Hide keyboard
     *
     * @param view
     */
    public static void hideKeyboard(View view) {
        // A null view is simply ignored.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        // Unlike hideKeyboard there is no null check, so the view must not be null; toggling means
        // the result depends on whether the keyboard is already showing.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    /**
     * Split indices for getPrettyPhone: one country digit, then three, three, and the rest.
     */
    private static final int MASK_LEN_4 = 4;
    private static final int MASK_LEN_7 = 7;

    public static String getPrettyPhone(String phone) {
        if (phone != null) {
            // For "15551234567" this gives "+1 555-123-4567"; input shorter than seven characters
            // throws StringIndexOutOfBoundsException.
            return "+" + phone.substring(0, 1) + " " + phone.substring(1, MASK_LEN_4) + "-" + phone.substring(MASK_LEN_4, MASK_LEN_7) + "-" + phone.substring(MASK_LEN_7);
        } else {
            // Null input returns the literal text "NULL", not null.
            return "NULL";
        }
    }

    public static String onlyDigits(String s) {
        // Drops every character that is not an ASCII digit, so "(555) 123-4567" becomes
        // "5551234567"; a null argument throws.
        String str = s.replaceAll("[^0-9]", "");
        return str;
    }

    public static String getTimeDifferenceString(Context context, String date, boolean isInterview) {
        // The trailing Z is matched as a literal, so the UTC zone set next is what makes the
        // parsed instant correct; a new formatter per call avoids sharing SimpleDateFormat across
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date oldDate = formatter.parse(date);
            GregorianCalendar oldTimeStamp = new GregorianCalendar();
            oldTimeStamp.setTime(oldDate);
            GregorianCalendar newTimeStamp = new GregorianCalendar();
            return getTimeDiffString(context, oldTimeStamp, newTimeStamp, isInterview);
        } catch (ParseException e) {
            // An unparsable date is logged and the method returns null instead of a string.
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        boolean isValid = false;
        try {
            // With no default region, the number must be in international form with a leading plus
            // sign; otherwise parse throws and the result stays false.
            PhoneNumber number = phoneUtil.parse(phoneNumber, null);
            isValid = phoneUtil.isValidNumber(number);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * Always uses the non-interview rules, so differences of a day or more are reported.
     */
    public static String getTimeDifferenceString(Context context, Date oldDate) {
        GregorianCalendar oldTimeStamp = new GregorianCalendar();
        oldTimeStamp.setTime(oldDate);
        GregorianCalendar newTimeStamp = new GregorianCalendar();
        return getTimeDiffString(context, oldTimeStamp, newTimeStamp, false);

    }

    /**
     * Splits the elapsed time into years, months, weeks, days, hours, minutes and seconds, then
     * formats only the single largest non-zero unit through a string resource.
     */
    private static String getTimeDiffString(Context context, GregorianCalendar oldDate, GregorianCalendar newDate, boolean isInterview) {
        long years;
        long months;
        long weeks;
        long days;
        long hours;
        long minutes;
        long seconds;
        long diffInMillis;
        int res = 0;
        long arg = 0;

        // A timestamp in the future is reported as one second ago.
        if (oldDate.after(newDate)) {
            return context.getString(R.string.time_difference_seconds, 1);
        } else {

            diffInMillis = newDate.getTimeInMillis() - oldDate.getTimeInMillis();

            // a year counts as 48 weeks, a month as 4 weeks
            years = diffInMillis / 29030400000L;
            // Each step divides by the unit length and keeps the remainder, so 90,061,000 ms gives
            // 1 day, 1 hour, 1 minute and 1 second, and only "1 day" is shown.
            diffInMillis %= 29030400000L;
            months = diffInMillis / 2419200000L;
            diffInMillis %= 2419200000L;
            weeks = diffInMillis / 604800000L;
            diffInMillis %= 604800000L;
            days = diffInMillis / 86400000L;
            diffInMillis %= 86400000L;
            hours = diffInMillis / 3600000L;
            diffInMillis %= 3600000L;
            minutes = diffInMillis / 60000L;
            diffInMillis %= 60000L;
            seconds = diffInMillis / 1000L;

            // Under a day, hours win over minutes and minutes over seconds; less than one second
            // leaves res at zero and yields an empty string.
            if (years == 0 && months == 0 && weeks == 0 && days == 0) {
                if (hours > 0) {
                    res = R.string.time_difference_hours;
                    arg = hours;
                } else if (minutes > 0) {
                    res = R.string.time_difference_minutes;
                    arg = minutes;
                } else if (seconds > 0) {
                    res = R.string.time_difference_seconds;
                    arg = seconds;
                }
            } else if (!isInterview) {
                // With four-week months, 30 days is 1 month and 2 days, so the result is "1
                // month".
                if (years > 0) {
                    res = R.string.time_difference_year;
                    arg = years;
                } else if (months > 0) {
                    res = R.string.time_difference_month;
                    arg = months;
                } else if (weeks > 0) {
                    res = R.string.time_difference_week;
                    arg = weeks;
                } else if (days > 0) {
                    res = R.string.time_difference_days;
                    arg = days;
                }
            }
        }
        // Zero means no unit was chosen; otherwise the count fills the resource's format argument.
        return res == 0 ? "" : context.getString(res, arg);
    }


    public static String getInitialsText(String name) {
        // Splitting on a single space can leave empty middle pieces, but only the first and last
        // pieces are read; a null name throws.
        String[] name_split = name.trim().split(" ");
        if (name_split[0].length() > 0) {
            // "Ab Cd Ef" gives "AE", a single word gives one letter; a blank name yields null.
            return name_split.length == 1 ? (Character.toString(name_split[0].charAt(0))) :
                    (Character.toString(name_split[0].charAt(0)) + Character.toString(name_split[name_split.length - 1].charAt(0)));
        } else {
            return null;
        }
    }


    public static String capitalizeFirstLetter(String original) {
        if (original == null) {
            return null;
        }
        if (original.length() == 1) {
            return original.toUpperCase();
        } else if (original.length() > 1) {
            // Only the first character is upper-cased; the rest is kept as given, so "mIXED"
            // becomes "MIXED" only at index zero.
            return original.substring(0, 1).toUpperCase() + original.substring(1);
        } else {
            return ("");
        }

    }

    public static void launchEmailApp(Context c) {
        String email = c.getString(R.string.support_email);
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the address comes from
        // resources.
        Intent emailSelectorIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null));
        emailSelectorIntent.putExtra(Intent.EXTRA_SUBJECT, "Android Feedback");
        c.startActivity(Intent.createChooser(emailSelectorIntent, "Send email..."));
    }

    /**
     * Each element is upper-cased while joining, so join("-", {"a", "b"}) gives "A-B"; an empty
     * array gives "" and a null element throws.
     */
    public static String join(String separator, String[] These) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String guy : These) {
            if (first) {
                first = false;
            } else {
                sb.append(separator);
            }
            sb.append(guy.toUpperCase());
        }
        return sb.toString();
    }

    public static void callPhone(Activity context, String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        // ACTION_CALL needs CALL_PHONE; without it the method returns quietly and does not request
        // the permission.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // no phone permission
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Returns null for empty text; otherwise each entity's two indices mark a start-inclusive,
     * end-exclusive range of the text that becomes clickable. Meta and entities must be present,
     * while each of the four lists may be null; indices outside the text make setSpan throw
     * IndexOutOfBoundsException.
     */
    public static SpannableStringBuilder prettySocialMediaMessage(Context context, TwitterDatum twitter, String twitterColor) {
        if (twitter.getAttributes().getText().isEmpty()) {
            return null;
        }
        SpannableStringBuilder sBuilder;
        sBuilder = SpannableStringBuilder.valueOf(twitter.getAttributes().getText());

        //handle urls
        if(twitter.getAttributes().getMeta().getEntities().getUrls()!=null){
            for (Url url : twitter.getAttributes().getMeta().getEntities().getUrls()) {
                int start = url.getIndices().get(0);
                int end = url.getIndices().get(1);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        // Each span captures its own loop variable, so every link opens its own
                        // URL in the in-app web view, tinted with twitterColor.
                        NavigationManager.getInstance().showWebView(context, url.getUrl(), twitterColor);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the default link colour from the superclass but removes the
                        // underline.
                        ds.setUnderlineText(false);
                    }
                };
                sBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        //handle pics
        if(twitter.getAttributes().getMeta().getEntities().getMedia()!=null){
            // Media links go to the same in-app web view as URLs.
            for (Medium medium :twitter.getAttributes().getMeta().getEntities().getMedia()) {
                // clickable span
                int startMedia = medium.getIndices().get(0);
                int endMedia = medium.getIndices().get(1);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        NavigationManager.getInstance().showWebView(context, medium.getUrl(), twitterColor);

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                sBuilder.setSpan(clickableSpan, startMedia, endMedia, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        //handle users
        if(twitter.getAttributes().getMeta().getEntities().getUserMentions()!=null){
            for (UserMention userMention : twitter.getAttributes().getMeta().getEntities().getUserMentions()) {
                // clickable span
                int startUser = userMention.getIndices().get(0);
                int endUser = userMention.getIndices().get(1);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        // Mentions and hashtags open in an external browser instead of the in-app
                        // web view.
                        String twitterUser = "https://twitter.com/" + userMention.getScreenName();
                        sendToBrowser(context, twitterUser);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                sBuilder.setSpan(clickableSpan, startUser, endUser, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        //handle hashtags
        if(twitter.getAttributes().getMeta().getEntities().getHashtags()!=null){

            for (Hashtag hashtag : twitter.getAttributes().getMeta().getEntities().getHashtags()) {
                // clickable span
                int startHashtag = hashtag.getIndices().get(0);
                int endHashtag = hashtag.getIndices().get(1);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        // The hashtag text is appended without a leading #, matching the path
                        // form.
                        String twitterHashTag = "https://twitter.com/hashtag/" + hashtag.getText();
                        sendToBrowser(context, twitterHashTag);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                sBuilder.setSpan(clickableSpan, startHashtag, endHashtag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return sBuilder;
    }

    /**
     * Opens any URL, not only hashtags; if starting the activity throws, for example when no app
     * handles the link, a popup is shown instead.
     */
    public static void sendToBrowser(Context context, String twitterHashTag) {
        try {
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
            twitterIntent.setData(Uri.parse(twitterHashTag));
            context.startActivity(twitterIntent);
        } catch (Exception e) {
            PopupUtils.showNoBrowserPopup(context, twitterHashTag);
        }

    }

    public static boolean isInternetAvailable(Context c) {
        ConnectivityManager cm =
                (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Connected only when there is an active network and it reports being connected.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }


    /**
     * Picks the first fit: no metadata gives "", no player gives "school : station", player song
     * info of at least 2 characters is used as is, a player title of at least 4 characters is
     * prefixed with the school, and otherwise the station fallback is used.
     */
    public static String getSongTitle(IcyMetadataParser player, UsersMetadata songMetadata) {
        String status = "";
        if (songMetadata == null) {
            return status;
        } else if (player == null) {
            status = songMetadata.getAttributes().getStationSchool() + " : " + songMetadata.getAttributes()
                    .getStationName();
        } else {
            if (player.getSongInfo().length() >= 2) {
                status = player.getSongInfo();
            } else if (player.getTitle().length() >= 4) {
                status = songMetadata.getAttributes().getStationSchool() + " : " + player.getTitle();
            } else {
                status = songMetadata.getAttributes().getStationSchool() + " : " + songMetadata.getAttributes()
                        .getStationName();
            }
        }
        return status;
    }

    public static String removeAlphaNumericValues(String str) {

        String spotifySearchQuery = "";
        if (str != null) {
            // Only the first two dash-separated parts are used; null input or text without a dash
            // gives "".
            String[] tmpString = str.split("-");
            if (tmpString.length > 1) {
                // "Foo/Bar - Some Song" becomes "FooBar+Some Song" here and "FooBar+Some+Song"
                // after the spaces are replaced below.
                spotifySearchQuery = tmpString[0].trim().replaceAll("[^a-zA-Z0-9 ]", "") + "+" + tmpString[1].trim().replaceAll("[^a-zA-Z0-9 ]", "");
            }
        }
        return spotifySearchQuery.replaceAll(" ", "+");
    }

    public static String removeNonAlphaNumeric(String str) {
        // Keeps ASCII letters, digits and spaces after trimming; accented letters are dropped and
        // null throws.
        return str.trim().replaceAll("[^a-zA-Z0-9 ]", "");
    }

    public static String removeSuffix(String s) {
        // Cuts at the first " / ", " ft. ", " feat. " or comma followed by whitespace, so "Song
        // feat. Other, X" becomes "Song"; the match is case-sensitive and text without a separator
        // is only trimmed.
        return s.split("(\\s+/\\s+|\\s+ft\\.\\s+|\\s+feat\\.\\s+|\\s*,\\s+)", 2)[0].trim();
    }

    public static byte[] compressImageToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value and the output size does
        // not depend on it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 60, baos);
        byte[] pngByteArray = baos.toByteArray();
        return pngByteArray;
    }
}
