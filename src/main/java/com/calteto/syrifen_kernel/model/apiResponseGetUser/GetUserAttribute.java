package com.calteto.syrifen_kernel.model.apiResponseGetUser;

import com.calteto.syrifen_kernel.model.RealmString;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class GetUserAttribute extends RealmObject {

    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("birthday")
    @Expose
    private String birthday;
    @SerializedName("created")
    @Expose
    private long created;
    @SerializedName("roles")
    @Expose
    private RealmList<RealmString> roles;

}
