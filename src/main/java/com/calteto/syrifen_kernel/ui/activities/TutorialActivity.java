package com.calteto.syrifen_kernel.ui.activities;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.ui.fragments.tutorial.TutorialPageFragment;

/**
 * The onboarding pages (the wheel's features), before the sign-up of a first start: each page's button, in its
 * colour, moves on to the next page; the last one's closes the tutorial.
 */
public class TutorialActivity extends AppCompatActivity {
    public static int NUMBER_OF_TUTORIAL_FRAGMENTS = 4;

    private ViewPager pager;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        pager = findViewById(R.id.tutorial_pager);
        next = findViewById(R.id.next_button);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return page(position);
            }

            @Override
            public int getCount() {
                return NUMBER_OF_TUTORIAL_FRAGMENTS;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showButton(position);
            }
        });
        next.setOnClickListener(v -> {
            if (pager.getCurrentItem() < NUMBER_OF_TUTORIAL_FRAGMENTS - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                finish();
            }
        });
        showButton(0);
    }

    private static TutorialPageFragment page(int position) {
        TutorialPageFragment page = new TutorialPageFragment();
        page.setPosition(position);
        return page;
    }

    private void showButton(int position) {
        next.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, page(position).getButtonColor())));
        next.setText(position < NUMBER_OF_TUTORIAL_FRAGMENTS - 1 ? R.string.ok : R.string.done);
    }
}
