package com.calteto.syrifen_kernel.model.APIResponsePollInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;
    @SerializedName("relationships")
    @Expose
    private Relations relations;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public Relations getRelations() {
        return relations;
    }

    public static class Attributes {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("prize")
        @Expose
        private String prize;
        @SerializedName("state")
        @Expose
        private int state;
        @SerializedName("hasQuestions")
        @Expose
        private boolean hasQuestions;
        @SerializedName("contestId")
        @Expose
        private Integer contestId;

        public String getTitle() {
            return title;
        }

        public String getPrize() {
            return prize;
        }

        public int getState() {
            return state;
        }

        public boolean hasQuestions() {
            return hasQuestions;
        }

        public Integer getContestId() {
            return contestId;
        }
    }

    public static class Relations {
        @SerializedName("poll")
        @Expose
        private Poll poll;
        @SerializedName("answers")
        @Expose
        private Answers answers;
        @SerializedName("users")
        @Expose
        private Users users;

        public Poll getPoll() {
            return poll;
        }

        public Answers getAnswers() {
            return answers;
        }

        public Users getUsers() {
            return users;
        }
    }

    public static class Poll {
        @SerializedName("data")
        @Expose
        private Datum data;

        public Datum getData() {
            return data;
        }
    }

    public static class Answers {
        @SerializedName("data")
        @Expose
        private List<Datum_> data;

        public List<Datum_> getData() {
            return data;
        }
    }

    public static class Users {
        @SerializedName("data")
        @Expose
        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }

}
