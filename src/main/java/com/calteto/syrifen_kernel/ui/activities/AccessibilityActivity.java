package com.calteto.syrifen_kernel.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import javax.inject.Inject;

/** Turns the accessibility home (large buttons) on and off. */
public class AccessibilityActivity extends AppCompatActivity {
    public static final String ACCESSIBILITY_PREFERENCE = "accessibility preference";

    @Inject
    GlobalAppToggle mGlobalAppToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
        SwitchCompat toggle = new SwitchCompat(this);
        toggle.setText("Accessibility");
        toggle.setChecked(PreferencesManager.getSharedPreferences(this).getBoolean(ACCESSIBILITY_PREFERENCE, false));
        toggle.setOnCheckedChangeListener((button, checked) ->
                PreferencesManager.getSharedPreferences(this).edit().putBoolean(ACCESSIBILITY_PREFERENCE, checked).apply());
        setContentView(toggle);
    }
}
