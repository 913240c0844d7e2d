/*
 * Declares the accessors the proxy code uses to read and replace the audios list.
 */
package io.realm;

import com.calteto.syrifen_kernel.model.AudioAd;

public interface com_calteto_syrifen_kernel_model_AudioAdsRealmProxyInterface {
    public RealmList<AudioAd> realmGet$audios();
    public void realmSet$audios(RealmList<AudioAd> value);
}
