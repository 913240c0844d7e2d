package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command, for each value of is_single_station: prints the resumed activity with the texts of its visible views. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppStart {

    private static Activity startAndPrint(boolean singleStation) {
        Activity home = start(singleStation);
        System.out.println("Resumed: " + home.getClass().getSimpleName() + "\n" + String.join("\n", texts(home.getWindow().getDecorView())));
        return home;
    }

    @Test
    public void multiStation() {
        Activity home = startAndPrint(false);
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(java.util.List.of("Radio Uno", "La Raza", "Exitos")));
    }

    @Test
    public void singleStation() {
        Activity home = startAndPrint(true);
        assertEquals(SingleMainActivity.class, home.getClass());
        assertTrue("its station, loaded by the launcher", texts(home.getWindow().getDecorView()).contains("Radio Uno"));
    }
}
