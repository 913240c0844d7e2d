package com.calteto.syrifen_kernel.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;

/** Asks whether the station picked becomes the primary station; yes keeps it and shows that it is done. */
public class PrimaryStationConfirmationFragment extends Fragment {
    static final String ARG_STATION_ID = "station_id";

    public static Fragment newInstance(String stationId) {
        PrimaryStationConfirmationFragment fragment = new PrimaryStationConfirmationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATION_ID, stationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String stationId = requireArguments().getString(ARG_STATION_ID);
        UsersMetadata station = RealmManager.realmManager().getStationById(stationId);
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(inflater.getContext());
        question.setText(getString(R.string.change_primary_station_to, station == null ? stationId : station.getAttributes().getStationName()));
        Button yes = new Button(inflater.getContext());
        yes.setText(R.string.yes);
        yes.setOnClickListener(v -> {
            PreferencesManager.getSharedPreferences(requireContext()).edit().putString(UserListFragment.PRIMARY_STATION, stationId).apply();
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, PrimaryStationDoneFragment.newInstance(stationId)).commitAllowingStateLoss();
        });
        Button no = new Button(inflater.getContext());
        no.setText(R.string.no);
        no.setOnClickListener(v -> requireActivity().finish());
        layout.addView(question);
        layout.addView(yes);
        layout.addView(no);
        return layout;
    }
}
