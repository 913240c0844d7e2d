/*
 * Builds the JSON request that links an upload id to a user under a type chosen by the caller.
 * Attributes go inside data, and data goes inside the outer object that Gson writes under "data".
 */
package com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_avatar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestAvatarLink {
    @Expose
    @SerializedName("data")
    private RequestAvatarLinkData data;


    public RequestAvatarLinkData getData() {
        return data;
    }

    public void setData(RequestAvatarLinkData data) {
        this.data = data;
    }


    /**
     * The user_id argument is stored through setUserName, so it is written as the user-name
     * attribute.
     */
    public static RequestAvatarLink build(String type, String upload_id, String user_id) {
        RequestAvatarLinkAttributes attributes = new RequestAvatarLinkAttributes();
        attributes.setUploadId(upload_id);
        attributes.setUserName(user_id);

        RequestAvatarLinkData data = new RequestAvatarLinkData();
        data.setAttributes(attributes);
        data.setType(type);

        RequestAvatarLink requestAvatarLink = new RequestAvatarLink();
        requestAvatarLink.setData(data);

        return requestAvatarLink;
    }
}
