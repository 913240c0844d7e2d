/*
 * Get/set pairs for a users entry's type, id and nested Attributes object, implemented by a Realm
 * proxy to read and write them.
 */
package io.realm;

import com.calteto.syrifen_kernel.model.Attributes;

public interface com_calteto_syrifen_kernel_model_apiResponseUsers_UsersMetadataRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public Attributes realmGet$attributes();
    public void realmSet$attributes(Attributes value);
}
