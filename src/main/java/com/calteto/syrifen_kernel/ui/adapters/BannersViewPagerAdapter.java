/*
 * Supplies one BannerFragment per banner to a ViewPager, passing each banner's image and link
 * along with the station id shared by all pages. The banner list is kept by reference, so the page
 * count follows whatever the passed list holds.
 */
package com.calteto.syrifen_kernel.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calteto.syrifen_kernel.model.Banner;
import com.calteto.syrifen_kernel.ui.fragments.BannerFragment;

import java.util.List;

public class BannersViewPagerAdapter extends FragmentPagerAdapter {
    private List<Banner> mBanners;
    private String stationId;

    public BannersViewPagerAdapter(FragmentManager fm, List<Banner> banners, String stationId) {
        super(fm);
        this.mBanners = banners;
        this.stationId = stationId;
    }

    @Override
    public Fragment getItem(int position) {
        Banner banner = mBanners.get(position);

        return BannerFragment.newInstance(banner.getImage(), banner.getLink(), stationId);
    }

    @Override
    public int getCount() {
        return mBanners.size();
    }
}
