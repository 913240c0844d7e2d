/*
 * Wraps a native search engine in a Java class. Callers register identification products (in-app,
 * two remote kinds and a fingerprint extractor), push audio samples and manage the in-app
 * reference database. The native side reports back through the private *Internal methods.
 * Registration checks the Bundle parameters in Java, then passes a product name string from
 * IdentificationControllerImpl.productTypeToString to the matching native call. Each callback
 * turns that string back into a ProductType and forwards it to the single Listener, if one is set.
 * Native state is created by setupSearchController and released in finalize; the constructor does
 * no work.
 */
package com.nortaren.audioid.framework;

import android.os.Bundle;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.EventListener;

class SearchController {
    /**
     * Receives native events after the product string has been converted to a ProductType;
     * errorCode arrives boxed from the native int code.
     */
    public interface Listener extends EventListener
    {
        public void onSearchError(String error, Integer errorCode, ProductType product);
        public void onSearchResult(ArrayList<SearchResult> result, long cookie, ProductType product);
        public void onFingerprintFileWritten(String path);
        public void onClosedCallback(SearchResult result, ProductType product);
    }

    /**
     * True only while pushSamplesJNI runs; pushSamples clears it in a finally block, so it is
     * false again even when the native call throws.
     */
    public boolean isPushing;

    /**
     * Assigned only in addProduct, where it is set to true before any product is added, so every
     * local and remote registration passes true to native code.
     */
    private boolean                  benchmarkMode;
    /**
     * Request path appended to the remote URL for AUDIOID_SERVER; AUDIOID_CDS uses the path on the
     * next line.
     */
    private final String             AUDIOID_DEFAULT_SERVER_PATH = "/audioid-server/v1/identify";
    private final String             AUDIOID_DEFAULT_CDS_PATH = "/audioid-cds/v1/identify";
    private final int                AUDIOID_DEFAULT_IDENTIFY_PORT = 80;
    private final int                AUDIOID_DEFAULT_IDENTIFY_SSL_PORT = 443;
    /**
     * Fingerprint duration used when AUDIOID_EXTRACTOR_DURATION_PARAM is absent; it is widened to
     * float when read from the Bundle.
     */
    private final int                AUDIOID_DEFAULT_EXTRACTOR_DURATION = 60;
    /**
     * Only one listener is held: setListener replaces any earlier one, and null turns all
     * callbacks into no-ops.
     */
    private Listener listener = null;


    private native void setupSearchControllerJNI() throws AudioidException;
    private native void destroyJNI();
    private native void resetJNI();
    private native void pushSamplesJNI(short[] data) throws AudioidException;
    private native void addFingerprintToRefDbJNI(String productType, String fp, int duration) throws AudioidException;
    private native void removeFingerprintFromRefDbJNI(String productType, int index) throws AudioidException;
    private native int getRefDbCountJNI(String productType);
    private native float getFingerprintDurationJNI();
    private native void addLocalProductJNI(String productType, boolean benchmarkMode) throws AudioidException;
    private native void addRemoteProductJNI(String productType, String host_port_path, boolean useSurveyApi, boolean benchmarkMode) throws AudioidException;
    private native void addExtractorProductJNI(String productType, float fingerprintDuration, String extractor_path) throws AudioidException;
    private native void removeProductJNI(String productType) throws AudioidException;
    private native boolean hasProductJNI(String[] productList);
    private native boolean validJNI();

    void setListener(Listener listener){
            this.listener = listener;
    }

    void setupSearchController() throws AudioidException {
        setupSearchControllerJNI();
    }


    SearchController() {
    }

    void reset() {
        resetJNI();
    }

    /**
     * Frees the native controller when the object is garbage-collected, before the superclass
     * finalizer runs.
     */
    protected void finalize () throws Throwable {
        destroyJNI();
        super.finalize();
    }

    /**
     * Tries each requested product in a fixed order (in-app, server, CDS, extractor), each in its
     * own try block, so one failure does not stop the rest from being attempted. Only the last
     * caught exception is rethrown after all attempts: if both SERVER and CDS fail, the caller
     * sees the CDS error, and products that were added are not removed here.
     */
    void addProduct(EnumSet<ProductType> products, Bundle parameters) throws AudioidException {
        AudioidException exception = null;
        benchmarkMode = true;

        // local product
        if (products.contains(ProductType.AUDIOID_INAPP)) {

            try {
                addLocalProduct();
            } catch (AudioidException ex) {
                exception = ex;
            }
        }

        // remote products
        if (products.contains(ProductType.AUDIOID_SERVER)) {

            try {
                addRemoteProduct(ProductType.AUDIOID_SERVER, parameters);
            } catch (AudioidException ex) {
                exception = ex;
            }
        }

        if (products.contains(ProductType.AUDIOID_CDS)) {

            try {
                addRemoteProduct(ProductType.AUDIOID_CDS, parameters);
            } catch (AudioidException ex) {
                exception = ex;
            }
        }

        // plugin products
        if (products.contains(ProductType.AUDIOID_EXTRACTOR)) {

            try {
                addExtractorProduct(parameters);
            } catch (AudioidException ex) {
                exception = ex;
            }
        }

        if (exception != null) {
            throw exception;

        }
    }

    private void addLocalProduct() throws AudioidException {

        addLocalProductJNI(IdentificationControllerImpl.productTypeToString(ProductType.AUDIOID_INAPP), benchmarkMode);
    }

    /**
     * Builds the remote endpoint URL from Bundle parameters and hands it to native code as a
     * string. A null Bundle, a missing host, the survey flag with AUDIOID_SERVER, or a product
     * other than SERVER or CDS each throw AudioidException before any native call.
     */
    private void addRemoteProduct(ProductType product,Bundle parameters) throws AudioidException {

        if (parameters == null) {
            throw new AudioidException("parameters must not be null, please provide at least the"+
                    "host parameter " +
                    "(" + "AUDIOID_SERVER_HOST_PARAM" +
                    " || " + "AUDIOID_CDS_HOST_PARAM" + ")");
        }

        // The survey API flag is read for both remote products, but only CDS accepts it; SERVER
        // throws when it is true.
        boolean useSurveyApi = parameters.getBoolean("AUDIOID_CDS_USE_SURVEY_API_PARAM", false);

        String remoteUrlScheme;
        String hostParameter;
        String portParameter;
        String defaultPath;

        switch (product){
        case AUDIOID_SERVER:
            if (useSurveyApi) {
                throw new AudioidException("Report API not supported for product type " + product.name());
            }
            hostParameter = "AUDIOID_SERVER_HOST_PARAM";
            portParameter = "AUDIOID_SERVER_PORT_PARAM";
            defaultPath = AUDIOID_DEFAULT_SERVER_PATH;
            break;
        case AUDIOID_CDS:
            hostParameter = "AUDIOID_CDS_HOST_PARAM";
            portParameter = "AUDIOID_CDS_PORT_PARAM";
            defaultPath = AUDIOID_DEFAULT_CDS_PATH;
            break;
        default:
            throw new AudioidException("Invalid remote product type");
        }

        String host = parameters.getString(hostParameter, null);
        if (host == null) {
            throw new AudioidException("missing host parameter for product type " + product.name());
        }

        int port = parameters.getInt(portParameter, AUDIOID_DEFAULT_IDENTIFY_PORT);

        if (host.startsWith("http://")) {
            host = host.substring(7);
            remoteUrlScheme = "http";
        } else if (host.startsWith("https://")){
            host = host.substring(8);
            remoteUrlScheme = "https";
            port = parameters.getInt(portParameter, AUDIOID_DEFAULT_IDENTIFY_SSL_PORT);
        } else {
            remoteUrlScheme = "http";
        }

        // ensure that host/port/path is valid
        URL remoteUrl;
        // The URL object serves to check the parts; its MalformedURLException is turned into an
        // AudioidException that names the product.
        try {
            remoteUrl = new URL(remoteUrlScheme, host, port, defaultPath);
        } catch (MalformedURLException ex) {
            throw new AudioidException("invalid host/port/path parameters for product type " +
                product.name() + ": " + ex.toString());
        }

        addRemoteProductJNI(IdentificationControllerImpl.productTypeToString(product),
                remoteUrl.toString(), useSurveyApi, benchmarkMode);
    }

    /**
     * Checks run in this order: null Bundle, missing path, unwritable directory, then negative
     * duration; a duration of zero is accepted. File.canWrite returns false for a path that does
     * not exist, so a missing directory fails as "not writable".
     */
    private void addExtractorProduct(Bundle parameters) throws AudioidException {

        if (parameters == null) {
            throw new AudioidException("parameters must not be null, please provide at least the"+
                    "fingerprint output directory " +
                    "(" + "AUDIOID_EXTRACTOR_PATH_PARAM" + ")");
        }

        float durationParameter = parameters.getFloat("AUDIOID_EXTRACTOR_DURATION_PARAM", AUDIOID_DEFAULT_EXTRACTOR_DURATION);

        String path = parameters.getString("AUDIOID_EXTRACTOR_PATH_PARAM", null);
        if (path == null) {
            throw new AudioidException("fingerprint output directory is not provided");
        }

        File outputDirectory = new File(path);
        if (!outputDirectory.canWrite()) {
            throw new AudioidException("fingerprint output directory is not writable");
        }

        if (durationParameter < 0) {
            throw new AudioidException("invalid fingerprint duration");
        }

        addExtractorProductJNI(
                IdentificationControllerImpl.productTypeToString(ProductType.AUDIOID_EXTRACTOR),
                durationParameter,
                path);
    }

    /**
     * Mirrors addProduct: each requested product is removed in the same fixed order, a failure
     * does not stop later removals, and only the last exception is rethrown.
     */
    void removeProduct(EnumSet<ProductType> products) throws AudioidException {
        AudioidException exception = null;

        if (products.contains(ProductType.AUDIOID_INAPP)) {

            try {
                removeSingleProduct(ProductType.AUDIOID_INAPP);
            } catch (AudioidException ex) {
                exception = ex;
            }
        }

        if (products.contains(ProductType.AUDIOID_SERVER)) {
            try {
                removeSingleProduct(ProductType.AUDIOID_SERVER);
            } catch (AudioidException ex) {
                exception = ex;
            }
        }

        if (products.contains(ProductType.AUDIOID_CDS)) {
            try {
                removeSingleProduct(ProductType.AUDIOID_CDS);
            } catch (AudioidException ex) {
                exception = ex;
            }
        }

        if (products.contains(ProductType.AUDIOID_EXTRACTOR)) {
            try {
                removeSingleProduct(ProductType.AUDIOID_EXTRACTOR);
            } catch (AudioidException ex) {
                exception = ex;
            }
        }
        if (exception != null) {
            throw exception;
        }
    }

    private void removeSingleProduct(ProductType product) throws AudioidException  {
        removeProductJNI(IdentificationControllerImpl.productTypeToString(product));
    }

    /**
     * Results are not returned here; native code reports them through the *Internal callback
     * methods.
     */
    void pushSamples(short[] data) throws AudioidException {
        this.isPushing = true;
        try {
            pushSamplesJNI(data);
        } catch (AudioidException e) {
            throw e;
        } finally {
            this.isPushing = false;
        }
    }

    /**
     * Reference database calls always target the in-app product name.
     */
    void addFingerprintToRefDb(String fp, int totaltime) throws AudioidException {
        addFingerprintToRefDbJNI(IdentificationControllerImpl.productTypeToString(ProductType.AUDIOID_INAPP), fp,totaltime);
    }

    void removeFingerprintFromRefDb(int index) throws AudioidException {
        removeFingerprintFromRefDbJNI(IdentificationControllerImpl.productTypeToString(ProductType.AUDIOID_INAPP), index);
    }

    int getRefDbCount() {
        return getRefDbCountJNI(IdentificationControllerImpl.productTypeToString(ProductType.AUDIOID_INAPP));
    }

    float getFingerprintDuration() {
        return getFingerprintDurationJNI();
    }

    // Called back by the native code
    private void onSearchErrorInternal(String product, String error, int errcode) {
        // Errors are dropped silently when no listener is set; otherwise the native product string
        // is converted back to a ProductType.
        if (listener != null) {
            ProductType productType = IdentificationControllerImpl.stringToProductType(product);
            listener.onSearchError(error, errcode, productType);
        }
    }

    /**
     * Sorts the native-supplied list in place by descending confidence before handing it on.
     * Collections.sort is stable, so equal confidences keep their native order. Example:
     * confidences 40, 90, 75 become 90, 75, 40. The list is left unsorted when no listener is set.
     */
    private void onSearchResultInternal(String product, ArrayList<SearchResult> res, long cookie) {
        if(listener != null) {
            ProductType productType = IdentificationControllerImpl.stringToProductType(product);
            // highest confidence first
            Collections.sort(res, new Comparator<SearchResult>() {
                @Override
                public int compare(SearchResult o1, SearchResult o2) {
                    if (o1.getConfidence() < o2.getConfidence()) return 1;
                    else if (o1.getConfidence() > o2.getConfidence()) return -1;
                    else  return 0;
                }
            });
            listener.onSearchResult(res, cookie,productType);
        }
    }

    /**
     * Forwards a single closed result with its product, without sorting.
     */
    private void onClosedCallbackInternal(String product, SearchResult res) {
        if(listener != null) {
            ProductType productType = IdentificationControllerImpl.stringToProductType(product);
            listener.onClosedCallback(res, productType);
        }
    }

    /**
     * Reports the path of a written fingerprint file as a string; no product is attached.
     */
    private void onFingerprintFileWrittenInternal(String fpPath) {
        if (listener != null) {
            listener.onFingerprintFileWritten(fpPath);
        }
    }

    /**
     * Converts the filter into product name strings in EnumSet iteration order, which is the
     * enum's declaration order. A null or empty filter passes a null array to native code.
     */
    boolean hasProduct(EnumSet<ProductType> filter) {
        String[] products = null;

        if (filter != null && filter.size() > 0){
            products = new String[filter.size()];

            int i = 0;
            for(ProductType product: filter) {
                products[i++] = IdentificationControllerImpl.productTypeToString(product);
            }
        }

        return hasProductJNI(products);
    }
}
