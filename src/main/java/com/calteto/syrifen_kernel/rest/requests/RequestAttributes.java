/*
 * Registration profile fields (email, zipcode, first and last name, gender, birthday and an agree
 * flag) kept as a Realm object and also sent through Gson under the keys in the annotations. Each
 * public getter and setter calls the matching realmGet$/realmSet$ method instead of touching the
 * field. A Realm proxy overrides those methods and routes the value to the database, while an
 * unmanaged instance uses the plain fields. RequestData nests one instance under "attributes".
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RequestAttributes extends RealmObject
        implements com_calteto_syrifen_kernel_rest_requests_RequestAttributesRealmProxyInterface {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Birthday is a free-form String, and nothing here checks its format.
     */
    @SerializedName("birthday")
    @Expose
    private String birthday;
    /**
     * Primitive, so it is never null and Gson always writes it as true or false, unlike the String
     * fields, which are dropped when null by default.
     */
    @SerializedName("agree")
    @Expose
    private boolean agree;

    /**
     * Context injection has to come first so that the realmSet$agree call below runs with the
     * proxy's context in place.
     */
    public RequestAttributes() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set through realmSet$agree rather than the field so a proxy records the default too;
        // every new instance therefore starts with agree true until setAgree(false) is called.
        realmSet$agree(true);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getZipcode() {
        return realmGet$zipcode();
    }

    public void setZipcode(String zipcode) {
        realmSet$zipcode(zipcode);
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    /**
     * Uses the "is" prefix because the field is a boolean, but it still reads through
     * realmGet$agree like the other getters.
     */
    public boolean isAgree() {
        return realmGet$agree();
    }

    public void setAgree(boolean agree) {
        realmSet$agree(agree);
    }

    /**
     * The realmGet$/realmSet$ pairs from here on only touch the fields; a Realm proxy overrides
     * them, which is why each getter and setter above calls them instead of the fields.
     */
    @Override
    public boolean realmGet$agree() {
        return agree;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public String realmGet$zipcode() {
        return zipcode;
    }

    @Override
    public void realmSet$agree(boolean agree) {
        this.agree = agree;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$zipcode(String zipcode) {
        this.zipcode = zipcode;
    }

}
