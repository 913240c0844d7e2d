/*
 * Callback reporting whether a product's license became valid or invalid.
 */
package com.nortaren.audioid.framework.listener;

import com.nortaren.audioid.framework.ProductType;

public interface LicenseListener {

    public void licenseStateChanged(ProductType product, boolean isLicenseValid);
}
