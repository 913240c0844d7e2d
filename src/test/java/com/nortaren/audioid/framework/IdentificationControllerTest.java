package com.nortaren.audioid.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/** Licence registration through the native library's stand-in: no licence is valid, so identification is refused. */
@RunWith(RobolectricTestRunner.class)
public class IdentificationControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final IdentificationController controller = IdentificationManager.sharedController();

    @Test
    public void everyLicenceIsReportedInvalidAndIdentificationIsRefused() throws Exception {
        Map<ProductType, Boolean> licences = new EnumMap<>(ProductType.class);
        controller.setLicenseListener(licences::put);

        controller.registerLicense(context.getPackageName(), context);

        assertEquals(Map.of(ProductType.AUDIOID_INAPP, false, ProductType.AUDIOID_SERVER, false,
                ProductType.AUDIOID_CDS, false, ProductType.AUDIOID_EXTRACTOR, false), licences);
        assertEquals("license not valid: audioid-in-app-sdk", assertThrows(AudioidException.class,
                () -> controller.addProduct(EnumSet.of(ProductType.AUDIOID_INAPP), null)).getMessage());
        assertFalse(controller.hasProduct(EnumSet.of(ProductType.AUDIOID_INAPP)));
        assertEquals("no searcher added", assertThrows(AudioidException.class, controller::startIdentification).getMessage());
        assertThrows(AudioidException.class, () -> controller.pushSamples(new short[800]));
    }

    @Test
    public void remoteProductsNeedTheirHostBeforeTheLicenceIsAsked() {
        assertEquals("parameters must not be null, please provide at least thehost parameter "
                        + "(AUDIOID_SERVER_HOST_PARAM || AUDIOID_CDS_HOST_PARAM)",
                assertThrows(AudioidException.class, () -> controller.addProduct(EnumSet.of(ProductType.AUDIOID_SERVER), null)).getMessage());
        Bundle parameters = new Bundle();
        assertEquals("missing host parameter for product type AUDIOID_CDS",
                assertThrows(AudioidException.class, () -> controller.addProduct(EnumSet.of(ProductType.AUDIOID_CDS), parameters)).getMessage());
        parameters.putBoolean(IdentificationController.AUDIOID_CDS_USE_SURVEY_API_PARAM, true);
        assertEquals("Report API not supported for product type AUDIOID_SERVER",
                assertThrows(AudioidException.class, () -> controller.addProduct(EnumSet.of(ProductType.AUDIOID_SERVER), parameters)).getMessage());
        parameters.putString(IdentificationController.AUDIOID_CDS_HOST_PARAM, "https://identify.example");
        assertEquals("license not valid: audioid-cds-sdk",
                assertThrows(AudioidException.class, () -> controller.addProduct(EnumSet.of(ProductType.AUDIOID_CDS), parameters)).getMessage());
    }
}
