package pelvolor.com.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrifen.stubs.ToneBackend;

import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import pelvolor.com.sdk.api.STFingerprintHelper;

/** Tones in the backend stand-in, and waiting on the main looper, for the tone SDK's tests. */
public final class ToneFixtures {

    /** The client whose token the app bundles (assets/pelvolor_token). */
    public static final int CLIENT = 1000;

    /** Stores in the backend a tone of the client, its landing image and its zipped landing page; returns its JSON. */
    public static String addTone(ToneBackend backend, int toneId, String fingerprintId) throws IOException {
        String image = backend.putFile("/media/" + toneId + ".png", new byte[]{1, 2, 3});
        String page = backend.putFile("/media/" + toneId + ".zip", zip("landing/index.html", landingPage(toneId)));
        String json = toneJson(toneId, image, page, fingerprintId);
        backend.addTone(CLIENT, json);
        return json;
    }

    public static String toneJson(int toneId, String image, String page, String fingerprintId) {
        return "{\"Tone_ID\":" + toneId + ",\"Promo_Title\":\"Promo " + toneId + "\",\"Promo_Text\":\"Text " + toneId
                + "\",\"Brand_Name\":\"Acme\",\"URL_LandingImage\":\"" + image + "\",\"landingPageZip\":\"" + page
                + "\",\"FingerPrintIDNortaren\":\"" + fingerprintId + "\"}";
    }

    public static String landingPage(int toneId) {
        return "<h1>Tone " + toneId + "</h1>";
    }

    public static byte[] zip(String name, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Starts the backend and points the SDK at it, forgetting the fingerprint helper of an earlier test. */
    public static void startBackend(ToneBackend backend) throws IOException {
        System.setProperty("syrifen.tones", backend.start());
        STFingerprintHelper.Companion.setHelper(null);
    }

    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // runs the main looper and moves the clock on: the player's thread works on that clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
