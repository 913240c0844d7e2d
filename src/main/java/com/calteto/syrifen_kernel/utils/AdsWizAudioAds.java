/*
 * Requests audio ads from one fixed ad zone and plays the ad manager the request returns. The
 * request is built asynchronously. Its callback opens a connection whose own callback runs in two
 * steps: on error it clears both static flags and detaches the listener from the previously stored
 * manager, and when a manager is returned it stores it in the static field, attaches the caller's
 * listener, prepares it and plays it. The flags and manager are static, so they are shared across
 * all instances.
 */
package com.calteto.syrifen_kernel.utils;

import com.ad.core.adFetcher.AdRequestConnection;
import com.ad.core.adManager.AdManager;
import com.ad.core.adManager.AdManagerListener;
import com.obleno.core.adFetcher.OblenoAdRequest;
import com.obleno.core.adFetcher.OblenoAdZone;

import java.util.Collections;

public class AdsWizAudioAds {



    /**
     * Replaced on each playAds call inside the build callback, so only the latest connection stays
     * referenced by this instance.
     */
    AdRequestConnection adRequestConnection;


    public static Boolean isAdwizz = false;
    public static Boolean isAdwizzContinue = false;
    public static String isPlayPauseAdd = "";
    public static AdManager adManager;

    public void playAds(AdManagerListener ads) {
        new OblenoAdRequest.Builder()
                .withServer(System.getProperty("syrifen.adserver", "syrifen.deliveryengine.obleno.com")) //this will be used as the server url that's going to receive your requests.
                .withZones(Collections.singleton(new OblenoAdZone("2"))) //zone is like an ID.
                .build(adRequest -> {
                    adRequestConnection = new AdRequestConnection(adRequest);
                    adRequestConnection.requestAds((adManager, error) -> {
                        if(error!=null) {
                            isAdwizzContinue = false;
                            isAdwizz = false;
                            // This acts on the manager stored by an earlier request, because the
                            // new one has not been assigned yet.
                            if(AdsWizAudioAds.adManager != null)
                                AdsWizAudioAds.adManager.removeAdManagerListener();
                        }

                        if(adManager!= null){
                            AdsWizAudioAds.adManager = adManager;
                            adManager.setListener(ads);
                            // prepare is called before play on the same manager, in that order.
                            adManager.prepare();
                            adManager.play();
                        }

                        return null;
                    });


                    return null;
                });
    }
}
