/*
 * Groups the RecyclerView view holders for social media feed cards; the outer class only serves as
 * a namespace for the nested static holders. BaseCardHolder looks up the station image, station
 * name and time-since-post views that all three card layouts share. ViewHolderInstagram,
 * ViewHolderTwitter and ViewHolderFacebook call it first and then find their own views. Each
 * subclass also carries a public item field for the post it shows, which nothing in this class
 * assigns. The inflated layout must contain every looked-up id, otherwise findViewById returns
 * null for that field.
 */
package com.calteto.syrifen_kernel.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaFacebook.FacebookDatum;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaInstagram.ApiResponseInstagramData;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.TwitterDatum;

public class BaseSocialItemViewHolder {

    /**
     * Instagram cards add a feed image, post text, a like count and an ExoPlayer PlayerView for
     * video.
     */
    public static class ViewHolderInstagram extends BaseCardHolder {

        public ApiResponseInstagramData item;
        public final ImageView imageFeed;
        public final TextView postText;
        public final TextView likes;
        public final PlayerView simplePlayer;

        public ViewHolderInstagram(View view) {
            super(view);
            imageFeed = view.findViewById(R.id.image_feed);
            likes = view.findViewById(R.id.likes);
            simplePlayer = view.findViewById(R.id.player_view);
            postText = view.findViewById(R.id.post_text);
        }
    }

    /**
     * Twitter cards have no player view; they show the message text, the station handle and an
     * optional feed image.
     */
    public static class ViewHolderTwitter extends BaseCardHolder {

        public TwitterDatum item;
        public final TextView socialMessage, stationHandle;
        public final ImageView imageFeed;

        public ViewHolderTwitter(View view) {
            super(view);
            socialMessage = view.findViewById(R.id.social_messsage);
            stationHandle = view.findViewById(R.id.station_handle);
            imageFeed = view.findViewById(R.id.image_feed);
        }
    }

    /**
     * Facebook cards add comment and share counts on top of the views an Instagram card has.
     */
    public static class ViewHolderFacebook extends BaseCardHolder {

        public FacebookDatum item;
        public final ImageView imageFeed;
        public final TextView postText, likes, comments, shares;
        public final PlayerView simplePlayer;

        public ViewHolderFacebook(View view) {
            super(view);
            imageFeed = view.findViewById(R.id.image_feed);
            postText = view.findViewById(R.id.post_text);
            likes = view.findViewById(R.id.likes);
            comments = view.findViewById(R.id.comments);
            shares = view.findViewById(R.id.shares);
            simplePlayer = view.findViewById(R.id.player_view);
        }
    }

    public static class BaseCardHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView stationImage;
        public final TextView stationName, timeSincePost;

        public BaseCardHolder(View view) {
            super(view);
            mView = view;
            stationImage = view.findViewById(R.id.station_image);
            stationName = view.findViewById(R.id.station_name);
            timeSincePost = view.findViewById(R.id.time_since_post);

        }
    }
}
