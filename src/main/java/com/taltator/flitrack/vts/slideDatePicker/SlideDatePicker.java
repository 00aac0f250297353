package com.taltator.flitrack.vts.slideDatePicker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and time picker: offers the date, then the time, and tells the chosen moment to
 * onDateTimeSet.
 */
public abstract class SlideDatePicker {
    private final Context context;

    protected SlideDatePicker(Context context) {
        this.context = context;
    }

    /** Opens the picker at the calendar's moment, in its time zone. */
    public void show(Calendar initial, boolean is24Hour) {
        Calendar chosen = (Calendar) initial.clone();
        new DatePickerDialog(context, (datePicker, year, month, day) -> {
            chosen.set(year, month, day);
            new TimePickerDialog(context, (timePicker, hour, minute) -> {
                chosen.set(Calendar.HOUR_OF_DAY, hour);
                chosen.set(Calendar.MINUTE, minute);
                onDateTimeSet(chosen.getTime());
            }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), is24Hour).show();
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH)).show();
    }

    public abstract void onDateTimeSet(Date date);
}
