/*
 * Get/set pairs that a Realm proxy implements for a user's attribute fields: six strings, a
 * numeric created value and a list of roles.
 */
package io.realm;

import com.calteto.syrifen_kernel.model.RealmString;

public interface com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserAttributeRealmProxyInterface {
    public String realmGet$firstname();
    public void realmSet$firstname(String value);
    public String realmGet$lastname();
    public void realmSet$lastname(String value);
    public String realmGet$username();
    public void realmSet$username(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$birthday();
    public void realmSet$birthday(String value);
    /**
     * A primitive long, so unlike the string fields it cannot hold null.
     */
    public long realmGet$created();
    public void realmSet$created(long value);
    /**
     * Roles are held as a RealmList of RealmString objects rather than as plain strings.
     */
    public RealmList<RealmString> realmGet$roles();
    public void realmSet$roles(RealmList<RealmString> value);
}
