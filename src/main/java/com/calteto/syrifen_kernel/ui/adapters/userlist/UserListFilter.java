/*
 * Searches station entries by case-insensitive substring over the school name and the station
 * name, reading the adapter's full list and handing matches back through the adapter's
 * setFilteredItems. performFiltering runs on the Filter's worker thread and publishResults on the
 * UI thread, per android.widget.Filter.
 */
package com.calteto.syrifen_kernel.ui.adapters.userlist;

import android.text.TextUtils;
import android.widget.Filter;

import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;

import java.util.ArrayList;
import java.util.List;

class UserListFilter extends Filter {
    private UserListAdapter userListAdapter;
    private List<UsersMetadata> originalStations;

    UserListFilter(UserListAdapter userListAdapter, List<UsersMetadata> originalStations) {
        this.userListAdapter = userListAdapter;
        this.originalStations = originalStations;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filteredResults = new FilterResults();
        String filterText = constraint.toString().toLowerCase();
        // Empty search text returns the full list instance itself rather than a copy.
        if (TextUtils.isEmpty(filterText)) {
            filteredResults.values = originalStations;
            filteredResults.count = originalStations.size();
        } else {
            List<UsersMetadata> filteredList = new ArrayList<>();
            for (UsersMetadata station : originalStations) {

                String stationSchool = station.getAttributes().getStationSchool();
                String stationName = station.getAttributes().getStationName();
                // Both text sources are lowercased before comparing, so "rock" matches a school
                // named "Classic Rock"; both must be non-null.
                if (stationSchool.toLowerCase().contains(filterText) || stationName.toLowerCase().contains(filterText)) {
                    filteredList.add(station);
                }
            }
            filteredResults.values = filteredList;
            filteredResults.count = filteredList.size();
        }
        return filteredResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        if (filterResults.values != null) {
            userListAdapter.setFilteredItems((List<UsersMetadata>) filterResults.values);
        }
    }

    /**
     * The adapter passes in its own full list.
     */
    void updateOriginalList(List<UsersMetadata> originalStations) {
        this.originalStations = originalStations;
    }
}
