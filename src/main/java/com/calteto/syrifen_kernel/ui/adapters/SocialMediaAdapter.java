/*
 * Fills a RecyclerView with posts from one social network, chosen by the action string given to
 * the constructor. That same string decides which holder layout is inflated, which setup method
 * binds a row, and which of the three lists supplies the item count. Callers push data through the
 * set...Items methods, which append to the matching list and force a full rebind. Each bind fills
 * header, text and timestamp fields from the shared station metadata or the post itself, formats
 * them through Utils, and loads images with Glide. Video attachments get a fresh ExoPlayer from
 * playVideo, and image taps go back to the caller fragment for zooming.
 */
package com.calteto.syrifen_kernel.ui.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaFacebook.FacebookDatum;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaInstagram.ApiResponseInstagramData;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.Medium;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.TwitterDatum;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.ui.fragments.SocialMediaFragment;
import com.calteto.syrifen_kernel.utils.Utils;
import com.calteto.syrifen_kernel.utils.youtube.YouTubeUriExtractor;
import com.calteto.syrifen_kernel.utils.youtube.YtFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One instance serves one network only: the viewType string fixed at construction picks the holder
 * class, the bind path and the backing list, so the per-position view type of RecyclerView is not
 * used to mix networks in one list.
 */
public class SocialMediaAdapter extends RecyclerView.Adapter<BaseSocialItemViewHolder.BaseCardHolder> {

    /**
     * Station metadata shared by every Twitter and Facebook row for the header logo, name and
     * handle; Instagram rows read these from each post instead.
     */
    private UsersMetadata station;
    /**
     * Backing lists start empty, so getItemCount reports 0 until a setter runs; only the list that
     * matches viewType is ever read.
     */
    private List<ApiResponseInstagramData> instagrams = new ArrayList<>();
    private ArrayList<FacebookDatum> facebooks = new ArrayList<>();
    private ArrayList<TwitterDatum> twitters = new ArrayList<>();
    /**
     * Compared against three literal action strings; any other value inflates Instagram holders,
     * binds nothing and reports zero rows.
     */
    private final String viewType;
    private final static String TAG = SocialMediaAdapter.class.getName();

    /**
     * Receives image taps so it can zoom the tapped thumbnail.
     */
    private SocialMediaFragment callerFragment;

    /**
     * Matched with contains, so any attachment type with "video" anywhere in it takes the video
     * branch.
     */
    private final static CharSequence VIDEO = "video";
    /**
     * Exact type, compared ignoring case, that sends a Facebook video through YouTube URI
     * extraction instead of showing a thumbnail.
     */
    private final static String VIDEO_YOUTUBE = "video_share_youtube";

    public SocialMediaAdapter(String viewType, UsersMetadata station, SocialMediaFragment callerFragment) {
        this.viewType = viewType;
        this.station = station;
        this.callerFragment = callerFragment;
    }


    @NonNull
    @Override
    public BaseSocialItemViewHolder.BaseCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Switches on the field, not the parameter, and the default falls back to the Instagram
        // layout; the holder class built here must match the cast made in onBindViewHolder for the
        // same string.
        switch (this.viewType) {
            case "com.calteto.syrifen_kernel.ACTION_FACEBOOK":
                return new BaseSocialItemViewHolder.ViewHolderFacebook(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.facebook_list_item, parent, false));
            case "com.calteto.syrifen_kernel.ACTION_INSTAGRAM":
                return new BaseSocialItemViewHolder.ViewHolderInstagram(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.instagram_list_item, parent, false));
            case "com.calteto.syrifen_kernel.ACTION_TWITTER":
                return new BaseSocialItemViewHolder.ViewHolderTwitter(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.twitter_list_item, parent, false));
            default:
                return new BaseSocialItemViewHolder.ViewHolderInstagram(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.instagram_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSocialItemViewHolder.BaseCardHolder holder, int position) {
        // The casts line up with onCreateViewHolder because both switch on the same field; an
        // unmatched string binds nothing, and getItemCount then returns 0, so no rows exist to
        // bind.
        switch (viewType) {
            case "com.calteto.syrifen_kernel.ACTION_INSTAGRAM":
                setUpInstagram((BaseSocialItemViewHolder.ViewHolderInstagram) holder, position);
                break;
            case "com.calteto.syrifen_kernel.ACTION_FACEBOOK":
                setupFacebook((BaseSocialItemViewHolder.ViewHolderFacebook) holder, position);
                break;
            case "com.calteto.syrifen_kernel.ACTION_TWITTER":
                setupTwitter((BaseSocialItemViewHolder.ViewHolderTwitter) holder, position);
                break;
        }
    }

    /**
     * Binds one tweet: station logo, school name and handle from the shared station, relative post
     * time, formatted message, and at most one photo.
     */
    private void setupTwitter(BaseSocialItemViewHolder.ViewHolderTwitter holder, int position) {
        holder.item = twitters.get(position);


        // Five ids, compared exactly and case-sensitively, get a bundled drawable; every other
        // station loads its remote logo from its attributes.
        if (station.getId().equals("ROCK") || station.getId().equals("EASY") || station.getId().equals("FUNK") || station.getId().equals("CLUB") || station.getId().equals("KHKA Honolulu, HI")) {
            // Hard code station logos.
            switch (station.getId()) {
                case "ROCK":
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.rock)
                            .into(holder.stationImage);
                    break;
                case "EASY":
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.easy)
                            .into(holder.stationImage);
                    break;
                case "FUNK":
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.funk)
                            .into(holder.stationImage);
                    break;
                case "CLUB":
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.club)
                            .into(holder.stationImage);
                    break;
                case "KHKA Honolulu, HI":
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.cbs_logo)
                            .into(holder.stationImage);
                    break;
                default:
                    break;
            }
        } else {
            Glide.with(holder.itemView.getContext())
                    .load(station.getAttributes().getStationLogo())
                    .into(holder.stationImage);
        }
        holder.stationName.setText(station.getAttributes().getStationSchool());

        // Stays null when parsing fails, and that null is still passed to Utils below.
        Date dateLiking = null;
        holder.stationHandle.setText(station.getAttributes().getTwitter().getUsername());
        // The pattern reads weekday, month abbreviation, day, time, numeric zone offset and year;
        // Locale.ENGLISH keeps the day and month names parseable whatever the device language is.
        SimpleDateFormat formater = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
        try {
            dateLiking = formater.parse(holder.item.getAttributes().getDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.timeSincePost.setText(Utils.getTimeDifferenceString(holder.timeSincePost.getContext(), dateLiking));
        // The helper may return null, which the next line shows as empty text.
        CharSequence message = Utils.prettySocialMediaMessage(holder.itemView.getContext(), holder.item, station.getAttributes().getStationTheme());
        holder.socialMessage.setText(message == null ? "" : message);
        // LinkMovementMethod makes the link spans in the message tappable, and the transparent
        // highlight removes the tint that tapping a link would otherwise leave.
        holder.socialMessage.setMovementMethod(LinkMovementMethod.getInstance());
        holder.socialMessage.setHighlightColor(Color.TRANSPARENT);

        List<Medium> medium = holder.item.getAttributes().getMeta().getEntities().getMedia();

        // Hidden first so a recycled holder doesn't keep the previous tweet's picture; only the
        // first media entry is checked, and only type "photo" is shown.
        holder.imageFeed.setVisibility(View.GONE);
        if (medium != null && medium.size() > 0) {

            Medium item = medium.get(0);
            if (item.getType().equals("photo")) {
                Glide.with(holder.itemView.getContext()).load(item.getMediaUrl()).into(holder.imageFeed);
                holder.imageFeed.setVisibility(View.VISIBLE);
                // The ImageView itself is passed so the fragment can zoom from its on-screen
                // position.
                holder.imageFeed.setOnClickListener(v -> callerFragment.zoomImageFromThumb(holder.imageFeed));
            }

        }

    }

    /**
     * Binds one Facebook post: station header, like/comment/share counts, relative time, message
     * with a See More link, then the first attachment as a YouTube player, a video thumbnail or an
     * image.
     */
    private void setupFacebook(BaseSocialItemViewHolder.ViewHolderFacebook holder, int position) {
        holder.item = facebooks.get(position);


        if (station.getId().equals("ROCK") || station.getId().equals("EASY") || station.getId().equals("FUNK") || station.getId().equals("CLUB") || station.getId().equals("KHKA Honolulu, HI")) {
            // Hard code station logos.
            switch (station.getId()) {
                case "ROCK":
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.rock)
                            .into(holder.stationImage);
                    break;
                case "EASY":
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.easy)
                            .into(holder.stationImage);
                    break;
                case "FUNK":
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.funk)
                            .into(holder.stationImage);
                    break;
                case "CLUB":
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.club)
                            .into(holder.stationImage);
                    break;
                case "KHKA Honolulu, HI":
                    Glide.with(holder.itemView.getContext())
                            .load(R.drawable.cbs_logo)
                            .into(holder.stationImage);
                    break;
                default:
                    break;
            }
        } else {
            Glide.with(holder.itemView.getContext())
                    .load(station.getAttributes().getStationLogo())
                    .into(holder.stationImage);
        }
        // Counts are the sizes of the loaded like and comment lists, put into the string
        // resources; for example three entries in the likes data give the likes string formatted
        // with 3. Shares fall back to 0 when absent.
        holder.likes.setText(String.format(holder.itemView.getContext().getString(R.string.likes), holder.item.getAttributes().getMeta().getLikes().getData().size()));
        holder.comments.setText(String.format(holder.itemView.getContext().getString(R.string.comments),holder.item.getAttributes().getMeta().getComments().getData().size()));
        holder.shares.setText(String.format(holder.itemView.getContext().getString(R.string.shares),holder.item.getAttributes().getMeta().getShares() == null ? 0 : holder.item.getAttributes().getMeta().getShares().getCount()));
        holder.stationName.setText(station.getAttributes().getStationSchool());
        holder.timeSincePost.setText(Utils.getTimeDifferenceString(holder.timeSincePost.getContext(), holder.item.getAttributes().getCreatedTime(), false));

        // With a message "Hello" the text becomes "Hello...  " plus this anchor; with no message
        // only the anchor is shown, and Html.fromHtml turns it into a clickable span.
        String linkStr = "<a href=\"" + holder.item.getAttributes().getMeta().getLink() + "\">See More</a>";

        String postText;
        if (holder.item.getAttributes().getMeta().getMessage() != null) {
            postText = holder.item.getAttributes().getMeta().getMessage() + "...  " + linkStr;
        } else {
            postText = linkStr;
        }


        holder.postText.setText(Html.fromHtml(postText));
        holder.postText.setMovementMethod(LinkMovementMethod.getInstance());

        // Without attachments both media views are hidden and binding stops here, so a recycled
        // holder shows no leftover media.
        if (holder.item.getAttributes().getMeta().getAttachments() == null) {
            holder.imageFeed.setVisibility(View.GONE);
            holder.simplePlayer.setVisibility(View.GONE);
            return;
        }

        // Only the first attachment is used, for both its URL and its type.
        String url = holder.item.getAttributes().getMeta().getAttachments().getData().get(0).getUrl();
        String type = holder.item.getAttributes().getMeta().getAttachments().getData().get(0).getType();

        Log.d(TAG, "TYPE IS : " + type);
        // Three cases: a YouTube share is extracted and played, any other video shows its
        // thumbnail image, and a non-video shows an image only when media is present.
        if (type.contains(VIDEO)) { // video
            if (type.equalsIgnoreCase(VIDEO_YOUTUBE)) {
                // The extractor calls back with a map keyed by itag number, and only key 22 is
                // looked up; the player view is made visible at once, before the URIs arrive.
                @SuppressLint("StaticFieldLeak") YouTubeUriExtractor ytEx = new YouTubeUriExtractor(holder.mView.getContext()) {
                    @Override
                    public void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles) {
                        if (ytFiles != null) {
                            int itag = 22;
                            String downloadUrl = ytFiles.get(itag).getUrl();
                            Log.d(TAG, downloadUrl);
                            playVideo(holder.simplePlayer, downloadUrl);
                        }

                    }

                };
                // Starts extraction for the attachment URL; playVideo runs only once the callback
                // delivers a non-null map.
                ytEx.execute(url);
                holder.imageFeed.setVisibility(View.GONE);
                holder.simplePlayer.setVisibility(View.VISIBLE);
            } else {
                Glide.with(holder.itemView.getContext())
                        .load(holder.item.getAttributes().getMeta().getAttachments().getData().get(0).getMedia().getImage().getSrc())
                        .into(holder.imageFeed);
                holder.imageFeed.setVisibility(View.VISIBLE);
                holder.simplePlayer.setVisibility(View.GONE);
                holder.imageFeed.setOnClickListener(v -> callerFragment.zoomImageFromThumb(holder.imageFeed));
            }
        } else { // not a video
            holder.imageFeed.setVisibility(View.GONE);
            // With no media object the image view stays hidden from the line above.
            if (holder.item.getAttributes().getMeta().getAttachments().getData().get(0).getMedia() != null) {
                Glide.with(holder.itemView.getContext())
                        .load(holder.item.getAttributes().getMeta().getAttachments().getData().get(0).getMedia().getImage().getSrc())
                        .into(holder.imageFeed);
                holder.imageFeed.setVisibility(View.VISIBLE);
                holder.imageFeed.setOnClickListener(v -> callerFragment.zoomImageFromThumb(holder.imageFeed));
            }
            holder.simplePlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one Instagram post entirely from the post itself: the user's profile picture,
     * username, like count and relative time, caption with a See More link, then either a video
     * player or an image.
     */
    private void setUpInstagram(BaseSocialItemViewHolder.ViewHolderInstagram holder, int position) {
        holder.item = instagrams.get(position);

        Glide.with(holder.itemView.getContext())
                .load(holder.item.getAttributes().getMeta().getMedia().getUser().getProfilePicture())
                .into(holder.stationImage);

        holder.likes.setText(String.format(holder.itemView.getContext().getString(R.string.likes), holder.item.getAttributes().getMeta().getMedia().getLikes().getCount()));
        holder.stationName.setText(holder.item.getAttributes().getUsername());
        holder.timeSincePost.setText(Utils.getTimeDifferenceString(holder.timeSincePost.getContext(), holder.item.getAttributes().getCreatedTime(), false));

        String linkStr = "<a href=\"" + holder.item.getAttributes().getMeta().getMedia().getLink() + "\">See More</a>";
        String postText;
        // With a caption object present, its text gets the link appended; a caption object whose
        // text is null falls back to the link alone.
        if (holder.item.getAttributes().getMeta().getMedia().getCaption() != null) {
            postText = holder.item.getAttributes().getMeta().getMedia().getCaption().getPostText();
            if (postText != null) {
                postText = postText + "...  " + linkStr;
            } else {
                postText = linkStr;
            }
            holder.postText.setText(Html.fromHtml(postText));
            holder.postText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Without a caption object the post text is the bare See More link.
            if (linkStr != null) {
                holder.postText.setText(Html.fromHtml(linkStr));
            } else {
                holder.postText.setVisibility(View.GONE);
            }
        }

        // A post with videos plays the standard-resolution video URL and hides the image;
        // otherwise the standard-resolution image is loaded and the player is hidden.
        if (holder.item.getAttributes().getMeta().getMedia().getVideos() != null) {

            holder.simplePlayer.setVisibility(View.VISIBLE);
            playVideo(holder.simplePlayer, holder.item.getAttributes().getMeta().getMedia().getVideos().getStandardResolution().getUrl());

            holder.imageFeed.setVisibility(View.GONE);
        } else {

            Glide.with(holder.itemView.getContext())
                    .load(holder.item.getAttributes().getMeta().getMedia().getImages().getStandardResolution().getUrl())
                    .into(holder.imageFeed);

            holder.imageFeed.setVisibility(View.VISIBLE);
            holder.simplePlayer.setVisibility(View.GONE);
        }

    }


    /**
     * Builds a new ExoPlayer on every call and attaches it to the given view, loading the URL as
     * one progressive HTTP file. It prepares the media but does not start playback.
     */
    private void playVideo(final PlayerView simplePlayer, String urlLink) {

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(simplePlayer.getContext());

        DefaultLoadControl defaultLoadControl = new DefaultLoadControl();
        DefaultRenderersFactory factory = new DefaultRenderersFactory(simplePlayer.getContext())
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        // Releasing the player already attached to a recycled view keeps at most one player alive
        // per PlayerView across rebinds.
        if (simplePlayer.getPlayer() != null) {
            simplePlayer.getPlayer().release();
        }
        ExoPlayer player = new ExoPlayer.Builder(simplePlayer.getContext(), factory)
                .setLoadControl(defaultLoadControl)
                .setTrackSelector(trackSelector)
                .build();

        // The on-screen controller lets the user start playback, since the player is left paused
        // below.
        simplePlayer.setUseController(true);
        simplePlayer.requestFocus();
        simplePlayer.setPlayer(player);

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(urlLink));
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        // The progressive source reads the URL as a single media file over plain HTTP, not as an
        // adaptive stream.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(
                new DefaultHttpDataSource.Factory()).createMediaSource(mediaItem);
        player.prepare(mediaSource);

        // On a playback error the player is stopped and flagged to play when ready, so it stays
        // idle until it is prepared again.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                player.stop();
                player.setPlayWhenReady(true);
            }
        });
        // Prepared but paused; nothing plays until the user presses play.
        player.setPlayWhenReady(false);

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Counts only the list that matches viewType; any other string gives 0 rows.
        switch (this.viewType) {
            case "com.calteto.syrifen_kernel.ACTION_INSTAGRAM":
                return instagrams.size();
            case "com.calteto.syrifen_kernel.ACTION_FACEBOOK":
                return facebooks.size();
            case "com.calteto.syrifen_kernel.ACTION_TWITTER":
                return twitters.size();
            default:
                return 0;
        }
    }

    /**
     * Appends rather than replaces, with no duplicate check, so passing the same list twice
     * doubles the rows; notifyDataSetChanged then rebinds every visible row.
     */
    public void setInstagramItems(List<ApiResponseInstagramData> instagramItems) {
        this.instagrams.addAll(instagramItems);
        notifyDataSetChanged();
    }

    /**
     * Appends Facebook posts the same way, so earlier pages stay in the list.
     */
    public void setFacebookItems(List<FacebookDatum> facebookItems) {
        this.facebooks.addAll(facebookItems);
        notifyDataSetChanged();
    }

    /**
     * Appends tweets the same way and triggers a full rebind.
     */
    public void setTwitterItems(List<TwitterDatum> twitterItems) {
        this.twitters.addAll(twitterItems);
        notifyDataSetChanged();
    }


}
