package com.calteto.syrifen_kernel.ui.views;

import com.calteto.syrifen_kernel.model.APIResponseSocialMediaFacebook.APIResponseSocialMediaFacebook;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaInstagram.APIResponseSocialMediaInstagram;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.APIResponseSocialMediaTwitter;
import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;

public interface SocialMediaView extends LoadingCallback, ErrorCallbacks {
    void displayTwitterFeed(APIResponseSocialMediaTwitter feed);
    void displayFacebookFeed(APIResponseSocialMediaFacebook feed);
    void displayInstagramFeed(APIResponseSocialMediaInstagram feed);
    void displayComingSoon();
}
