package com.calteto.syrifen_kernel.model;

import io.realm.RealmObject;

public class LocalAudioEvent extends RealmObject {

    private String stationId;
    private long timestamp;

}
