package com.calteto.syrifen_kernel.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calteto.syrifen_kernel.databinding.LayoutWeekStripItemBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/** The seven days of a week from a start date, one of them selected (marked with a dot). */
public class WeekStrip extends LinearLayout {

    public interface ClickListener {
        void onDateClicked(GregorianCalendar date, int position);
    }

    private final List<GregorianCalendar> days = new ArrayList<>();
    private final List<LayoutWeekStripItemBinding> items = new ArrayList<>();
    private ClickListener clickListener;
    private int selectedIndex = -1;

    public WeekStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUp(GregorianCalendar startTime) {
        removeAllViews();
        days.clear();
        items.clear();
        SimpleDateFormat dayOfWeek = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            GregorianCalendar day = (GregorianCalendar) startTime.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            LayoutWeekStripItemBinding item = LayoutWeekStripItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
            item.dayOfWeek.setText(dayOfWeek.format(day.getTime()));
            item.date.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            final int position = i;
            item.getRoot().setOnClickListener(v -> {
                setupSelectedView(position);
                if (clickListener != null) {
                    clickListener.onDateClicked(days.get(position), position);
                }
            });
            days.add(day);
            items.add(item);
        }
        setupSelectedView(0);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setupSelectedView(int index) {
        selectedIndex = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).dot.setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
            items.get(i).getRoot().setSelected(i == index);
        }
    }

    public void setupSelectedView(GregorianCalendar date) {
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).get(Calendar.YEAR) == date.get(Calendar.YEAR)
                    && days.get(i).get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
                setupSelectedView(i);
                return;
            }
        }
    }

    public GregorianCalendar getSelectedDate() {
        return selectedIndex < 0 || selectedIndex >= days.size() ? null : days.get(selectedIndex);
    }
}
