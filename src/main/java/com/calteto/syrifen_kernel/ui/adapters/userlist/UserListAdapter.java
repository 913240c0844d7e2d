/*
 * Displays station entries (UsersMetadata) in a RecyclerView, with text search through
 * UserListFilter and optional paged loading. setStationList fills two lists: the full list that
 * the filter searches, and the displayed list that binding and getItemCount read. The filter
 * writes its matches back through setFilteredItems. Two constructors attach a scroll listener that
 * asks an OnLoadMoreListener for more rows near the end, and isLoading blocks repeat requests
 * until setLoaded is called. In favorites mode each row shows a radio button; confirming a choice
 * stores the primary station in shared preferences and forwards it to a PrimaryStationUpdater held
 * in a static field shared by every instance.
 */
package com.calteto.syrifen_kernel.ui.adapters.userlist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.model.Attributes;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.rest.OnLoadMoreListener;
import com.calteto.syrifen_kernel.utils.PrimaryStationUpdater;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable{
    /**
     * Recomputed on every scroll as the number of laid-out child views, and used as the look-ahead
     * margin for triggering a load.
     */
    private int visibleThreshold = 0;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set true when a load-more trigger fires and cleared only by setLoaded, so the caller must
     * call setLoaded after appending rows or no further requests are made.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;
    private static final int VIEW_TYPE_STATION = 1;
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * getItemViewType returns a literal 0 for placeholder rows, which equals this constant, so
     * onCreateViewHolder routes those rows to the loading layout.
     */
    private final int VIEW_TYPE_LOADING = 0;
    private static final int LOADING_POSITION = -1;
    /**
     * Full unfiltered list; the filter is given this same instance, so it always searches the
     * current contents.
     */
    private List<UsersMetadata> mOriginalStationList = new ArrayList<>();
    private UserListItemClickListener itemClickListener;
    /**
     * Rows currently shown, either everything or the last filter result.
     */
    private List<UsersMetadata> mStationList = new ArrayList<>();
    private boolean isPrimaryStationSearch = false;
    private UserListFilter filter;
    private Context context;
    private boolean isAllStations;
    private boolean isFavorites;
    /**
     * Radio button currently shown as checked for the primary station; holders are recycled, so
     * binding drops this reference when the same button is rebound to another station.
     */
    private RadioButton selectedButton;
    /**
     * Static, so any constructor that assigns it replaces the updater used by every adapter
     * instance.
     */
    static PrimaryStationUpdater primaryStationUpdater;
    /**
     * Loaded from the "primary_station" preference by two constructors and replaced by
     * saveNewPrimaryStation; binding compares each station id against it.
     */
    String primaryStationId = "";

    /**
     * Has no paging: no scroll listener is attached. It assigns the static updater
     * unconditionally, so passing null clears it for all instances.
     */
    public UserListAdapter(Context context, PrimaryStationUpdater primaryStationUpdater) {
        this.context = context;
        filter = new UserListFilter(this, mOriginalStationList);
        primaryStationId = PreferencesManager.getSharedPreferences(context).getString("primary_station", "");
        UserListAdapter.primaryStationUpdater = primaryStationUpdater;
    }


    /**
     * Does not read the stored primary station, so primaryStationId keeps its initial value. The
     * RecyclerView must already have a LinearLayoutManager, because the cast is done here and the
     * scroll listener uses it.
     */
    public UserListAdapter(Context context, boolean isPrimaryStationSearch, RecyclerView recyclerView) {
        this.context = context;
        filter = new UserListFilter(this, mOriginalStationList);
        this.isPrimaryStationSearch = isPrimaryStationSearch;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                visibleThreshold = linearLayoutManager.getChildCount();


                // Fires once the last visible position plus one screenful reaches the item count;
                // for example, 20 items, last visible 14 and 6 children gives 20 <= 20, so a load
                // is requested. isLoading is set even when no listener is registered.
                if (!isLoading
                        && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();


                    }
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Only replaces the static updater when one is passed, so a null argument keeps whatever an
     * earlier adapter registered.
     */
    public UserListAdapter(Context context, boolean isPrimaryStationSearch, PrimaryStationUpdater primaryStationUpdater, RecyclerView recyclerView) {
        this.context = context;
        filter = new UserListFilter(this, mOriginalStationList);
        this.isPrimaryStationSearch = isPrimaryStationSearch;
        primaryStationId = PreferencesManager.getSharedPreferences(context).getString("primary_station", "");
        if (primaryStationUpdater!=null){
            UserListAdapter.primaryStationUpdater = primaryStationUpdater;
        }
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                visibleThreshold = linearLayoutManager.getChildCount();


                // Same trigger rule as the other paging constructor: it fires when totalItemCount
                // <= lastVisibleItem + visibleThreshold and nothing is loading.
                if (!isLoading
                        && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();


                    }
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Outside all-stations mode every row is a station. In all-stations mode an entry whose id
        // is "Loading" is a placeholder drawn with a progress bar, so every id must be non-null
        // here.
        if (!isAllStations) {
            return VIEW_TYPE_STATION;
        } else {
            String stationId = mStationList.get(position).getId();
            if (stationId.equals("Loading")) return 0;
            return VIEW_TYPE_STATION;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Type 1 inflates a station row and type 0 a loading row; any other value throws.
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                View view2 = layoutInflater.inflate(R.layout.item_loading, parent, false);
                return new LoadingViewHolder(view2);
            case VIEW_TYPE_STATION:
                View view = layoutInflater
                        .inflate(R.layout.user_list_item_layout, parent, false);
                return new UserViewHolder(view, itemClickListener);
            default:
                throw new IllegalStateException("View Type: " + viewType + " not supported");
        }
    }

    // Replace the contents of a view.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The type is recomputed from the position rather than read from the holder, so the cast
        // below relies on the same mapping that onCreateViewHolder used.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_LOADING:

                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                loadingViewHolder.progressBar.setIndeterminate(true);

                break;
            case VIEW_TYPE_STATION:
                UsersMetadata station = mStationList.get(position);
                Attributes attributes = station.getAttributes();

                UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
                setUpStationViewHolder(userViewHolder, station, attributes);
                break;

            default:
                break;
        }
    }

    /**
     * Stores the station on the holder so badge clicks report it, and routes row clicks to
     * itemClickListener, which must be set before a row is tapped. It then picks a logo by
     * checking, in order, the school string resource, fixed station ids, two school names and a
     * few more ids, and finally the attribute logo; the first match wins.
     */
    private void setUpStationViewHolder(UserViewHolder userViewHolder, final UsersMetadata station, Attributes attributes) {
        userViewHolder.setStation(station);

        userViewHolder.itemView.setOnClickListener(view -> {
            itemClickListener.onItemClick(station);


        });

        String school = attributes.getStationSchool();

        if (school.equals(context.getString(R.string.kscb_app))) {
            userViewHolder.stationImage.setImageDrawable(context.getDrawable(R.drawable.kscb));
        } else if (station.getId().equals("penny")){
            // These logos are looked up by name in the resources of the package whose id LibCore
            // reports, not in this module. If that package is not found, only a stack trace is
            // printed and the image view keeps what the recycled holder last showed.
            try {
                Resources resources = context.getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
                int resourceIdImage = resources.getIdentifier("penny","drawable", LibCore.getCore().getAppId());
                Glide.with(context).load(resources.getDrawable(resourceIdImage)).into(userViewHolder.stationImage);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }else if (station.getId().equals("paragon_tv")){
            try {
                Resources resources = context.getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
                int resourceIdImage = resources.getIdentifier("paragon_tv","drawable", LibCore.getCore().getAppId());
                Glide.with(context).load(resources.getDrawable(resourceIdImage)).into(userViewHolder.stationImage);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }  else if (station.getId().equals("sunrise")){
            try {
                Resources resources = context.getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
                int resourceIdImage = resources.getIdentifier("sunrise","drawable", LibCore.getCore().getAppId());
                Glide.with(context).load(ResourcesCompat.getDrawable(resources, resourceIdImage, null)).into(userViewHolder.stationImage);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }else if (station.getId().equals("radio4k")){
            try {
                Resources resources = context.getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
                int resourceIdImage = resources.getIdentifier("radio4k","drawable", LibCore.getCore().getAppId());
                Glide.with(context).load(resources.getDrawable(resourceIdImage)).into(userViewHolder.stationImage);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (station.getId().equals("ROCK")) {
            Glide.with(context).load(R.drawable.rock).into(userViewHolder.stationImage);
        } else if (station.getId().equals("EASY")) {
            Glide.with(context).load(R.drawable.easy).into(userViewHolder.stationImage);
        } else if (station.getId().equals("FUNK")) {
            Glide.with(context).load(R.drawable.funk).into(userViewHolder.stationImage);
        } else if (station.getId().equals("CLUB")) {
            Glide.with(context).load(R.drawable.club).into(userViewHolder.stationImage);
        } else if (station.getId().equals("KHKA Honolulu, HI")) {
            Glide.with(context).load(R.drawable.cbs_logo).into(userViewHolder.stationImage);
        }
        else if (station.getAttributes().getStationSchool().equals("Marshall Radio Big Deals")) {
            Glide.with(context).load(R.drawable.marshall_big_deal).into(userViewHolder.stationImage);
        }
        else if (station.getAttributes().getStationSchool().equals("Lakeland Media Big Deals")) {
            Glide.with(context).load(R.drawable.lm_big_deal).into(userViewHolder.stationImage);
        }
        else if (station.getId().equalsIgnoreCase("MSCNews")){
            // Both callbacks return false, so Glide carries on with its default handling and sets
            // the drawable or error state on the image view itself.
            Glide.with(context).load(R.drawable.mscnews).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {



                    return false;
                }
            }).into(userViewHolder.stationImage);
        }else if (station.getId().equalsIgnoreCase("MediaLogic")){
            Glide.with(context).load(R.drawable.medialogic).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(userViewHolder.stationImage);
        }
        else {
            // Default case: the logo named in the station attributes is loaded through Glide.
            Glide.with(context).load(attributes.getStationLogo()).into(userViewHolder.stationImage);
        }




        userViewHolder.schoolNameTextView.setText(school);
        userViewHolder.stationNameTextView.setText(attributes.getStationName());
        // The theme must be a color string that Color.parseColor accepts, such as "#923C25"; any
        // other value makes parseColor throw IllegalArgumentException.
        userViewHolder.indicatorView.setBackgroundColor(Color.parseColor(attributes.getStationTheme()));


        boolean hasActivePoll = attributes.isHasActivePoll();
        boolean hasActiveSticky = attributes.isHasChatSticky();
        boolean hasActiveContest = attributes.isHasActiveContest();



        // Badge area by mode: primary-station search hides it; favorites shows it with the radio
        // button; otherwise at most one indicator is shown, with contest first, then poll, then
        // sticky post.
        if (isPrimaryStationSearch) {
            userViewHolder.pollPostView.setVisibility(View.GONE);
        } else if (isFavorites) {
            userViewHolder.pollPostView.setVisibility(View.VISIBLE);
            userViewHolder.stationFavoriteView.setVisibility(View.VISIBLE);

            userViewHolder.favoriteRB.setVisibility(View.VISIBLE);
            // The checked state is set on every bind because recycled holders carry the previous
            // row's state.
            if (this.primaryStationId.equals(station.getId())) {

                userViewHolder.favoriteRB.setChecked(true);
                selectedButton = userViewHolder.favoriteRB;
            } else {
                userViewHolder.favoriteRB.setChecked(false);
                if (selectedButton == userViewHolder.favoriteRB) selectedButton = null;
            }

            // Tapping checks the radio button before the dialog opens; the dialog either saves the
            // choice or unchecks the button again.
            userViewHolder.favoriteRB.setOnClickListener(v -> {
                RadioButton radioButton = (RadioButton) v;
                showChangePrimaryStationDialog(radioButton, station.getId(), attributes.getStationName());
            });

        } else {


            // Only the chosen indicator is made visible and the other two are hidden, so a
            // recycled row never shows two at once.
            if (hasActiveContest) {
                userViewHolder.pollPostView.setVisibility(View.VISIBLE);
                userViewHolder.stationContestView.setVisibility(View.VISIBLE);

                userViewHolder.stationPollView.setVisibility(View.GONE);
                userViewHolder.stationPostView.setVisibility(View.GONE);


            } else if (hasActivePoll) {
                userViewHolder.pollPostView.setVisibility(View.VISIBLE);
                userViewHolder.stationPollView.setVisibility(View.VISIBLE);

                userViewHolder.stationPostView.setVisibility(View.GONE);
                userViewHolder.stationContestView.setVisibility(View.GONE);


            } else if (hasActiveSticky) {
                userViewHolder.pollPostView.setVisibility(View.VISIBLE);
                userViewHolder.stationPostView.setVisibility(View.VISIBLE);

                userViewHolder.stationPollView.setVisibility(View.GONE);
                userViewHolder.stationContestView.setVisibility(View.GONE);

            } else {
                userViewHolder.pollPostView.setVisibility(View.GONE);
            }
        }
    }

    // Replaces the list contents and appends app-specific extra entries.
    public void setStationList(List<UsersMetadata> stationList) {
        // Both lists are cleared and refilled in place, because the filter holds a reference to
        // mOriginalStationList and updateOriginalList passes that same instance back.
        mOriginalStationList.clear();
        mOriginalStationList.addAll(stationList);
        filter.updateOriginalList(mOriginalStationList);
        mStationList.clear();
        mStationList.addAll(stationList);
        // Extra entries for particular host package names are added to both lists, so search finds
        // them too. Their ids match the ids that setUpStationViewHolder loads from host app
        // resources.
        if (context.getApplicationInfo().packageName.equals("com.paragon.radio")){
            Attributes attributes = new Attributes();
            attributes.setStationSchool("Harbor Gazette");
            attributes.setStationName("Harbor Gazette");
            attributes.setStationTheme("#923C25");
            UsersMetadata data = new UsersMetadata();
            data.setId("penny");
            data.setAttributes(attributes);
            data.setType("https://harbor-gazette.example/");
            mStationList.add(data);
            mOriginalStationList.add(data);

            Attributes attributes2 = new Attributes();
            attributes2.setStationSchool("SummitVision");
            attributes2.setStationName("SummitVision");
            attributes2.setStationTheme("#923C25");
            UsersMetadata data2 = new UsersMetadata();
            data2.setId("paragon_tv");
            data2.setAttributes(attributes2);
            data2.setType("http://summitvision.example");
            mStationList.add(data2);
            mOriginalStationList.add(data2);

        }

        if (context.getApplicationInfo().packageName.equals("com.kwhw.radio")){
            Attributes attributes = new Attributes();
            attributes.setStationSchool("Daybreak Herald");
            attributes.setStationName("Daybreak Herald");
            attributes.setStationTheme("#923C25");
            UsersMetadata data = new UsersMetadata();
            data.setId("sunrise");
            data.setAttributes(attributes);
            data.setType("https://www.daybreak-herald.example/");
            mStationList.add(data);
            mOriginalStationList.add(data);


        }

        if (context.getApplicationInfo().packageName.equals("com.syrifen.radio4k")){
            Attributes attributes = new Attributes();
            attributes.setStationSchool("Vintage Riffs \"Orchard\"");
            attributes.setStationName("Vintage Riffs \"Orchard\"");
            attributes.setStationTheme("#923C25");
            UsersMetadata data = new UsersMetadata();
            data.setId("radio4k");
            data.setAttributes(attributes);
            data.setType("https://stream.example/proxy/orchard?mp=/xstream");
            mStationList.add(data);
            mOriginalStationList.add(data);


        }

        // Triggers a full rebind. Any active search is not reapplied, so the unfiltered list shows
        // until the filter runs again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Placeholder "Loading" entries are part of mStationList, so they count as rows.
        if (!isAllStations) {
            return mStationList.size();
        } else {
            return mStationList.size();
        }
    }

    /**
     * Size of the displayed list after filtering, which can be smaller than the full list.
     */
    public int getFilteredSize() {
        return mStationList.size();
    }


    public void setItemClickListener(UserListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Called from the filter's publishResults. The argument is either mOriginalStationList or a
     * fresh list, never mStationList itself, so clearing first loses nothing.
     */
    void setFilteredItems(List<UsersMetadata> filteredItems) {
        this.mStationList.clear();
        this.mStationList.addAll(filteredItems);
        notifyDataSetChanged();
    }

    /**
     * Must be set before rows are bound, because getItemViewType branches on it.
     */
    public void setIsFromAllStations(boolean isAllStations) {
        this.isAllStations = isAllStations;
    }

    /**
     * isPrimaryStationSearch is checked first during binding, so favorites mode only applies when
     * that flag is false.
     */
    public void setIsFromFavorites(boolean isFavorites) {
        this.isFavorites = isFavorites;
    }

    /**
     * onItemClick comes from the whole row, onIconClick from the badge area, and
     * onPromotionBannerClicked from PromotionViewHolder.
     */
    public interface UserListItemClickListener {
        void onItemClick(UsersMetadata station);


        void onIconClick(UsersMetadata station);

        void onPromotionBannerClicked();
    }

    /**
     * Caches the row's child views; station is replaced on each bind so the badge listener reports
     * the row currently shown.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {

        private TextView schoolNameTextView;
        private TextView stationNameTextView;
        private ImageView stationImage;
        private View indicatorView;
        private View pollPostView;
        private View stationPostView;
        private View stationPollView;
        private View stationContestView;
        private View stationFavoriteView;
        private UsersMetadata station;
        private RadioButton favoriteRB;


        UserViewHolder(View itemView, UserListItemClickListener itemClickListener) {
            super(itemView);

            favoriteRB = itemView.findViewById(R.id.favorite_radio_button);
            stationImage = itemView.findViewById(R.id.station_image);
            schoolNameTextView = itemView.findViewById(R.id.station_school_name);
            stationNameTextView = itemView.findViewById(R.id.station_name);
            indicatorView = itemView.findViewById(R.id.station_indicator);
            pollPostView = itemView.findViewById(R.id.poll_post_view);
            stationPostView = itemView.findViewById(R.id.station_post);
            stationPollView = itemView.findViewById(R.id.station_poll);
            stationContestView = itemView.findViewById(R.id.station_contest);
            stationFavoriteView = itemView.findViewById(R.id.station_favorite);

            // The listener reads station at click time, so it follows recycling. The click
            // listener itself is captured when the holder is created, so setItemClickListener must
            // be called before any holders exist.
            pollPostView.setOnClickListener(v -> itemClickListener.onIconClick(station));
        }

        public void setStation(UsersMetadata station) {
            this.station = station;
        }
    }

    private static class PromotionViewHolder extends RecyclerView.ViewHolder {

        PromotionViewHolder(View itemView, UserListItemClickListener itemClickListener) {
            super(itemView);

            itemView.setOnClickListener(v -> itemClickListener.onPromotionBannerClicked());
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Tapping the button that is already selected does nothing. Otherwise a dialog asks for
     * confirmation: Yes saves the new primary station, and No unchecks the tapped button.
     */
    private void showChangePrimaryStationDialog(RadioButton radioButton, String stationId, String stationName) {
        if (selectedButton != null) {
            if (selectedButton.equals(radioButton)) return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.change_primary_station_to, stationName));
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            saveNewPrimaryStation(stationId, radioButton);
        });
        builder.setNegativeButton(R.string.no, (dialog, b) -> {
            radioButton.setChecked(false);
        });

        builder.show();
    }

    /**
     * commit writes the preference synchronously before the updater is notified. The previously
     * selected button is unchecked by hand because each row's radio button is a separate view.
     */
    private void saveNewPrimaryStation(String stationId, RadioButton radioButton) {
        PreferencesManager.getSharedPreferences(context)
                .edit()
                .putString("primary_station", stationId)
                .commit();
        if (primaryStationUpdater != null) {
            primaryStationUpdater.updatePrimaryStation(stationId);
        }
        primaryStationId = stationId;
        if (selectedButton != null) selectedButton.setChecked(false);
        selectedButton = radioButton;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {

        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Clears the in-flight flag so the next scroll near the end can request another page.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
