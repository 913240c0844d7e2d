package com.calteto.syrifen_kernel.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.calteto.syrifen_kernel.model.Banner;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;

import java.util.List;

/** The pages of a station's banner carousel: each shows its image and opens its link when tapped. */
public class ViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final String stationId;
    private final List<Banner> banners;

    public ViewPagerAdapter(Context context, String stationId, List<Banner> banners) {
        this.context = context;
        this.stationId = stationId;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Banner banner = banners.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(banner.getImage()).into(imageView);
        imageView.setOnClickListener(v -> {
            AnalyticsHelper.bannerClick(stationId, banner.getBannerIdentifier());
            openLink(context, banner.getLink());
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    static void openLink(Context context, String link) {
        if (!TextUtils.isEmpty(link)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
