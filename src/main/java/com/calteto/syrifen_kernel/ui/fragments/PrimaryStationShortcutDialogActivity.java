/*
 * Shows a dialog offering to pin a home-screen shortcut for the user's primary station. When the
 * view is created, the station is looked up by the id stored under "primary_station". The dialog
 * then shows the station's name and logo and highlights one of two selectors, depending on whether
 * "shortcut_station" already names this station. Tapping the logo starts DownloadLogoTask, which
 * saves the logo over OkHttp on a background thread. Back on the main thread, if the save worked
 * and the dialog is still resumed, the task pins a shortcut to LoadingActivity and records the
 * station name. The static activityVisible flag, set by onResume and onPause, is the only state
 * the task reads to learn whether the dialog is still resumed.
 */
package com.calteto.syrifen_kernel.ui.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityPrimaryStationShortcutDialogBinding;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.ui.activities.LoadingActivity;

import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The station fields are filled by getPrimaryStation from onCreateView, and the inner task reads
 * stationLogoUrl and stationName from this enclosing instance.
 */
public class PrimaryStationShortcutDialogActivity extends DialogFragment {
    ActivityPrimaryStationShortcutDialogBinding binding;
    String stationLogoUrl, stationName;
    UsersMetadata station;
    /**
     * Static, so it is shared by every instance and reflects whichever one resumed or paused last;
     * it is true only between onResume and onPause.
     */
    private static boolean activityVisible;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned root view itself.
        binding = ActivityPrimaryStationShortcutDialogBinding.inflate(inflater, container, false);

        // Must run before any use of station below, since it is what assigns station,
        // stationLogoUrl and stationName.
        getPrimaryStation();

        binding.selectStationTv.setText(getString(R.string.select_station_text, station.getAttributes().getStationName()));

        if (PreferencesManager.getSharedPreferences(getContext()).getString("shortcut_station", "") // get from shared pref the station of the current home screen shortcut
                .equals(station.getAttributes().getStationName())) { // if this station already has the home screen shortcut, set right (blue) selector of button
            // with actual station shortcut on screen
            binding.currentHsIconRight.setVisibility(View.VISIBLE); // set current shortcut icon for show
            binding.rightSelector.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_shape_blue)); // set blue selector for right button
            binding.leftSelector.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_shape_gray)); // set gray selector for left button
        } else {
            // set current shortcut icon for show
            binding.currentHsIconLeft.setVisibility(View.VISIBLE);
            binding.leftSelector.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_shape_blue));// set blue selector for left button
            binding.rightSelector.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_shape_gray));// set gray selector for right button
        }

        // These five ids use bundled drawables; the check matches the switch cases exactly, so one
        // case always loads.
        if (station.getId().equals("ROCK") || station.getId().equals("EASY")
                || station.getId().equals("FUNK") || station.getId().equals("CLUB")
                || station.getId().equals("KHKA Honolulu, HI")) {

            switch (station.getId()) {
                case ("CLUB"):
                    Glide.with(requireContext()).load(R.drawable.club).into(binding.primaryStationIv);
                    break;

                case ("ROCK"):
                    Glide.with(requireContext()).load(R.drawable.rock).into(binding.primaryStationIv);
                    break;
                case ("EASY"):
                    Glide.with(requireContext()).load(R.drawable.easy).into(binding.primaryStationIv);
                    break;
                case ("FUNK"):
                    Glide.with(requireContext()).load(R.drawable.funk).into(binding.primaryStationIv);
                    break;
                case ("KHKA Honolulu, HI"):
                    Glide.with(requireContext()).load(R.drawable.cbs_logo).into(binding.primaryStationIv);
                    break;
                default:
                    break;
            }
        } else { // other stations load their logo from its URL
            // Every other id loads its logo from the station's URL, with the launcher icon shown
            // while loading starts.
            Glide.with(this).load(station.getAttributes().getStationLogo()).into(binding.primaryStationIv).onLoadStarted(ContextCompat.getDrawable(requireContext(), R.mipmap.ic_launcher));
        }

        binding.primaryStationIv.setOnClickListener(view -> {
            // getActivity() becomes the task's context, used for the files directory, strings and
            // shortcut services.
            new DownloadLogoTask(getActivity()).execute();

            // The view stays disabled for the life of this view, so a second tap cannot start a
            // second download.
            view.setEnabled(false); //make anti-double-tap
        });


        binding.notNowButton.setOnClickListener(view -> {
            dismiss();
        });

        return binding.getRoot();
    }

    public void showDialog() {

    }

    /**
     * Reads the primary station id from shared preferences, fetches that station through
     * RealmManager, and caches its logo URL and name for the download task.
     */
    private void getPrimaryStation() {

        String primaryStationId = PreferencesManager.getSharedPreferences(getContext()).getString("primary_station", "");
        station = RealmManager.realmManager().getStationById(primaryStationId);
        stationLogoUrl = station.getAttributes().getStationLogo();
        stationName = station.getAttributes().getStationName();
    }

    @SuppressWarnings("all")
    private class DownloadLogoTask extends AsyncTask<Void, Void, Void> {
        Context context;
        /**
         * Set only after the logo bytes are fully written; onPostExecute uses it to decide whether
         * to pin anything.
         */
        boolean downloaded = false;

        public DownloadLogoTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(stationLogoUrl).build();

            try {
                // execute() blocks, which is acceptable here only because doInBackground runs off
                // the main thread.
                Response response = client.newCall(request).execute();
                if (response.isSuccessful() && context != null) {
                    // The file name is built from stationName, so downloading the same station
                    // again overwrites the same file; addShortcut reads this same path.
                    FileOutputStream outputStream = new FileOutputStream(context.getFilesDir() + "/" + stationName + ".png");
                    outputStream.write(response.body().bytes());
                    outputStream.close();
                    response.close();
                    downloaded = true;
                }
            } catch (Exception e) {
                // On any failure the error is only logged and downloaded stays false, so no
                // shortcut is requested.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Both conditions are needed: the file must exist for addShortcut to decode, and the
            // dialog must still be resumed.
            if (downloaded && activityVisible) {
                addShortcut();

                // This is stored as soon as the pin request is made, not when the launcher
                // confirms it, so the next showing highlights the right-hand selector either way.
                PreferencesManager.getSharedPreferences(getContext()).edit().putString("shortcut_station", stationName).apply(); // write to shared pref
                // the station of the home screen shortcut

            }
        }

        @SuppressLint("UnspecifiedImmutableFlag")
        @TargetApi(Build.VERSION_CODES.O)
        private void addShortcut() {
            // Decodes the PNG that doInBackground wrote, using the same path it was saved to.
            Bitmap icon = BitmapFactory.decodeFile(context.getFilesDir() + "/" + stationName + ".png");

            Intent intent = new Intent(context, LoadingActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  // Reuse the instance if it is already on top

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // For Android 8.0 (Oreo) and above
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                    // The shortcut id is always "my-shortcut" and its label is the app name, so
                    // only the icon differs between stations.
                    ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, "my-shortcut")
                            .setShortLabel(context.getString(R.string.app_name))
                            .setIcon(Icon.createWithBitmap(icon))

                            .setIntent(intent) //for Android 8
                            .build();


                    // The launcher broadcasts this result intent once the user confirms the pin.
                    Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);
                    // Request code 0 with FLAG_UPDATE_CURRENT makes repeated requests reuse and
                    // refresh one PendingIntent.
                    PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
                }
            } else {
                // For versions below Android 8.0 (Oreo)
                Intent shortcutIntent = new Intent();
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
                // Scaled so the longer side is 500 px before being put into the broadcast.
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, (getResizedBitmap(icon, 500)));

                // Before Android 8.0, shortcuts are added through this launcher broadcast instead
                // of ShortcutManager.
                shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                context.sendBroadcast(shortcutIntent);
            }
        }

        /**
         * Scales the image so its longer side equals maxSize and keeps the aspect ratio, which can
         * also enlarge small images. For example, 1000x500 has ratio 2 and becomes 500x250, while
         * 300x600 has ratio 0.5 and becomes 250x500.
         */
        public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
            int width = image.getWidth();
            int height = image.getHeight();

            float bitmapRatio = (float) width / (float) height;
            // A square image has ratio exactly 1, goes to the else branch, and becomes maxSize by
            // maxSize.
            if (bitmapRatio > 1) {
                width = maxSize;
                height = (int) (width / bitmapRatio);
            } else {
                height = maxSize;
                width = (int) (height * bitmapRatio);
            }
            return Bitmap.createScaledBitmap(image, width, height, true);
        }
    }
}
