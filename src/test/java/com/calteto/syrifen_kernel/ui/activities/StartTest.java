package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: prints the resumed activity with the texts of its visible views.
 * `-Dsyrifen.single=true` starts the app as a single-station app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppStart {

    @Test
    public void startsOnTheStationListOfTheServer() {
        Activity home = start(Boolean.getBoolean("syrifen.single"));
        System.out.println("Resumed: " + home.getClass().getSimpleName() + "\n" + String.join("\n", texts(home.getWindow().getDecorView())));
        assertEquals(Boolean.getBoolean("syrifen.single") ? SingleMainActivity.class : MainActivity.class, home.getClass());
    }
}
