package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens within three touches of the start on a phone of 360 by 740 dp, each reached by a touch at the centre of
 * what the user taps: every control that a screen shows (a clickable view, a text with its word) has a size, lies on
 * the screen and takes a touch at its centre. It runs in the suite's graphics mode: the app loads nortaren's native
 * library, which a JVM binds to one sandbox's class loader, so a native-graphics sandbox beside the others can't start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest extends AppStart {

    @Test
    public void theScreensWithinThreeTouchesOfTheStartAreUsable() {
        MainActivity home = (MainActivity) start(false);
        assertUsable("the home", home);
        tap(drawerButton(home.binding.appBarLayoutHome.toolbar));
        assertTrue("the drawer opens", loopUntil(() -> drawn(home) && home.binding.drawerLayout.isDrawerOpen(home.binding.navView)));
        assertUsable("the drawer", home.binding.navView);
        tap(home.binding.navHeader.signIn);
        assertUsable("the sign-in", next(AuthActivity.class));
        home.binding.drawerLayout.closeDrawers();
        loopUntil(() -> drawn(home) && !home.binding.drawerLayout.isDrawerVisible(home.binding.navView));
        tap(rowOf(home, "La Raza"));
        assertUsable("the player", next(NowPlayingActivity.class));

        Activity single = start(true);
        closeNimbusVideo();
        loopUntil(() -> nimbusVideo() == null);
        assertUsable("the single-station home", single);
        tap(single.findViewById(R.id.circleMenuCenter));
        assertUsable("the wheel", single);
    }

    /** A touch at the centre of a view, as the screen dispatches it. */
    private static void tap(View view) {
        Rect r = new Rect();
        assertTrue(view + " is on the screen", view.getGlobalVisibleRect(r));
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Draws the screen, as the display does on each frame (a sliding drawer moves as it is drawn). */
    private static boolean drawn(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** The toolbar's button that opens the drawer. */
    private static View drawerButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no drawer button");
    }

    /** The screen that the last touch started. */
    private static Activity next(Class<? extends Activity> type) {
        loopUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(type.getSimpleName() + " starts", intent != null);
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName()));
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    private static void assertUsable(String screen, Activity activity) {
        assertUsable(screen, activity.getWindow().getDecorView());
    }

    /** Checks the controls under a view, over all that its window shows. */
    private static void assertUsable(String screen, View view) {
        List<String> faults = new ArrayList<>();
        collectFaults(view.getRootView(), view, faults);
        assertEquals(screen + "'s faults", List.of(), faults);
    }

    private static void collectFaults(View root, View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (control) {
            String name = view.getClass().getSimpleName() + " " + (view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "")
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
            Rect r = new Rect();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!scrolledAway(view)) {
                if (!view.getGlobalVisibleRect(r) || !r.intersect(0, 0, root.getWidth(), root.getHeight())) {
                    faults.add(name + " is off the screen");
                } else if (!within(hit(root, r.centerX(), r.centerY()), view)) {
                    faults.add(name + " is covered");
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFaults(root, ((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    /** Out of sight in a list, a scroller or another page of a pager, where the user scrolls to it. */
    private static boolean scrolledAway(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (parent instanceof AdapterView || parent instanceof ScrollView || parent instanceof RecyclerView || parent instanceof ViewPager) {
                Rect shown = new Rect();
                parent.getGlobalVisibleRect(shown);
                if (!shown.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean within(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** What a touch at this point lands on: the last drawn, deepest visible view there that takes clicks or draws. */
    private static View hit(View view, int x, int y) {
        Rect r = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() || view.getBackground() != null || !(view instanceof ViewGroup) ? view : null;
    }
}
