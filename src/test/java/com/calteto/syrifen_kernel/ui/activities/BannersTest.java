package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The station's banner carousel, from the program's start: it turns on its timer and a banner opens its link. */
@RunWith(RobolectricTestRunner.class)
public class BannersTest extends AppStart {

    @Test
    public void theCarouselTurnsOnItsTimerAndABannerOpensItsLink() {
        SingleMainActivity home = (SingleMainActivity) start(true);
        ViewPager pager = home.findViewById(R.id.banner_pager);
        assertEquals(2, pager.getAdapter().getCount());
        int changes = 0;
        for (int i = 0, page = pager.getCurrentItem(); i < 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            changes += page != pager.getCurrentItem() ? 1 : 0;
            page = pager.getCurrentItem();
        }
        assertTrue("the carousel goes round: " + changes + " changes in 8 s", changes >= 3);

        pager.getChildAt(1).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/b2"));
    }
}
