/*
 * Wraps native license registration and relays the native license-state callback to a single
 * static listener, converting the product string into a ProductType first.
 */
package com.nortaren.audioid.framework;

import android.content.Context;

import java.util.EventListener;

class License {
    public interface Listener extends EventListener {
        void onLicenseStateChanged(ProductType whichprod, boolean isvalid);
    }

    private static Listener listener;

    static void setListener(Listener tmpListener) {
        listener = tmpListener;
    }

    private static native int RegisterJNI(Context ctx, String pCertPath, String pPackage,
                                          String pUserFilePath);

    public static int register(Context ctx, String certfile, String licensefile, String package_id) {

        // The application context is passed instead of the given one, and a null context stays
        // null. The package id comes before the license file path in the native argument order.
        return RegisterJNI(ctx != null ? ctx.getApplicationContext() : null,
                certfile,
                package_id,
                licensefile);
    }

    @SuppressWarnings("unused") // called from JNI interface
    private static void onLicenseStateChangedInternal(String tmpProduct, boolean isvalid) {
        if (listener != null) {
            ProductType tmpProductType = IdentificationControllerImpl.stringToProductType(tmpProduct);
            listener.onLicenseStateChanged(tmpProductType, isvalid);
        }
    }
}
