/*
 * Shows the details of one event, which arrives as a parcelable wrapper in the arguments along
 * with a station id that onCreate resolves through RealmManager. onCreateView inflates the view
 * binding, onViewCreated wires the two buttons, and onActivityCreated fills in the title, the
 * start times in local time, the description, tags, hosts and the follow label. The follow button
 * toggles an EventFollowing record in Realm and needs a signed-in user. The alert button passes
 * the event to the host activity through OnFragmentInteractionListener, which onAttach requires
 * the host to implement.
 */
package com.calteto.syrifen_kernel.ui.fragments.event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.FragmentEventDetailBinding;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.ui.adapters.events.EventWrapper;
import com.calteto.syrifen_kernel.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * {@link Fragment} subclass.
 * Use the {@link EventDetailFragment#getInstance} factory method to
 * create an instance of this fragment.
 */

public class EventDetailFragment extends Fragment {
    public static final String ARG_EVENT = "com.calteto.syrifen_kernel.ARG_EVENT";
    public static final String ARG_STATION = "com.calteto.syrifen_kernel.ARG_STATION";

    private static final String TAG = "EventDetailFragment";

    /**
     * Set in onCreateView; clicks() and setUpData() dereference it, so they must run after
     * inflation.
     */
    FragmentEventDetailBinding binding;

    private OnFragmentInteractionListener listener;
    private EventWrapper eventWrapper;
    private UsersMetadata station;
    /**
     * Looked up in setUpData; null means the event is not followed. onFollowClick builds its own
     * local record, so this field keeps the state read at setup.
     */
    EventFollowing eventFollowing;

    public EventDetailFragment() {
        // Required empty public constructor
    }


    /**
     * A null station is stored as an empty id string; the lookup in handleArgs then receives that
     * empty id.
     */
    public static Fragment getInstance(EventWrapper eventWrapper, UsersMetadata station) {
        Fragment fragment = new EventDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_EVENT, eventWrapper);
        args.putString(ARG_STATION, station != null ? station.getId() : "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fills eventWrapper and station before super.onCreate. Arguments must be present
        // (getInstance sets them), and a missing event key throws IllegalStateException.
        handleArgs();
        super.onCreate(savedInstanceState);
    }

    private void handleArgs() {
        if (getArguments().containsKey(ARG_EVENT)) {
            eventWrapper = getArguments().getParcelable(ARG_EVENT);
        } else {
            throw new IllegalStateException("No Event available");
        }

        String stationId = getArguments().getString(ARG_STATION);

        // The result may be null, for example for the empty id; onFollowClick then does nothing.
        station = RealmManager.realmManager().getStationById(stationId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentEventDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clicks();
    }

    private void clicks() {

        binding.buttonSetAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAlert();
            }
        });

        binding.buttonFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFollowClick();
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so binding is already inflated here.
        setUpData();
    }

    private void setUpData() {

        Event event = eventWrapper.getEvent();

        binding.eventName.setText(event.getAttributes().getTitle());

        // A null array leaves eventTime unchanged; an empty array shows the "no events planned"
        // text instead.
        if (event.getAttributes().getStartTimes() != null) {

            if (event.getAttributes().getStartTimes().length == 0) {
                binding.eventTime.setText(R.string.no_events_planned);
            } else {


                // Apart from the pattern letters, every character must match literally, so only
                // strings ending in ".000Z" parse; they are read as UTC.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.'000Z'", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                // Output is hour:minute, then the abbreviated weekday and month/day in
                // parentheses, in the device's current time zone.
                SimpleDateFormat outputDateFormat = new SimpleDateFormat("HH:mm - EE(MMM/dd)", Locale.getDefault());
                outputDateFormat.setTimeZone(Calendar.getInstance().getTimeZone());

                StringBuilder sb = new StringBuilder();

                for (String start : event.getAttributes().getStartTimes()) {

                    Log.d(TAG, "Time: " + start);

                    try {
                        // Each start goes on its own line; if parsing fails the raw string is
                        // shown on that line instead, so one bad entry does not drop the others.
                        sb.append(outputDateFormat.format(sdf.parse(start))).append("\n");
                    } catch (Exception e) {
                        e.printStackTrace();
                        sb.append(start).append("\n");
                    }
                }


                binding.eventTime.setText(sb.toString());
            }
        }

        binding.eventDescription.setText(event.getAttributes().getDescription());

        // Must follow setText, because it scans the text already in the view and makes web URLs
        // clickable.
        Linkify.addLinks(binding.eventDescription, Linkify.WEB_URLS);

        // Tags are separated by five spaces and hosts by two.
        binding.eventTags.setText(Utils.join("     ", event.getAttributes().getTags()));
        binding.eventHosts.setText(TextUtils.join("  ", event.getAttributes().getHosts()));

        eventFollowing = RealmManager.realmManager().getEventFollowing(eventWrapper.getEvent().getId());

        binding.buttonFollow.setText(eventFollowing == null ? R.string.follow_show : R.string.stop_following);
    }

    /**
     * Returns {time range, weekday name}. The end is the start plus the event's duration in
     * minutes, so a 21:30 start with 90 minutes gives "09:30 PM - 11:00 PM". The event date must
     * be non-null.
     */
    private String[] getEventDayInfo() {

        GregorianCalendar eventDate = eventWrapper.getEventDate();

        SimpleDateFormat outputDateFormat = new SimpleDateFormat("hh:mm aa");
        outputDateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
        String startTime = outputDateFormat.format(eventDate.getTime());

        GregorianCalendar calendarEnd = new GregorianCalendar();
        calendarEnd.setTime(eventDate.getTime());
        calendarEnd.add(Calendar.MINUTE, eventWrapper.getEvent().getAttributes().getDuration());

        String endTime = outputDateFormat.format(calendarEnd.getTime());

        String timeString = startTime + " - " + endTime;

        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");

        String dayOfWeek = dayFormat.format(eventDate.getTime());

        return new String[]{timeString, dayOfWeek};
    }

    /**
     * Shows a toast when the wrapper has no date or the date is already past; otherwise the host
     * shows the reminder dialog, receiving a null station.
     */
    public void onClickAlert() {
        GregorianCalendar currentDate = new GregorianCalendar();

        if (eventWrapper.getEventDate() == null || currentDate.after(eventWrapper.getEventDate())) {
            Toast.makeText(getContext(), "Event already passed.", Toast.LENGTH_SHORT).show();
        } else {
            listener.showReminderDialog(eventWrapper, null);
        }
    }

    /**
     * Signed in: builds a record from the event and the resolved station and toggles it in Realm.
     * The returned boolean is the new state and picks the button label. Signed out: shows a dialog
     * that leads to sign-in or sign-up.
     */
    private void onFollowClick() {
        if (RealmManager.realmManager().isUserLoggedIn()) {

            if (station == null) {
                return;
            }

            EventFollowing eventFollowing = new EventFollowing.Builder()
                    .withEvent(eventWrapper.getEvent())
                    .forStation(station)
                    .build();

            boolean following = RealmManager.realmManager().toggleEventFollowing(getContext(), eventFollowing);

            binding.buttonFollow.setText(following ? R.string.stop_following : R.string.follow_show);

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The same string resource is used for both the title and the message.
            builder.setTitle(R.string.sign_in_to_shows_following)
                    .setMessage(getActivity().getString(R.string.sign_in_to_shows_following))
                    .setPositiveButton(R.string.sign_in, (di, i) -> {
                        NavigationManager.getInstance().sendToSignIn(getContext(), "null");
                    })
                    .setNegativeButton(R.string.sign_up, (dialog, i) -> NavigationManager.getInstance().sendToSignUp(getContext()));

            AlertDialog dialog = builder.create();

            dialog.show();

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener fails fast here; onDetach clears the
        // reference again.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Implemented by the hosting activity; onClickAlert calls it when the event is still ahead.
     */
    public interface OnFragmentInteractionListener {
        void showReminderDialog(EventWrapper event, UsersMetadata station);
    }
}
