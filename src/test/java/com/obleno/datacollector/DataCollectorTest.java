package com.obleno.datacollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvolor.com.sdk.ToneFixtures.idleUntil;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.ad.core.AdSDK;
import com.ad.core.adBaseManager.AdData;
import com.ad.core.adBaseManager.AdEvent;
import com.ad.core.adFetcher.AdFixtures;
import com.ad.core.adManager.AdManager;
import com.ad.core.adManager.AdManagerListener;
import com.ad.core.adManager.AdManagerSettings;
import com.ad.core.module.ModuleLifecycleManager;
import com.calteto.syrifen_kernel.utils.AdsWizAudioAds;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.obleno.core.manager.DefaultAdManagerTest;
import com.obleno.core.zc.ZCManager;
import com.obleno.datacollector.config.ConfigDataCollector;
import com.obleno.datacollector.converter.PollingEndpointMapper;
import com.obleno.datacollector.converter.TrackingEndpointMapper;
import com.obleno.datacollector.internal.model.DynamicEndpointModel;
import com.obleno.datacollector.internal.model.GpsModel;
import com.obleno.datacollector.internal.model.PollingEndpointModel;
import com.obleno.datacollector.internal.model.ProfileEndpointModel;
import com.obleno.datacollector.internal.model.SelfDeclaredEndpointModel;
import com.obleno.datacollector.internal.proto.messages.Polling;
import com.obleno.datacollector.internal.proto.messages.Tracking;
import com.obleno.sdk.OblenoSDKTest;
import com.squareup.moshi.Moshi;
import com.syrifen.stubs.AdServer;
import com.syrifen.stubs.DataCollectorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * The data collector, started by the SDK's start with a remote configuration that enables it, sends to the
 * data-collector server what each of its endpoints collects, as JSON or protobuf.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OblenoSDKTest.AdsOn.class, DataCollectorTest.ParisGeocoder.class}, instrumentedPackages = "com.calteto.syrifen_kernel.toggles")
public class DataCollectorTest {
    private final AdServer adServer = new AdServer();
    private final DataCollectorServer collector = new DataCollectorServer();
    private final Moshi moshi = new Moshi.Builder().build();
    private final Context context = RuntimeEnvironment.getApplication();
    private AdManagerListener adListener;

    /** The host's geocoder: one place at any location. */
    @Implements(Geocoder.class)
    public static class ParisGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setLocality("Paris");
            address.setCountryCode("FR");
            address.setAddressLine(0, "Champ de Mars, Paris");
            return List.of(address);
        }
    }

    @Before
    public void startServers() throws Exception {
        System.setProperty("syrifen.zc", adServer.start());
        System.setProperty("syrifen.adserver", adServer.localhostUrl());
        System.setProperty("syrifen.datacollector", collector.start());
    }

    @After
    public void stopServers() {
        ModuleLifecycleManager.INSTANCE.uninitialize();
        adServer.stop();
        collector.stop();
        System.clearProperty("syrifen.zc");
        System.clearProperty("syrifen.adserver");
        System.clearProperty("syrifen.datacollector");
        AdSDK.INSTANCE.cleanup();
    }

    /** Books the remote configuration of the app's installation with the module on and these endpoints, then starts the app's SDK. */
    private void startWith(String general, String endpoints) throws Exception {
        String config = "{\"general\":{" + general + "},\"modules\":{\"obleno-data-collector\":{\"enabled\":true,"
                + "\"baseURL\":\"https://collector.ads-platform.example/v2\",\"endpoints\":{" + endpoints + "}}}}";
        HttpURLConnection put = (HttpURLConnection) new URL(System.getProperty("syrifen.zc") + "/zc/YOUR_OBLENO_APP_ID").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(config.getBytes(StandardCharsets.UTF_8));
        assertEquals(204, put.getResponseCode());
        // SyriFenApplication.onCreate has posted OblenoSDK.initialize to the main looper
        idleUntil(() -> DataCollectorManager.INSTANCE.getSelfDeclaredCollector() != null);
    }

    private String text(DataCollectorServer.Received received) {
        return new String(received.body, StandardCharsets.UTF_8);
    }

    /** The app's audio ad. */
    private void playAnAd() {
        adServer.bookInline("2", 2);
        AdsWizAudioAds.isAdwizz = true;
        AdsWizAudioAds.adManager = null;
        adListener = new AdManagerListener() {
            @Override
            public void onEventErrorReceived(AdManager adManager, AdData adData, Error error) {
            }

            @Override
            public void onEventReceived(AdManager adManager, AdEvent adEvent) {
            }
        };
        new AdsWizAudioAds().playAds(adListener);
    }

    @Test
    public void theProfileOfTheDeviceIsSentOnceAtTheStart() throws Exception {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        startWith("", "\"profile\":{\"enabled\":true,\"dataFormat\":\"json\"}");

        idleUntil(() -> !collector.received("profile").isEmpty());
        DataCollectorServer.Received received = collector.received("profile").get(0);
        ProfileEndpointModel profile = moshi.adapter(ProfileEndpointModel.class).fromJson(text(received));

        assertEquals("YOUR_OBLENO_APP_ID", received.headers.get("InstallationID"));
        assertEquals("YOUR_OBLENO_APP_ID", profile.getHeaderFields().getInstallationID());
        assertEquals(context.getPackageName(), profile.getAppName());
        assertEquals(Locale.getDefault().getLanguage(), profile.getLocale().getLanguage());
        assertNotNull(profile.getStorage());
        assertNotNull(profile.getBattery());
        assertEquals("accelerometer", profile.getSensorList().get(0).getTypeName());
    }

    @Test
    public void theStateIsPolledNowAndThenAndMoreOftenWhileAnAdPlays() throws Exception {
        startWith("", "\"polling\":{\"enabled\":true,\"uploadInterval\":1,\"adBreakInterval\":0.2,\"dataFormat\":\"protobuf\"}");

        idleUntil(() -> !collector.received("polling").isEmpty());
        PollingEndpointModel outside = PollingEndpointMapper.INSTANCE.instanceFromProtoStructure(
                Polling.PollingEndpoint.parseFrom(collector.received("polling").get(0).body));
        assertEquals("YOUR_OBLENO_APP_ID", outside.getHeaderFields().getInstallationID());
        assertEquals(null, outside.getAdInfos());
        assertNotNull(outside.getBattery());

        // an ad of two seconds, played by the SDK's ad manager on the clock's time
        adServer.bookInline("2", 2);
        DefaultAdManagerTest.ClockPlayer player = new DefaultAdManagerTest.ClockPlayer();
        player.setSeconds(2);
        AdManager manager = AdFixtures.INSTANCE.requestAds(AdFixtures.INSTANCE.vastUrl(adServer, "2")).getFirst();
        manager.setAdManagerSettings(new AdManagerSettings.Builder().adPlayerInstance(player).build());
        manager.prepare();
        manager.play();
        idleUntil(() -> collector.received("polling").stream().filter(it -> {
            try {
                return Polling.PollingEndpoint.parseFrom(it.body).hasAdInfos();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).count() >= 3);
        List<DataCollectorServer.Received> polls = collector.received("polling");
        Polling.AdInfo adInfo = Polling.PollingEndpoint.parseFrom(polls.get(polls.size() - 1).body).getAdInfos();
        assertEquals("2", adInfo.getAdID());
        assertEquals(2000, adInfo.getAdDuration());
    }

    @Test
    public void accelerometerAndGyroscopeSamplesAreSentByBatches() throws Exception {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadow.addSensor(accelerometer);
        shadow.addSensor(gyroscope);
        startWith("", "\"dynamic\":{\"enabled\":true,\"maxUploadSamplesCount\":3,\"collectDuration\":60,\"cycleInterval\":600,"
                + "\"accelerometer\":{\"frequency\":50},\"gyroscope\":{\"frequency\":50},\"dataFormat\":\"json\"}");

        SensorEvent acceleration = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0.5f, 9.8f, 1f}).setTimestamp(42).build();
        SensorEvent rotation = SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(new float[]{0.1f, 0.2f, 0.3f}).setTimestamp(43).build();
        idleUntil(() -> {
            shadow.sendSensorEventToListeners(rotation, gyroscope);
            shadow.sendSensorEventToListeners(acceleration, accelerometer);
            return !collector.received("dynamic").isEmpty();
        });
        DynamicEndpointModel batch = moshi.adapter(DynamicEndpointModel.class).fromJson(text(collector.received("dynamic").get(0)));

        assertEquals(3, batch.getAccelerometerData().size());
        assertEquals(9.8, batch.getAccelerometerData().get(0).getY(), 1e-6);
        assertEquals(42, batch.getAccelerometerData().get(0).getEpochTs());
        assertFalse(batch.getGyroscopeData().isEmpty());
        assertEquals(0.3, batch.getGyroscopeData().get(0).getZ(), 1e-6);
    }

    @Test
    public void eachLocationIsSentRoundedWithItsPlaces() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startWith("\"location\":{\"maxPrecisionDecimals\":2}", "\"tracking\":{\"enabled\":true,\"dataFormat\":\"protobuf\"}");

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.858370);
        location.setLongitude(2.294481);
        location.setTime(1_700_000_000_000L);
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        idleUntil(() -> {
            shadowOf(locations).simulateLocation(location);
            return !collector.received("tracking").isEmpty();
        });
        GpsModel gps = TrackingEndpointMapper.INSTANCE.instanceFromProtoStructure(
                Tracking.TrackingEndpoint.parseFrom(collector.received("tracking").get(0).body)).getTrackingData();

        assertEquals(48.86, gps.getLatitude(), 1e-9);
        assertEquals(2.29, gps.getLongitude(), 1e-9);
        assertEquals(1_700_000_000_000L, gps.getTimestamp());
        assertEquals("Paris", gps.getPlacemarksGeocode().get(0).getLocality());
    }

    @Test
    public void eachAdRequestUrlIsSelfDeclared() throws Exception {
        startWith("", "\"selfDeclared\":{\"enabled\":true,\"dataFormat\":\"json\"}");

        playAnAd();
        idleUntil(() -> !collector.received("selfDeclared").isEmpty());
        SelfDeclaredEndpointModel declared = moshi.adapter(SelfDeclaredEndpointModel.class).fromJson(text(collector.received("selfDeclared").get(0)));

        assertTrue(declared.getSelfDeclared(), declared.getSelfDeclared().startsWith(adServer.localhostUrl() + "/vast"));
        assertEquals("YOUR_OBLENO_APP_ID", declared.getHeaderFields().getPlayerID());
        // the endpoints that the configuration leaves off send nothing
        assertTrue(collector.received("profile").isEmpty());
        assertTrue(collector.received("polling").isEmpty());
    }

    @Test
    public void aModuleConfigurationThatCannotBeReadLeavesTheModuleOff() throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL(System.getProperty("syrifen.zc") + "/zc/YOUR_OBLENO_APP_ID").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write("{\"modules\":{\"obleno-data-collector\":{\"enabled\":\"yes\"}}}".getBytes(StandardCharsets.UTF_8));
        assertEquals(204, put.getResponseCode());

        // the module's defaults stand in for it
        idleUntil(() -> new ConfigDataCollector().equals(ZCManager.INSTANCE.getZcConfig().getModules().get("obleno-data-collector")));
        assertNull(DataCollectorManager.INSTANCE.getSelfDeclaredCollector());
    }

    @Test
    public void motionActivityTransitionsGoWithTheNextPoll() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        startWith("\"motionActivity\":{\"maxNumberOfActivities\":5}",
                "\"polling\":{\"enabled\":true,\"uploadInterval\":1,\"adBreakInterval\":1,\"dataFormat\":\"json\"}");

        // as Google Play services reports a transition to the app's pending intent
        Intent intent = new Intent("com.obleno.datacollector.TRANSITIONS_RECEIVER_ACTION").setPackage(context.getPackageName());
        SafeParcelableSerializer.serializeToIntentExtra(new ActivityTransitionResult(List.of(
                new ActivityTransitionEvent(DetectedActivity.RUNNING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 1_000L))),
                intent, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
        context.sendBroadcast(intent);

        idleUntil(() -> collector.received("polling").stream()
                .anyMatch(it -> text(it).contains("\"activityData\"")));
        PollingEndpointModel poll = collector.received("polling").stream().map(it -> {
            try {
                return moshi.adapter(PollingEndpointModel.class).fromJson(text(it));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).filter(it -> it.getActivityData() != null).findFirst().get();

        assertEquals("01000", poll.getActivityData().get(0).getActivities());
        assertEquals("ENTER", poll.getActivityData().get(0).getTransitionType());
    }
}
