package com.calteto.syrifen_kernel.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.activities.MainActivity;

import javax.inject.Inject;

/** The primary station is set: back to the home screen, which offers a launcher shortcut to it. */
public class PrimaryStationDoneFragment extends Fragment {
    @Inject
    GlobalAppToggle mGlobalAppToggle;

    public static Fragment newInstance(String stationId) {
        Fragment fragment = new PrimaryStationDoneFragment();
        Bundle args = new Bundle();
        args.putString(PrimaryStationConfirmationFragment.ARG_STATION_ID, stationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Button done = new Button(inflater.getContext());
        done.setText(R.string.done);
        done.setOnClickListener(v -> {
            startActivity(new Intent(requireContext(), MainActivity.class)
                    .putExtra("primary_station_set", requireArguments().getString(PrimaryStationConfirmationFragment.ARG_STATION_ID))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            requireActivity().finish();
        });
        return done;
    }
}
