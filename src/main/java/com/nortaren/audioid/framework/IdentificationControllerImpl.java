/*
 * Implements the shared identification controller as a singleton: a SampleRecorder captures 8000
 * Hz audio and hands each buffer to a static SearchController, and recorder, search and license
 * callbacks are forwarded to whichever app listeners are set. registerLicense copies the
 * certificate and license assets into the cache directory, passes their paths to License.register
 * and then sets up the search controller. startIdentification needs at least one product added,
 * and while its recording runs, external pushSamples calls are refused. Many methods synchronize
 * on the instance, so listener changes and start or stop do not interleave with callback delivery.
 */
package com.nortaren.audioid.framework;

import android.content.Context;
import android.os.Bundle;

import com.nortaren.audioid.framework.listener.ExtractorListener;
import com.nortaren.audioid.framework.listener.IdentificationListener;
import com.nortaren.audioid.framework.listener.LicenseListener;
import com.nortaren.audioid.framework.listener.RecordingListener;
import com.nortaren.recording.SampleRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;

class IdentificationControllerImpl implements SampleRecorder.Listener, SearchController.Listener, License.Listener, IdentificationController {
    private static final String VERSION = "3.1.1";

    /**
     * Read only when startIdentification builds a new SampleRecorder, so a change takes effect at
     * the next start.
     */
    private int queryDelay = 800;
    /**
     * Set by startIdentification and cleared by stopIdentification; it gates recorder callbacks
     * and blocks external pushSamples.
     */
    private boolean isRecording = false;
    private SampleRecorder recorder = null;

    /**
     * Static, but assigned by the private constructor when ourInstance is created during class
     * initialization.
     */
    private static SearchController searchController;
    private static final IdentificationControllerImpl ourInstance = new IdentificationControllerImpl();

    private IdentificationListener publicIdentificationListener = null;
    private ExtractorListener publicExtractorListener = null;
    private RecordingListener publicRecordingListener = null;
    private LicenseListener publicLicenseListener = null;

    /**
     * Codes for recorder-init and push failures; search errors carry their own codes from
     * onSearchError.
     */
    public static final int ERROR_RECORDER_INIT = -1;
    public static final int ERROR_PUSH_SAMPLES = -2;

    // Static load
    static {
        System.loadLibrary("native-lib");
    }


    static IdentificationControllerImpl getInstance() {
        return ourInstance;
    }

    /**
     * Makes this instance the listener for both the search controller and the static License
     * callback, so all results route through here.
     */
    private IdentificationControllerImpl() {
        searchController = new SearchController();
        searchController.setListener(this);
        License.setListener(this);
    }

    // Interface public methods
    @Override
    public void setQueryDelay(int queryDelay) {
        this.queryDelay = queryDelay;
    }

    @Override
    public int getQueryDelay() {
        return queryDelay;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public synchronized void setRecordingListener(RecordingListener listener) {
        this.publicRecordingListener = listener;
    }

    @Override
    public synchronized void setIdentificationListener(IdentificationListener listener) {
        publicIdentificationListener = listener;
    }

    @Override
    public synchronized void setExtractorListener(ExtractorListener listener) {
        publicExtractorListener = listener;
    }

    @Override
    public synchronized void setLicenseListener(LicenseListener listener) {
        publicLicenseListener = listener;
    }

    @Override
    public synchronized int getRefDbCount() {
        return searchController.getRefDbCount();
    }

    @Override
    public float getFingerprintDuration() {
        return searchController.getFingerprintDuration();
    }

    @Override
    public void registerLicense(String licenseKey, Context context) throws AudioidException {
        // A null asset name makes copyFileFromAssets throw on filename.contains, so the license
        // path falls back to license.olc in the cache directory.
        registerLicense(licenseKey, null, context);
    }

    @Override
    public void registerLicense(String licenseKey, String licenseAssetName, Context context)
            throws AudioidException {
        File f = context.getCacheDir();
        // Get cert file
        String outfile;
        try {
            // Any failure, including a missing asset, becomes a null path and is reported as a
            // certificate error.
            outfile = copyFileFromAssets(context, "cacert.pem", f);
        } catch (Exception e) {
            outfile = null;
        }
        if (outfile == null)
            throw new AudioidException("certificate error");

        // Get license file
        String fname;
        try {
            fname = copyFileFromAssets(context, licenseAssetName, f);
        } catch (Exception e) {
            fname = null;
        }
        if (fname == null)
            fname = f.getPath() + File.separator + "license.olc";

        // The int returned by License.register is not checked here; license state is reported
        // through onLicenseStateChanged.
        License.register(context, outfile, fname, licenseKey);

        // Continue set up of the product
        searchController.setupSearchController();
    }

    @Override
    public synchronized void addProduct(EnumSet<ProductType> productTypes, Bundle bundle) throws AudioidException {
        searchController.addProduct(productTypes, bundle);
    }

    @Override
    public synchronized void removeProduct(EnumSet<ProductType> productTypes) throws AudioidException {
        searchController.removeProduct(productTypes);
    }

    @Override
    public synchronized boolean hasProduct(EnumSet<ProductType> productTypes) {
        return searchController.hasProduct(productTypes);
    }

    @Override
    public synchronized void addFingerprintToRefDb(String filename, int recognitionType) throws AudioidException {
        searchController.addFingerprintToRefDb(filename, recognitionType);
    }

    @Override
    public synchronized void removeFingerprintFromRefDb(int recognitionType) throws AudioidException {
        searchController.removeFingerprintFromRefDb(recognitionType);
    }

    @Override
    public synchronized void startIdentification() throws AudioidException {
        // Check for a searcher
        if (!searchController.hasProduct(EnumSet.of(ProductType.AUDIOID_CDS)) &&
                !searchController.hasProduct(EnumSet.of(ProductType.AUDIOID_INAPP)) &&
                !searchController.hasProduct(EnumSet.of(ProductType.AUDIOID_SERVER)) &&
                !searchController.hasProduct(EnumSet.of(ProductType.AUDIOID_EXTRACTOR)))
            throw new AudioidException("no searcher added");

        // Start a recorder
        if (recorder != null)
            recorder.cancel();
        recorder = new SampleRecorder(queryDelay, this);
        // Search state is reset before the new recorder starts delivering buffers.
        searchController.reset();
        recorder.setSampleRate(8000);
        recorder.start();
        // Set last, so an exception earlier in this method leaves isRecording false.
        isRecording = true;
    }

    @Override
    public synchronized void stopIdentification() {
        // Works without a prior start; the cancelled recorder stays assigned until the next start
        // replaces it.
        if (recorder != null)
            recorder.cancel();
        isRecording = false;
        searchController.reset();
    }

    @Override
    public synchronized void pushSamples(short[] audio) throws AudioidException {
        // External samples are refused while the internal recorder is feeding the search
        // controller.
        if (isRecording)
            throw new AudioidException("internal recording running");
        searchController.pushSamples(audio);
    }

    // Interface implementation
    @Override
    public void onRecorderInit(SampleRecorder sampleRecorder, int samplerate, int buffersize) {
        // nothing
    }

    @Override
    public void onRecorderUpdate(SampleRecorder sampleRecorder, short[] audio, int bufferSize) {
        // The lock-free check avoids computing a level nobody receives; both conditions are
        // checked again under the lock because a listener change or stop may happen in between.
        if (isRecording && publicRecordingListener != null) {
            // Compute audio level
            double audioLevelDouble = 0;
            for (short i : audio)
                audioLevelDouble += (i * i);
            audioLevelDouble = Math.sqrt(audioLevelDouble);
            audioLevelDouble /= audio.length;
            // The floor of 1 keeps the logarithm non-negative, so silence reports 0.
            audioLevelDouble = Math.max(1, audioLevelDouble);
            audioLevelDouble = Math.log10(audioLevelDouble) / 3.;

            synchronized (this) {
                if (isRecording && publicRecordingListener != null)
                    publicRecordingListener.audioLevelDidChange(audioLevelDouble);
            }
        }
    }

    @Override
    public synchronized void onRecorded(SampleRecorder sampleRecorder, short[] audio) {
        if (isRecording) {
            if (publicRecordingListener != null) {
                // When the search controller is still busy with the previous push, the listener is
                // told of an overflow, but the new buffer is still pushed.
                if (searchController.isPushing) {
                    publicRecordingListener.audioBufferDidOverflow();
                }
            }
            // Push data to searchcontroller
            try {
                searchController.pushSamples(audio);
            } catch (AudioidException e) {
                if (publicIdentificationListener != null) {
                    // A failed push is reported once for each product currently added; hasProduct
                    // re-enters this instance's lock, which Java's reentrant monitors allow.
                    for (ProductType tmpProductType : ProductType.values()) {
                        if (hasProduct(EnumSet.of(tmpProductType))) {
                            publicIdentificationListener.identificationDidFail(tmpProductType, e.getLocalizedMessage(), ERROR_PUSH_SAMPLES);

                        }
                    }
                }
                // The extractor listener also hears of the failure when the extractor product is
                // present.
                if (publicExtractorListener != null) {
                    if (hasProduct(EnumSet.of(ProductType.AUDIOID_EXTRACTOR))) {
                        publicExtractorListener.extractionDidFail(e.getLocalizedMessage(), ERROR_PUSH_SAMPLES);
                    }
                }

            }

            if (publicRecordingListener != null) {
                publicRecordingListener.audioBufferFull(audio);
            }
        }
    }

    @Override
    public synchronized void onRecorderInitError(SampleRecorder sampleRecorder) {
        // Stopping first means isRecording is already false when listeners are notified.
        stopIdentification();
        if (publicIdentificationListener != null) {
            for (ProductType tmpProductType : ProductType.values()) {
                if (hasProduct(EnumSet.of(tmpProductType))) {
                    publicIdentificationListener.identificationDidFail(tmpProductType, "recorder initialization failed", ERROR_RECORDER_INIT);
                }
            }
        }
    }

    @Override
    public synchronized void onSearchError(String message, Integer errorCode, ProductType extProductType) {
        if (publicIdentificationListener != null) {
            publicIdentificationListener.identificationDidFail(extProductType, message, errorCode);
        }
    }

    @Override
    public synchronized void onSearchResult(ArrayList<SearchResult> result, long reqID, ProductType productType) {
        if (publicIdentificationListener != null)
            publicIdentificationListener.identifiedResult(productType, result, reqID);
    }

    @Override
    public synchronized void onClosedCallback(SearchResult result, ProductType productType) {
        if (publicIdentificationListener != null)
            publicIdentificationListener.closedResult(productType, result);
    }

    @Override
    public void onFingerprintFileWritten(String fileName) {
        if (publicExtractorListener != null) {
            publicExtractorListener.fingerprintFileWritten(new File(fileName));
        }
    }

    @Override
    public void onLicenseStateChanged(ProductType whichone, boolean isvalid) {
        if (publicLicenseListener != null) {
            publicLicenseListener.licenseStateChanged(whichone, isvalid);
        }
    }

    // Helper functions
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies 1024-byte chunks until read returns -1 and writes only the bytes actually read;
        // neither stream is closed here.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    /**
     * Writes the asset to outdir under the same relative name and returns that path, creating any
     * subdirectories first; for example, asset certs/ca.pem ends up at <cacheDir>/certs/ca.pem. A
     * missing asset throws IOException.
     */
    private String copyFileFromAssets(Context context, String filename, File outdir) throws IOException {
        // Copy file and return the copied file's path
        String outfile = outdir.getPath() + File.separator + filename;

        if (filename.contains(File.separator)) {
            // Create the subdirectories required for copying the file
            new File(outfile).getParentFile().mkdirs();
        }

        // try-with-resources closes both streams even if the copy throws, and FileOutputStream
        // overwrites an existing file.
        try (InputStream in = context.getResources().getAssets().open(filename);
             OutputStream out = new FileOutputStream(outfile)) {
            copyFile(in, out);
        }
        return outfile;
    }

    /**
     * Strings outside the four cases give null rather than an exception; a null string throws
     * NullPointerException from the switch.
     */
    static ProductType stringToProductType(String tmpProduct) {
        ProductType tmpProductType = null;
        switch (tmpProduct) {
            case "audioid-cds-sdk":
                tmpProductType = ProductType.AUDIOID_CDS;
                break;

            case "audioid-server-sdk":
                tmpProductType = ProductType.AUDIOID_SERVER;
                break;

            case "audioid-in-app-sdk":
                tmpProductType = ProductType.AUDIOID_INAPP;
                break;

            case "audioid-extractor-sdk":
                tmpProductType = ProductType.AUDIOID_EXTRACTOR;
                break;
        }
        return tmpProductType;
    }

    /**
     * Inverse of stringToProductType; a null argument throws NullPointerException from the switch.
     */
    static String productTypeToString(ProductType tmpProductType) {
        String tmpProduct = null;
        switch (tmpProductType) {
            case AUDIOID_CDS:
                tmpProduct = "audioid-cds-sdk";
                break;

            case AUDIOID_SERVER:
                tmpProduct = "audioid-server-sdk";
                break;

            case AUDIOID_INAPP:
                tmpProduct = "audioid-in-app-sdk";
                break;

            case AUDIOID_EXTRACTOR:
                tmpProduct = "audioid-extractor-sdk";
                break;

        }
        return tmpProduct;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }


}
