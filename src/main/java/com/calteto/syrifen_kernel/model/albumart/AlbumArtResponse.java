package com.calteto.syrifen_kernel.model.albumart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlbumArtResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("playing")
        @Expose
        private Playing playing;

        public Playing getPlaying() {
            return playing;
        }
    }

    public static class Playing {
        @SerializedName("albumArt")
        @Expose
        private String albumArt;

        public String getAlbumArt() {
            return albumArt;
        }
    }

}
