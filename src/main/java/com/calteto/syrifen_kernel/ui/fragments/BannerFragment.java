package com.calteto.syrifen_kernel.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;

/** One banner of a station: its image, which opens its link (a click that it logs for the station; it is handed no banner identifier). */
public class BannerFragment extends Fragment {
    private static final String ARG_IMAGE = "image";
    private static final String ARG_LINK = "link";
    private static final String ARG_STATION = "stationId";

    public static Fragment newInstance(String image, String link, String stationId) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE, image);
        args.putString(ARG_LINK, link);
        args.putString(ARG_STATION, stationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        Glide.with(this).load(requireArguments().getString(ARG_IMAGE)).into(imageView);
        String link = requireArguments().getString(ARG_LINK);
        imageView.setOnClickListener(v -> {
            AnalyticsHelper.bannerClick(requireArguments().getString(ARG_STATION), null);
            if (!TextUtils.isEmpty(link)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
        return imageView;
    }
}
