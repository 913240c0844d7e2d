package com.nortaren.audioid.framework;

import android.content.Context;
import android.os.Bundle;

import com.nortaren.audioid.framework.listener.ExtractorListener;
import com.nortaren.audioid.framework.listener.IdentificationListener;
import com.nortaren.audioid.framework.listener.LicenseListener;
import com.nortaren.audioid.framework.listener.RecordingListener;

import java.util.EnumSet;

/**
 * Controller class for audio identification
 */
@SuppressWarnings("unused")
public interface IdentificationController {

    /**
     * Keys for the Bundle passed to addProduct. Each key's value is the same as its name, so
     * renaming a constant does not change the key.
     */
    String AUDIOID_CDS_HOST_PARAM = "AUDIOID_CDS_HOST_PARAM";
    String AUDIOID_CDS_PORT_PARAM = "AUDIOID_CDS_PORT_PARAM";
    String AUDIOID_CDS_USE_SURVEY_API_PARAM = "AUDIOID_CDS_USE_SURVEY_API_PARAM";
    String AUDIOID_EXTRACTOR_DURATION_PARAM = "AUDIOID_EXTRACTOR_DURATION_PARAM";
    String AUDIOID_EXTRACTOR_PATH_PARAM = "AUDIOID_EXTRACTOR_PATH_PARAM";
    String AUDIOID_SERVER_HOST_PARAM = "AUDIOID_SERVER_HOST_PARAM";
    String AUDIOID_SERVER_PORT_PARAM = "AUDIOID_SERVER_PORT_PARAM";

    /**
     * Set recording delay (milliseconds)
     *
     * @param delay Milliseconds between audio pushes to search controller.
     * @see IdentificationController#getQueryDelay()
     */
    void setQueryDelay(int delay);

    /**
     * Get recording delay
     *
     * @return Current delay between audio pushes in milliseconds
     * @see IdentificationController#setQueryDelay(int)
     */
    int getQueryDelay();

    /**
     * Check if audio is recorded by the identification controller
     *
     * @return Status of the audio recording
     */
    boolean isRecording();

    /**
     * Receives audio level, buffer overflow and full buffer events, but only while the
     * controller's own recording is running.
     */
    void setRecordingListener(RecordingListener listener);

    /**
     * Set listener for identification results
     *
     * @param listener Listener handling results
     */
    void setIdentificationListener(IdentificationListener listener);

    /**
     * Set listener for extractor results
     *
     * @param listener Listener handling results
     */
    void setExtractorListener(ExtractorListener listener);

    /**
     * Set listener for license results
     *
     * @param listener Listener handling results
     */
    void setLicenseListener(LicenseListener listener);

    /**
     * Get number of songs in reference db
     *
     * @return Number of reference songs
     */
    int getRefDbCount();

    /**
     * Request default recording duration
     *
     * @return Seconds of audio
     */
    float getFingerprintDuration();

    /**
     * Register license.
     *
     * @param licenseKey package name
     * @param context Android context
     * @throws AudioidException exception
     */
    void registerLicense(String licenseKey, Context context) throws AudioidException;

    /**
     * licenseAssetName is an asset that gets copied into the cache directory. If it is null or
     * cannot be copied, license.olc in the cache directory is used instead. Throws when the
     * cacert.pem asset cannot be copied.
     */
    void registerLicense(String licenseKey, String licenseAssetName, Context context) throws AudioidException;

    /**
     * Add product to controller
     *
     * Needed for identification.
     *
     * @param bundle Bundle with values specific to the product identifiers
     * @param productTypes Set of product types to be added to the IdentificationController
     * @throws AudioidException
     */
    void addProduct(EnumSet<ProductType> productTypes, Bundle bundle) throws AudioidException;

    /**
     * Remove previously added product from controller
     *
     * @param productTypes Set of products to be removed
     * @see IdentificationController#addProduct(EnumSet, Bundle)
     * @throws AudioidException
     */
    void removeProduct(EnumSet<ProductType> productTypes) throws AudioidException;

    /**
     * Check if identification controller has products associated
     *
     * @param productTypes Set of product types to be checked
     * @return Status indicating if the products are associated to the controller
     */
    boolean hasProduct(EnumSet<ProductType> productTypes);

    /**
     * Add fingerprints to the reference db
     *
     * @param filename Path to the fingerprint file.
     * @param recognitionType Recognition type for this file.
     * @throws AudioidException
     */
    void addFingerprintToRefDb(String filename, int recognitionType) throws AudioidException;

    /**
     * Remove a reference file from db
     *
     * @param recognitionType Recognition type of the fingerprint which should be removed
     * @throws AudioidException
     */
    void removeFingerprintFromRefDb(int recognitionType) throws AudioidException;

    /**
     * Start audio identification
     *
     * Establishes mic based audio recording loop
     * and makes result callbacks when results are available.
     *
     * @throws AudioidException
     */
    void startIdentification() throws AudioidException;

    /**
     * Stop audio identification
     *
     * Cancels the internal audio recording.
     */
    void stopIdentification();

    /**
     * Push samples
     *
     * In case audio recording is handled externally, audio samples can be
     * pushed directly with this function.
     *
     * @param audio Audio data for identification.
     * @throws AudioidException
     */
    void pushSamples(short[] audio) throws AudioidException;

    /**
     * Returns this library's version string.
     */
    String getVersion();
}
