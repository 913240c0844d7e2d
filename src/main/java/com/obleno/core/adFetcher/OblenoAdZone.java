package com.obleno.core.adFetcher;

/**
 * A zone of the ad server that an ad request asks ads for; sent as JSON in the request.
 */
public class OblenoAdZone {
    private final String zoneId;

    public OblenoAdZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
