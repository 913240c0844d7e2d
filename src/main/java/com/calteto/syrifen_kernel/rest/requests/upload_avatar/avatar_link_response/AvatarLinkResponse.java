/*
 * Models a JSON reply nested as data, then attributes, then urls, so Gson can map each level onto
 * one of three nested classes. A caller reaches the links through
 * getData().getAttributes().getAvatarLinks(). Any level whose key is absent from the JSON stays
 * null, so the chain has to be checked one step at a time.
 */
package com.calteto.syrifen_kernel.rest.requests.upload_avatar.avatar_link_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvatarLinkResponse {

    @Expose
    @SerializedName("data")
    private AvatarLinkResponseData data;

    public AvatarLinkResponseData getData() {
        return data;
    }

    public void setData(AvatarLinkResponseData data) {
        this.data = data;
    }


    // Data Response
    public class AvatarLinkResponseData{

        @Expose
        @SerializedName("attributes")
        private AvatarLinkResponseAttributes attributes;

        public AvatarLinkResponseAttributes getAttributes() {
            return attributes;
        }

        public void setAttributes(AvatarLinkResponseAttributes attributes) {
            this.attributes = attributes;
        }

        // Attributes Response
        public class AvatarLinkResponseAttributes{
            /**
             * The JSON key "urls" is mapped onto avatarLinks by this annotation, so the Java field
             * name can change without changing the wire name.
             */
            @SerializedName("urls")
            private List<String> avatarLinks;

            public List<String> getAvatarLinks() {
                return avatarLinks;
            }

            public void setAvatarLinks(List<String> avatarLinks) {
                this.avatarLinks = avatarLinks;
            }
        }
    }
}
