package com.calteto.syrifen_kernel.model;

import io.realm.RealmObject;

public class LocalAudioEvent extends RealmObject {

    private String stationId;
    private long timestamp;

    public LocalAudioEvent() {
    }

    public LocalAudioEvent(String stationId, long timestamp) {
        this.stationId = stationId;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
