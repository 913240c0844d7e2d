package com.calteto.syrifen_kernel.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.ui.adapters.events.EventWrapper;
import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;
import com.calteto.syrifen_kernel.ui.fragments.WeekFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.EventDetailFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.EventReminder;
import com.calteto.syrifen_kernel.ui.fragments.event.EventsFragment;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;
import com.calteto.syrifen_kernel.utils.AlarmHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import retrofit2.Response;

/**
 * An activity with its view binding and its presenter (attached while the activity lives), the common loader and errors,
 * and what a calendar shown in it asks of its host (the day picked on a week strip, an event's reminder dialog).
 */
public abstract class BaseActivity<P extends BasePresenter, VB extends ViewBinding> extends AppCompatActivity
        implements LoadingCallback, ErrorCallbacks, WeekFragment.OnFragmentInteractionListener, EventDetailFragment.OnFragmentInteractionListener {

    public static Context context;

    protected VB binding;
    protected FragmentManager mFragmentManager;
    private P presenter;
    private AlertDialog loader;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        mFragmentManager = getSupportFragmentManager();
        binding = getViewBinding();
        setContentView(binding.getRoot());
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        hideLoader();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    public abstract VB getViewBinding();

    public void changeStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public int getDarkVariant(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    @Override
    public void showLoader() {
        if (loader == null) {
            loader = new AlertDialog.Builder(this).setView(R.layout.loading_indicator_view).setCancelable(false).create();
        }
        if (!isFinishing()) {
            loader.show();
        }
    }

    @Override
    public void hideLoader() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    @Override
    public void showError(Response<?> response) {
        PopupUtils.showErrorsMessage(response, this);
    }

    @Override
    public void showNoNetworkError(Throwable throwable) {
        PopupUtils.showCustomDialog(this, R.string.error, getString(R.string.something_went_wrong), false);
    }

    @Override
    public void showDatabaseError(Throwable throwable) {
        PopupUtils.showCustomDialog(this, R.string.error, throwable.getMessage(), false);
    }

    /** A day picked on a calendar's week strip (WeekFragment): the calendar shown (EventsFragment) lists its events. */
    @Override
    public void onDateSelected(GregorianCalendar date, int index) {
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment instanceof EventsFragment) {
                ((EventsFragment) fragment).showDay(date);
            }
        }
    }

    /** The reminder dialog of an event (the bell of its details or of its calendar row): sets its alarm, or removes it. */
    @Override
    public void showReminderDialog(EventWrapper eventWrapper, UsersMetadata station) {
        Event event = eventWrapper.getEvent();
        String eventName = event.getAttributes().getTitle();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM hh:mm aa", Locale.getDefault());
        dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
        String date = dateFormat.format(eventWrapper.getEventDate().getTime());

        PopupUtils.showReminderDialog(this, eventName, date, (timeBeforeEvent, repeatForever) -> {

            if (timeBeforeEvent != 0) {
                UsersMetadata reminderStation = station;
                if (reminderStation == null) {
                    reminderStation = RealmManager.realmManager().getStationById(event.getAttributes().getOwner());
                }
                String stationName = reminderStation != null ? reminderStation.getAttributes().getStationName() : "No";

                GregorianCalendar eventDate = eventWrapper.getEventDate();
                eventDate.setTimeZone(Calendar.getInstance().getTimeZone());

                EventReminder eventReminder = new EventReminder.Builder().atTime(eventDate).inAdvance(timeBeforeEvent).withEvent(event)
                        .shouldRepeat(repeatForever != 0).forStation(stationName)
                        .setStationId(reminderStation != null ? reminderStation.getId() : null).build();

                RealmManager.realmManager().saveEventReminder(eventReminder);
                AlarmHelper.setAlarm(this, eventReminder);

            } else {
                String eventId = String.valueOf(event.getId());
                RealmManager.realmManager().deleteEventReminder(eventId);
                AlarmHelper.deleteAlarm(this, eventId);
            }
        });
    }
}
