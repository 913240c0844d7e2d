/*
 * Feeds a sticky-header list of stations grouped into sections, where each section shows a header
 * with its name above its station rows. Callers pass a map from section index to station list and
 * a map from section index to name through setSectionMap. The library then asks for counts and
 * binds each header and row by section and item index. Row binding picks the logo, colours and
 * badge row from the mode flags and each station's poll, contest and chat flags. In favourites
 * mode each row shows a radio button, and confirming a dialog saves that station as primary in
 * shared preferences and notifies a shared updater.
 */
package com.calteto.syrifen_kernel.ui.adapters.userlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.model.Attributes;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.utils.PrimaryStationUpdater;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zakariya.stickyheaders.SectioningAdapter;

public class UserListSectionedAdapter extends SectioningAdapter {

    private static final String TAG = "UserListSectionedAdapter";

    /**
     * Section names keyed by section index. Its size is the section count, so every index below
     * that size must also be a key in sections, or getNumberOfItemsInSection hits a null list.
     */
    private Map<Integer, String> sectionName = new HashMap<>();
    private Map<Integer, List<UsersMetadata>> sections = new HashMap<>();
    /**
     * setSectionMap assigns one copied map to both this field and sections, so they are the same
     * object until sections is reassigned.
     */
    private Map<Integer, List<UsersMetadata>> originalSections = new HashMap<>();

    private UserListItemClickListener clickListener;

    private boolean isAllStations;
    private boolean isFavorites;

    private Context context;

    /**
     * When true, the list is used to pick a primary station. It takes priority over favourites
     * mode and the badges, and the badge row is hidden.
     */
    private boolean mChoosePrimaryStation;

    /**
     * Id of the station shown as primary. It starts empty, so no row is checked until
     * saveNewPrimaryStation sets it.
     */
    String primaryStationId = "";
    /**
     * Radio button that is checked now. It must be tracked because row holders are recycled, so
     * one button can later show a different station.
     */
    private RadioButton selectedButton;

    public UserListSectionedAdapter(Context context) {
        this.context = context;
    }

    /**
     * The updater goes into a static field on UserListAdapter, so it is shared by all instances,
     * and saveNewPrimaryStation reads it from there.
     */
    public UserListSectionedAdapter(Context context, boolean choosePrimaryStation, PrimaryStationUpdater primaryStationUpdater) {
        this.mChoosePrimaryStation = choosePrimaryStation;
        this.context = context;
        UserListAdapter.primaryStationUpdater = primaryStationUpdater;
    }

    public void setIsFromAllStations(boolean b) {
        isAllStations = b;
    }

    /**
     * Turns on the radio button branch in onBindItemViewHolder unless chooser mode is set.
     */
    public void setIsFromFavorites(boolean b) {
        isFavorites = b;
    }

    @Override
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ghost_view, parent, false);
        return new GhostHeaderViewHolder(v);
    }

    @Override
    public int getNumberOfSections() {
        // return the number of sections in your adapter
        return sectionName.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
       return sections.get(sectionIndex).size();
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_list_item_layout, parent, false);
        // The holder captures the listener when it is created, so setClickListener must be called
        // before rows are created; older holders keep the earlier listener.
        return new UserViewHolder(view, clickListener);
    }

    @Override
    public SectioningAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_event_list_separator, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        UsersMetadata userAttributes = sections.get(sectionIndex).get(itemIndex);
        final Attributes attributes = userAttributes.getAttributes();
        UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        userViewHolder.setStation(userAttributes);
        // These four ids use bundled drawables. Any other id loads the remote logo URL from its
        // attributes.
        if (userAttributes.getId().equals("ROCK")
                || userAttributes.getId().equals("EASY")
                || userAttributes.getId().equals("FUNK")
                || userAttributes.getId().equals("CLUB")) {
           switch (userAttributes.getId()) {
               case "ROCK":
                   Glide.with(userViewHolder.itemView.getContext())
                           .load(R.drawable.rock)
                           .into(userViewHolder.stationImage);
                   break;
               case "EASY":
                   Glide.with(userViewHolder.itemView.getContext())
                           .load(R.drawable.easy)
                           .into(userViewHolder.stationImage);
                   break;
               case "FUNK":
                   Glide.with(userViewHolder.itemView.getContext())
                           .load(R.drawable.funk)
                           .into(userViewHolder.stationImage);
                   break;
               case "CLUB":
                   Glide.with(userViewHolder.itemView.getContext())
                           .load(R.drawable.club)
                           .into(userViewHolder.stationImage);
                   break;
           }
        } else {
            Glide.with(context)
                    .load(attributes.getStationLogo())
                    .into(userViewHolder.stationImage);
        }

        userViewHolder.schoolNameTextView.setText(attributes.getStationSchool());
        userViewHolder.stationNameTextView.setText(attributes.getStationName());
        // Color.parseColor throws if the theme string is not a colour it can parse, such as
        // "#RRGGBB".
        userViewHolder.indicatorView.setBackgroundColor(Color.parseColor(attributes.getStationTheme()));
        final boolean hasActivePoll = attributes.isHasActivePoll();
        final boolean hasChatSticky = attributes.isHasChatSticky();
        final boolean hasActiveContest = attributes.isHasActiveContest();

        // The branch order sets the priority: chooser mode, then favourites, then contest over
        // poll over chat sticky. For example, a station with both an active contest and an active
        // poll shows only the contest view.
        if (mChoosePrimaryStation) {
            // Only the outer container is hidden here. Because holders are recycled, each visible
            // branch sets the other inner views to GONE itself.
            userViewHolder.pollPostView.setVisibility(View.GONE);
        } else if (isFavorites) {
            userViewHolder.pollPostView.setVisibility(View.VISIBLE);
            userViewHolder.stationFavoriteView.setVisibility(View.VISIBLE);
            userViewHolder.favoriteRB.setVisibility(View.VISIBLE);
            userViewHolder.favoriteRB.setChecked(primaryStationId.equals(userAttributes.getId()));
            // If this recycled button was the tracked one but now shows another station, the
            // tracking is cleared so a later save does not uncheck the wrong row.
            if (primaryStationId.equals(userAttributes.getId())) {
                selectedButton = userViewHolder.favoriteRB;
            } else if (selectedButton == userViewHolder.favoriteRB) {
                selectedButton = null;
            }
            // The listener is set again on every bind so it captures this row's id and name.
            userViewHolder.favoriteRB.setOnClickListener(v -> showChangePrimaryStationDialog(
                            (RadioButton) v,
                            userAttributes.getId(),
                            attributes.getStationName()
                    )
            );
        } else if (hasActiveContest) {
            userViewHolder.pollPostView.setVisibility(View.VISIBLE);
            userViewHolder.stationContestView.setVisibility(View.VISIBLE);
            userViewHolder.stationPollView.setVisibility(View.GONE);
            userViewHolder.stationPostView.setVisibility(View.GONE);
        } else if (hasActivePoll) {
            userViewHolder.pollPostView.setVisibility(View.VISIBLE);
            userViewHolder.stationPollView.setVisibility(View.VISIBLE);
            userViewHolder.stationPostView.setVisibility(View.GONE);
            userViewHolder.stationContestView.setVisibility(View.GONE);
        } else if (hasChatSticky) {
            userViewHolder.pollPostView.setVisibility(View.VISIBLE);
            userViewHolder.stationPostView.setVisibility(View.VISIBLE);
            userViewHolder.stationPollView.setVisibility(View.GONE);
            userViewHolder.stationContestView.setVisibility(View.GONE);
        } else {
            userViewHolder.pollPostView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        super.onBindHeaderViewHolder(viewHolder, sectionIndex, headerType);
        ((HeaderViewHolder) viewHolder).sectionName.setText(sectionName.get(sectionIndex));
    }

    public void setSectionMap(Map<Integer, List<UsersMetadata>> sectionMap, Map<Integer, String> sectionNameMap) {
        // The copy is shallow, so the lists inside are still shared with the caller. The notify
        // call then rebuilds every section.
        sections = originalSections = new HashMap<>(sectionMap);
        sectionName = new HashMap<>(sectionNameMap);
        notifyAllSectionsDataSetChanged();
    }

    public void setClickListener(UserListItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface UserListItemClickListener {
        void onPromotionBannerClicked();
        void onItemClick(UsersMetadata user);
        void onIconClick(UsersMetadata user);
    }

    public Map<Integer, List<UsersMetadata>> getOriginalSections() {
        return originalSections;
    }

    /**
     * Turns a section index into the flat list position of its header by adding the item counts of
     * all earlier sections plus two rows for each earlier section. For example, with sections of 3
     * and 5 items, index 2 gives 8 + 4 = 12, and index 0 gives 0.
     */
    public int getSectionIndex(int index) {
        int sectionIndex = 0;
        int reg = 0;
        for (int i = 0; i < index; i++) {
            reg += getNumberOfItemsInSection(i);
        }
        sectionIndex = reg + (index * 2);
        return sectionIndex;
    }

    static class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        TextView sectionName;

        HeaderViewHolder(View itemView) {
            super(itemView);
            sectionName = itemView.findViewById(R.id.section_name);
        }
    }

    static class UserViewHolder extends ItemViewHolder {

        private ImageView stationImage;
        private TextView schoolNameTextView;
        private TextView stationNameTextView;
        private View indicatorView;
        private View stationContestView;
        private View pollPostView;
        private View stationPostView;
        private View stationPollView;
        private View stationFavoriteView;
        private RadioButton favoriteRB;
        private UsersMetadata station;

        UserViewHolder(View itemView, final UserListItemClickListener userListItemClickListener) {
            super(itemView);
            favoriteRB = itemView.findViewById(R.id.favorite_radio_button);
            stationImage = itemView.findViewById(R.id.station_image);
            schoolNameTextView = itemView.findViewById(R.id.station_school_name);
            stationNameTextView = itemView.findViewById(R.id.station_name);
            indicatorView = itemView.findViewById(R.id.station_indicator);
            stationContestView = itemView.findViewById(R.id.station_contest);
            pollPostView = itemView.findViewById(R.id.poll_post_view);
            stationPostView = itemView.findViewById(R.id.station_post);
            stationPollView = itemView.findViewById(R.id.station_poll);
            stationFavoriteView = itemView.findViewById(R.id.station_favorite);
            // The station is read when the click happens, so it reports whatever the latest bind
            // stored through setStation.
            itemView.setOnClickListener(v -> userListItemClickListener.onItemClick(station));
            pollPostView.setOnClickListener(v -> {
                userListItemClickListener.onIconClick(station);
            });
        }

        public void setStation(UsersMetadata station) {
            this.station = station;
        }
    }

    /**
     * Show a confirmation dialog to change the primary station
     * @param stationId the station ID
     */
    private void showChangePrimaryStationDialog(RadioButton radioButton, String stationId, String selectedStationName) {

        // Tapping the button that is already the tracked primary does nothing and opens no dialog.
        if (selectedButton != null && selectedButton.equals(radioButton)) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.change_primary_station_to, selectedStationName));
        // Yes saves the station. No unchecks the tapped button, because the tap has already
        // checked it before this listener runs.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> saveNewPrimaryStation(stationId, radioButton));
        builder.setNegativeButton(R.string.no, (dialog, which) -> radioButton.setChecked(false));
        builder.show();
    }

    /**
     * Save the new primary station selected in the shared preferences
     * @param stationId the station ID
     * @param radioButton selected radio button
     */
    private void saveNewPrimaryStation(String stationId, RadioButton radioButton) {
        SharedPreferences sharedPreferences = PreferencesManager.getSharedPreferences(context);
        // commit writes to disk synchronously on the calling thread before the in-memory id is
        // updated.
        sharedPreferences.edit().putString("primary_station", stationId).commit();
        primaryStationId = stationId;
        if (UserListAdapter.primaryStationUpdater != null) {
            UserListAdapter.primaryStationUpdater.updatePrimaryStation(stationId);
        }
        // The row buttons are not in a shared RadioGroup, so the earlier selection has to be
        // unchecked by hand before the new button is tracked.
        if (selectedButton != null) {
            selectedButton.setChecked(false);
        }
        selectedButton = radioButton;
    }

    @Override
    public boolean doesSectionHaveFooter(int numberOfItemsInSection) {
        // No section gets a footer, which matches getSectionIndex counting only header rows
        // between sections.
        return false;
    }

    @Override
    public boolean doesSectionHaveHeader(int numberOfItemsInSection) {
        // Every section gets a header, even one with no items.
        return true;
    }
}
