package com.calteto.syrifen_kernel.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.ui.fragments.tutorial.TutorialPageFragment;

/** The onboarding pages (the wheel's features), swiped through. */
public class TutorialActivity extends AppCompatActivity {
    public static int NUMBER_OF_TUTORIAL_FRAGMENTS = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        setContentView(pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                TutorialPageFragment page = new TutorialPageFragment();
                page.setPosition(position);
                return page;
            }

            @Override
            public int getCount() {
                return NUMBER_OF_TUTORIAL_FRAGMENTS;
            }
        });
    }
}
