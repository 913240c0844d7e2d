package com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter;

import java.util.List;

public class TwitterDatum {

    private Attributes attributes;

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        private String text;
        private String date;
        private PostMeta meta;

        public String getText() {
            return text;
        }

        public String getDate() {
            return date;
        }

        public PostMeta getMeta() {
            return meta;
        }
    }

    public static class PostMeta {
        private Entities entities;

        public Entities getEntities() {
            return entities;
        }
    }

    public static class Entities {
        private List<Hashtag> hashtags;
        private List<Medium> media;
        private List<Url> urls;
        private List<UserMention> userMentions;

        public List<Hashtag> getHashtags() {
            return hashtags;
        }

        public List<Medium> getMedia() {
            return media;
        }

        public List<Url> getUrls() {
            return urls;
        }

        public List<UserMention> getUserMentions() {
            return userMentions;
        }
    }

}
