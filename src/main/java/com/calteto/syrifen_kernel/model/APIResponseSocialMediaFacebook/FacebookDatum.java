package com.calteto.syrifen_kernel.model.APIResponseSocialMediaFacebook;

import java.util.List;

public class FacebookDatum {

    private Attributes attributes;

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        private String createdTime;
        private PostMeta meta;

        public String getCreatedTime() {
            return createdTime;
        }

        public PostMeta getMeta() {
            return meta;
        }
    }

    public static class PostMeta {
        private String link;
        private String message;
        private Reactions likes;
        private Reactions comments;
        private Attachments attachments;
        private Shares shares;

        public String getLink() {
            return link;
        }

        public String getMessage() {
            return message;
        }

        public Reactions getLikes() {
            return likes;
        }

        public Reactions getComments() {
            return comments;
        }

        public Attachments getAttachments() {
            return attachments;
        }

        public Shares getShares() {
            return shares;
        }
    }

    public static class Shares {
        private int count;

        public int getCount() {
            return count;
        }
    }

    public static class Reactions {
        private List<Object> data;
        private Summary summary;

        public List<Object> getData() {
            return data;
        }

        public Summary getSummary() {
            return summary;
        }
    }

    public static class Summary {
        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }
    }

    public static class Attachments {
        private List<Attachment> data;

        public List<Attachment> getData() {
            return data;
        }
    }

    public static class Attachment {
        private String url;
        private String type;
        private Media media;

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public Media getMedia() {
            return media;
        }
    }

    public static class Media {
        private Image image;

        public Image getImage() {
            return image;
        }
    }

    public static class Image {
        private String src;

        public String getSrc() {
            return src;
        }
    }

}
