/*
 * Callback contract for changing the primary station by its ID.
 */
package com.calteto.syrifen_kernel.utils;

public interface PrimaryStationUpdater {
    void updatePrimaryStation(String stationID);
}
