package com.calteto.syrifen_kernel.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.calteto.syrifen_kernel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Every committed view binding that is in the build inflates its layout and binds each of its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private static final String DIR = "src/main/java/com/calteto/syrifen_kernel/databinding/";

    @Test
    public void everyBindingInflatesItsLayoutWithAllItsViews() throws Exception {
        List<String> outOfBuild = Files.readAllLines(Paths.get("tools/out-of-build.txt"));
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        int checked = 0;
        for (String file : new File(DIR).list()) {
            if (outOfBuild.contains(DIR + file)) {
                continue;
            }
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + file.replace(".java", ""));
            ViewGroup parent = new FrameLayout(inflater.getContext());
            ViewBinding bound = (ViewBinding) binding
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, true);
            assertSame(binding.getSimpleName(), parent.getChildAt(0), bound.getRoot());
            for (Field field : binding.getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object view = field.get(bound);
                assertNotNull(binding.getSimpleName() + "." + field.getName(), view);
                if (view instanceof View) {
                    assertTrue(binding.getSimpleName() + "." + field.getName() + " is outside its layout",
                            isInside((View) view, bound.getRoot()));
                }
            }
            checked++;
        }
        assertTrue("no binding checked", checked > 0);
    }

    private static boolean isInside(View view, View root) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }
}
