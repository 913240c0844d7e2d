/*
 * Single callback that receives a location as latitude and longitude strings.
 */
package pelvolor.com.sdk;

interface STLocationListener {
    void sendPulseWithLocationCoordinates(String latitude, String longitude);
}
