/*
 * Get/set pairs that a Realm proxy implements for request attribute fields: six strings for the
 * name, email, gender, zipcode and birthday, plus an agree flag.
 */
package io.realm;

public interface com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxyInterface {
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$zipcode();
    public void realmSet$zipcode(String value);
    public String realmGet$birthday();
    public void realmSet$birthday(String value);
    /**
     * A primitive boolean, so unlike the string fields it cannot be null.
     */
    public boolean realmGet$agree();
    public void realmSet$agree(boolean value);
}
