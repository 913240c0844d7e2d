/*
 * States delivered to RadioService.onPlaybackStatusChanged, where PLAYING, CONNECTING and PAUSED
 * keep the notification in the foreground.
 */
package com.calteto.syrifen_kernel.radio_service;

public enum RadioStatus {
    PLAYING, PAUSED, STOPPED, CONNECTING, ERROR, NONE
}
