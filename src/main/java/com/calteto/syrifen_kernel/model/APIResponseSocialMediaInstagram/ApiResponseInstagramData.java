package com.calteto.syrifen_kernel.model.APIResponseSocialMediaInstagram;

public class ApiResponseInstagramData {

    private Attributes attributes;

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        private String username;
        private String createdTime;
        private PostMeta meta;

        public String getUsername() {
            return username;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public PostMeta getMeta() {
            return meta;
        }
    }

    public static class PostMeta {
        private Media media;

        public Media getMedia() {
            return media;
        }
    }

    public static class Media {
        private User user;
        private Likes likes;
        private String link;
        private Caption caption;
        private Resolutions videos;
        private Resolutions images;

        public User getUser() {
            return user;
        }

        public Likes getLikes() {
            return likes;
        }

        public String getLink() {
            return link;
        }

        public Caption getCaption() {
            return caption;
        }

        public Resolutions getVideos() {
            return videos;
        }

        public Resolutions getImages() {
            return images;
        }
    }

    public static class User {
        private String profilePicture;

        public String getProfilePicture() {
            return profilePicture;
        }
    }

    public static class Likes {
        private int count;

        public int getCount() {
            return count;
        }
    }

    public static class Caption {
        private String postText;

        public String getPostText() {
            return postText;
        }
    }

    public static class Resolutions {
        private Resolution standardResolution;

        public Resolution getStandardResolution() {
            return standardResolution;
        }
    }

    public static class Resolution {
        private String url;

        public String getUrl() {
            return url;
        }
    }

}
