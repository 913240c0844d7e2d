/*
 * Pages one WeekFragment per week start date, in the order the dates were added. instantiateItem
 * records each fragment the pager creates or restores, keyed by position, so getItemAtPosition can
 * reach the live fragment; getItem only builds new ones.
 */
package com.calteto.syrifen_kernel.ui.adapters.events;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calteto.syrifen_kernel.ui.fragments.WeekFragment;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class WeekPagerAdapter extends FragmentStatePagerAdapter {

    private List<GregorianCalendar> startDates = new ArrayList<>();
    /**
     * Maps page position to the fragment most recently instantiated there.
     */
    private SparseArray<WeekFragment> fragments;

    public WeekPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        fragments = new SparseArray<>();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return WeekFragment.getInstance(startDates.get(position));
    }

    @Override
    public int getCount() {
        return startDates.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may return a restored fragment without calling getItem, which is why the
        // fragment is captured here.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, (WeekFragment) fragment);
        return fragment;
    }

    public void addWeekStartDate(GregorianCalendar startDate) {
        startDates.add(startDate);
        // Makes the pager read the larger getCount.
        notifyDataSetChanged();
    }

    public WeekFragment getItemAtPosition(int pos) {
        // Returns null for a position that has not been instantiated yet.
        return fragments.get(pos);
    }
}
