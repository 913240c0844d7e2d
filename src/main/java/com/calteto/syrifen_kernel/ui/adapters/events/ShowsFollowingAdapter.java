/*
 * Shows followed events as RecyclerView rows, each with the owning station's logo and school, the
 * event title, a reminder bell and a follow checkmark. For each row, onBindViewHolder looks up the
 * station and any reminder through RealmManager. Built-in station ids get bundled drawables, and
 * every other station gets its logo loaded by Glide. Taps go from the view holder to the
 * OnEventClickListener. Each holder captures that listener when it is created, so it has to be set
 * before rows are built. setEventWrappers appends new rows and drops duplicates, keeping the order
 * in which rows first appeared.
 */
package com.calteto.syrifen_kernel.ui.adapters.events;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.LayoutEventFollowingListItemBinding;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.Attribute;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.ui.fragments.event.EventReminder;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ShowsFollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ShowsFollowingAdapter";
    private Context context;
    /**
     * Rows in display order; setEventWrappers replaces this with a new de-duplicated list rather
     * than editing it in place.
     */
    private List<EventWrapper> eventList;
    private Map<Integer, UsersMetadata> eventStationMap;
    private OnEventClickListener clickListener;

    public ShowsFollowingAdapter(Context context) {
        this.context = context;
        this.eventList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is captured now, so calling setEventClickListener later only affects
        // holders created after that call.
        return new EventFollowingViewHolder(LayoutEventFollowingListItemBinding.inflate(LayoutInflater.from(context), parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        EventWrapper eventWrapper = eventList.get(position);
        Event event = eventWrapper.getEvent();

        EventFollowingViewHolder eventHolder = (EventFollowingViewHolder) holder;
        // The holder keeps the wrapper bound right now, so taps on a recycled view report the
        // event it currently shows.
        eventHolder.setEventWrapper(eventWrapper);

        UsersMetadata station = RealmManager.realmManager().getStationByEmail(event.getOwner());
        if (station == null) {
            // With no station found, clearing cancels any pending load and removes a logo the
            // recycled view may still show.
            Glide.with(context).clear(eventHolder.binding.stationLogoIv);
        }
        // Built-in stations use bundled logos instead of a remote image
        else if (station.getId().equals("ROCK") || station.getId().equals("EASY") || station.getId().equals("FUNK") || station.getId().equals("CLUB") || station.getId().equals("KHKA Honolulu, HI")){
            // There is no default case because the enclosing condition admits only these five ids.
            switch (station.getId()){
                case "ROCK":
                    Glide.with(eventHolder.itemView.getContext()).load(R.drawable.rock).into(eventHolder.binding.stationLogoIv);
                    break;
                case "EASY":
                    Glide.with(eventHolder.itemView.getContext()).load(R.drawable.easy).into(eventHolder.binding.stationLogoIv);
                    break;
                case "FUNK":
                    Glide.with(eventHolder.itemView.getContext()).load(R.drawable.funk).into(eventHolder.binding.stationLogoIv);
                    break;
                case "CLUB":
                    Glide.with(eventHolder.itemView.getContext()).load(R.drawable.club).into(eventHolder.binding.stationLogoIv);
                    break;
                case "KHKA Honolulu, HI":
                    Glide.with(eventHolder.itemView.getContext()).load(R.drawable.cbs_logo).into(eventHolder.binding.stationLogoIv);
                    break;
            }
        }
        else {
            // Other stations load the logo value from their attributes, with rounded corners of
            // radius 45.
            Glide.with(context)
                    .load(station.getAttributes().getStationLogo())
                    .apply(RequestOptions.fitCenterTransform())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(45)))
                    .into(eventHolder.binding.stationLogoIv);
        }

        // A missing station leaves the school label empty instead of keeping the recycled row's
        // old text.
        eventHolder.binding.eventStation.setText(station == null ? "" : station.getAttributes().getStationSchool());
        eventHolder.binding.eventName.setText(event.getAttributes().getTitle());

        Log.d(TAG, "----------- EVENT START ----------------");
        Log.d(TAG, "EventWrapper: " + eventWrapper.getEventDate());
        Log.d(TAG, "Event: " + event.getId() + " - " + event.getType());
        Attribute eventAttributes = event.getAttributes();
        Log.d(TAG, "EventAttributes: " + eventAttributes.getTitle() + " - " + eventAttributes.getDescription() + " - " + eventAttributes.getRrule() + " - " + eventAttributes.getDuration());
        Log.d(TAG, "----------- EVENT END ------------------");

        // Reminders are looked up by the event id converted to a string.
        EventReminder eventReminder = RealmManager.realmManager().getEventReminder(String.valueOf(event.getId()));
        if (eventReminder != null) {
            boolean isBeforeOrEqual = false;
            // A repeating reminder lights the bell when its stored time is strictly earlier than
            // this occurrence's date; an equal time leaves it passive.
            if (eventReminder.isRepeating()) {
                GregorianCalendar time = new GregorianCalendar();
                time.setTimeInMillis(eventReminder.getTime());
                isBeforeOrEqual = time.before(eventWrapper.getEventDate());
            } else {
                GregorianCalendar time = new GregorianCalendar();
                time.setTimeInMillis(eventReminder.getActualTime());
                // A one-off reminder lights the bell only when Calendar.equals matches, which
                // needs the same millisecond instant and the same calendar settings; a value one
                // millisecond off shows the passive bell.
                isBeforeOrEqual = time.equals(eventWrapper.getEventDate());
            }
            eventHolder.binding.reminder.setImageResource(isBeforeOrEqual ? R.drawable.bell_active : R.drawable.bell_passive);
            // The checkmark is set to selected whether or not a reminder exists.
            eventHolder.binding.followIv.setImageResource(R.drawable.checkmark_selected);
        } else {
            eventHolder.binding.reminder.setImageResource(R.drawable.bell_passive);
            eventHolder.binding.followIv.setImageResource(R.drawable.checkmark_selected);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero rather than throwing if the list is null.
        return eventList == null ? 0 : eventList.size();
    }

    /**
     * Appends instead of replacing, so call clearEventWrappers first to swap the contents. For
     * example, existing [A, B] plus incoming [B, C] gives [A, B, C], with duplicates judged by
     * EventWrapper's equals and hashCode.
     */
    public void setEventWrappers(List<EventWrapper> eventWrappers) {
        eventList.addAll(eventWrappers);
        for (EventWrapper wrapper : eventList) {
        }
        // Drop duplicates while keeping the original order
        LinkedHashSet<EventWrapper> hashSet = new LinkedHashSet<>(eventList);
        eventList = new ArrayList<>(hashSet);
        notifyDataSetChanged();
    }

    public void clearEventWrappers() {
        // Empties the rows so the next setEventWrappers call starts from an empty list.
        eventList.clear();
    }

    public void setEventClickListener(OnEventClickListener l) {
        // This must be set before the RecyclerView creates holders; holders made earlier keep a
        // null listener.
        clickListener = l;
    }

    public interface OnEventClickListener {
        void onEventClick(EventWrapper eventWrapper);

        boolean onFollowClicked(EventWrapper eventWrapper);

        void onReminderBellClicked(EventWrapper eventWrapper);
    }

    static class EventFollowingViewHolder extends RecyclerView.ViewHolder {

        private final LayoutEventFollowingListItemBinding binding;
        private final OnEventClickListener clickListener;
        private EventWrapper eventWrapper;

        EventFollowingViewHolder(LayoutEventFollowingListItemBinding binding, OnEventClickListener clickListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.clickListener = clickListener;

            // Three tap targets per row each forward the currently bound wrapper to the listener.
            binding.rootView.setOnClickListener(v -> onRootViewClicked());
            binding.reminder.setOnClickListener(v -> onReminderBellClicked());
            binding.followIv.setOnClickListener(v -> onFollowClicked());
        }

        void setEventWrapper(EventWrapper wrapper) {
            this.eventWrapper = wrapper;
        }

        public void onRootViewClicked() {
            clickListener.onEventClick(eventWrapper);
        }

        public void onReminderBellClicked() {
            clickListener.onReminderBellClicked(eventWrapper);
        }

        public void onFollowClicked() {
            // The listener returns the new follow state, and the checkmark is redrawn at once from
            // that value.
            boolean isFollowing = clickListener.onFollowClicked(eventWrapper);
            binding.followIv.setImageResource(isFollowing ? R.drawable.checkmark_selected : R.drawable.checkmark_white);
        }
    }
}
