package com.calteto.syrifen_kernel.radio_service;

/** The commands sent to RadioService (as Message.what = ordinal()). */
public enum RadioCommands {
    UPDATE_STATE, PLAY, RESUME, PAUSE
}
