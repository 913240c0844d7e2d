package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;
import com.valtator.Nimbus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The station's banner carousel, from the program's start: it shows each banner on its timer, then the Nimbus banner
 * takes its place (nimbus_banner_ads_enable, as shipped); with no Nimbus ad it goes round, and a banner opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class BannersTest extends AppStart {

    @After
    public void everyAdFilled() {
        Nimbus.unfilled.clear();
    }

    @Test
    public void theCarouselShowsEachBannerOnItsTimerThenTheNimbusBanner() {
        SingleMainActivity home = (SingleMainActivity) start(true);
        ViewPager pager = home.findViewById(R.id.banner_pager);
        ViewGroup nimbus = home.findViewById(R.id.adView);
        assertTrue(loopUntil(() -> pager.getVisibility() == View.GONE && nimbus.getVisibility() == View.VISIBLE && nimbus.getChildCount() > 0));
        assertEquals(List.of("b1", "b2"), ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("Banner_View")).map(msg -> msg.replaceAll(".*bannerIdentifier=(\\w+).*", "$1")).collect(Collectors.toList()));
    }

    @Test
    public void withNoNimbusAdTheCarouselGoesRoundAndABannerOpensItsLink() {
        Nimbus.unfilled.add("home_screen");
        SingleMainActivity home = (SingleMainActivity) start(true);
        ViewPager pager = home.findViewById(R.id.banner_pager);
        assertEquals(2, pager.getAdapter().getCount());
        int changes = 0;
        for (int i = 0, page = pager.getCurrentItem(); i < 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            changes += page != pager.getCurrentItem() ? 1 : 0;
            page = pager.getCurrentItem();
        }
        assertTrue("the carousel goes round: " + changes + " changes in 8 s", changes >= 3 && pager.getVisibility() == View.VISIBLE);

        pager.getChildAt(1).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/b2"));
    }
}
