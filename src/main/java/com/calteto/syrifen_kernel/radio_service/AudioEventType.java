package com.calteto.syrifen_kernel.radio_service;

/** The listening events recorded by AnalyticsManager. */
public enum AudioEventType {
    pause
}
