package com.calteto.syrifen_kernel.model.apiResponseMessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponseMessages {

    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("data")
    @Expose
    private List<Message> messages;

    public Meta getMeta() {
        return meta;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public static class Meta {
        @SerializedName("count")
        @Expose
        private int count;

        public int getCount() {
            return count;
        }
    }

    public static class Message {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("attributes")
        @Expose
        private Attributes attributes;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public Attributes getAttributes() {
            return attributes;
        }

        public void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }
    }

    public static class Attributes {
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("sanitizedText")
        @Expose
        private String sanitizedText;
        @SerializedName("roomId")
        @Expose
        private String roomId;
        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("createdAt")
        @Expose
        private String createdAt;
        @SerializedName("user")
        @Expose
        private User user;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSanitizedText() {
            return sanitizedText;
        }

        public void setSanitizedText(String sanitizedText) {
            this.sanitizedText = sanitizedText;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getUserId() {
            return userId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public User getUser() {
            return user;
        }
    }

    public static class User {
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }

}
