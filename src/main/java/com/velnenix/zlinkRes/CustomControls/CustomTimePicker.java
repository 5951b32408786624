/*
 * A TimePickerDialog whose minute wheel steps in 15-minute intervals, plus static helpers that
 * compute, format and check booking times inside a weekday window from 06:00 to 19:00. The dialog
 * works with a minute index from 0 to 3 rather than minutes: the constructor divides the starting
 * minute by 15, onAttachedToWindow relabels the minute wheel as 00, 15, 30 and 45, and onClick
 * multiplies the index back before reporting. onTimeChanged keeps lastHour and lastMinute in step
 * with the wheels and writes the title in 12-hour form. The static helpers use "hh:mm a" and "dd
 * MMM yyyy ..." text and move past or reject Saturdays and Sundays.
 */
package com.velnenix.zlinkRes.CustomControls;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomTimePicker extends TimePickerDialog {

    /**
     * Minute step; 60 / 15 gives the four slots the wheel offers.
     */
    private static final int TIME_PICKER_INTERVAL = 15;
    private static final String TAG = "IntervalPickerDialog";
    private final OnTimeSetListener callback;
    private TimePicker timePicker;
    /**
     * Last hour and minute index seen by onTimeChanged, used to undo an hour change that arrives
     * together with a minute change and to build the title.
     */
    private int lastHour = -1;
    private int lastMinute = -1;


    public CustomTimePicker(Context context, int theme, OnTimeSetListener callBack,
                               int hourOfDay, int minute, boolean is24HourView) {
        // The picker is given the minute index, e.g. minute 30 becomes index 2, because its minute
        // wheel is remapped to four slots.
        super(context, theme, callBack, hourOfDay, minute/TIME_PICKER_INTERVAL,
                is24HourView);

        lastHour = hourOfDay;
        lastMinute = minute/TIME_PICKER_INTERVAL;
        this.callback = callBack;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button reports a time, and only when onAttachedToWindow found the
        // picker; otherwise nothing reaches the callback.
        if (callback != null && timePicker != null && which == BUTTON_POSITIVE) {
            /*HACK ALERT. Make sure we clear focus so the values from the picker
            are updated
            */
            timePicker.clearFocus();
            //Report the picked time with the minute index scaled back to real minutes
            callback.onTimeSet(timePicker, timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute() * TIME_PICKER_INTERVAL);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Finds the dialog's TimePicker and its minute NumberPicker by reflection through the
            // internal resource ids; if any lookup throws, the stack trace is printed and the
            // steps after it are not run.
            Class<?> classForid = Class.forName("com.android.internal.R$id");
            Field timePickerField = classForid.getField("timePicker");
            this.timePicker = this.findViewById(timePickerField.getInt(null));
            Field field = classForid.getField("minute");
            NumberPicker minutePicker = this.timePicker.findViewById(field.getInt(null));
            minutePicker.setMinValue(0);
            // Range 0 to 3 with the labels "00", "15", "30", "45" built below, so the picker's
            // minute value is an index, not minutes.
            minutePicker.setMaxValue((60 / TIME_PICKER_INTERVAL)-1);
            List<String> displayedValues = new ArrayList<>();
            for (int i=0; i<60; i+=TIME_PICKER_INTERVAL) {
                displayedValues.add(String.format("%02d", i));
            }
            minutePicker.setDisplayedValues(displayedValues.toArray(new String[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTimeChanged(final TimePicker tp, final int hh, final int mm) {
        super.onTimeChanged(tp, hh, mm);
        // When hour and minute both changed in one callback, the hour is put back to lastHour and
        // only the minute is taken; e.g. going from hour 10 with index 3 to hour 11 with index 0
        // restores hour 10 and keeps index 0.
        if(lastHour != hh && lastMinute != mm ){
            tp.setCurrentHour(lastHour);
            lastMinute = mm;
        }else{
            lastHour = hh;
            lastMinute = mm;
        }

        // This time Min for any value of mm (minute) will be  0,15,30,45
        String Min = "";
        // Maps the index 0 to 3 back to its minute label; any other value leaves Min empty.
        if (Integer.toString(lastMinute).equals("1")) {
            Min = "15";
        } else if (Integer.toString(lastMinute).equals("0")) {
            Min = "00";
        } else if (Integer.toString(lastMinute).equals("2")) {
            Min = "30";
        } else if (Integer.toString(lastMinute).equals("3")) {
            Min = "45";
        }

        //Hour AM and PM called for any value of hh (hour)
        //If hh > 12 hour = hh - 12;
        int hour;
        // Converts to 12-hour form: e.g. lastHour 13 with index 2 gives "1 : 30 PM", lastHour 12
        // stays 12 and is PM, and lastHour 0 becomes "12 : ... AM" through the early return below.
        if (lastHour > 12) {
            hour = lastHour - 12;
        } else {
            hour = lastHour;
        }
        //If hour = 0 substitute to 12
        if (hour == 0) {
            super.setTitle(Integer.toString(12)+" : " + Min + " " +"AM");
            return;
        }
        String AMORPM;
        if(lastHour >= 12){
            AMORPM = "PM";
        }else{
            AMORPM = "AM";
        }
        super.setTitle(Integer.toString(hour)+" : " + Min + " " +AMORPM);
    }

    /**
     * Leaves out TimePickerDialog's own onStop work by not calling super.
     */
    @Override
    protected void onStop() {
        // override and do nothing
    }

    /**
     * Formats an hour and minute as 12-hour text, e.g. (14, 30) gives "02:30 PM"; the date fields
     * are zeroed because only the time is printed.
     */
    public static String setTime(int hour, int min) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.set(0, 0, 0, hour, min, 0);
        cal.set(Calendar.MILLISECOND,0);
        return (sdf.format(cal.getTime()));
    }

    /**
     * Like setTime but one interval later, e.g. (18, 45) gives "07:00 PM" as the Calendar carries
     * minutes past 59 into the hour.
     */
    public static String getTime(int hour, int min) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.set(0, 0, 0, hour, min, 0);
        cal.set(Calendar.MILLISECOND,0);
        cal.add(Calendar.MINUTE,TIME_PICKER_INTERVAL);
        return (sdf.format(cal.getTime()));
    }

    /**
     * Returns the next bookable start and the 19:00 end on that same day, both as "dd MMM yyyy,
     * hh:mm a". From 18:45 on, the start moves to 06:00 the next day; after 06:00 it is rounded up
     * to the next multiple of min; before that it becomes 06:00 today. A Saturday or Sunday result
     * then moves to Monday 06:00.
     */
    public static String[] getCurrentTime(int min) {


            int offset = Math.abs(0 + min);
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY,06);
            cal.set(Calendar.MINUTE,00);


            Calendar lastStart = Calendar.getInstance();
            lastStart.set(Calendar.HOUR_OF_DAY, 18);
            lastStart.set(Calendar.MINUTE, 45);


            Calendar current_time = Calendar.getInstance();


            // Local helper sharing current_time; moving forward by days also resets the time to
            // 06:00.
            class General {
                private void setCurrentTimeToNextDay(int plus) {
                    current_time.add(Calendar.DAY_OF_WEEK,plus);
                    setHourAndMinute();
                }

                private void setHourAndMinute() {
                    current_time.set(Calendar.HOUR_OF_DAY, 06);
                    current_time.set(Calendar.MINUTE, 00);
                }
            }

            General ge = new General();


            if (current_time.compareTo(lastStart) >= 0) {
                ge.setCurrentTimeToNextDay(1);
            } else if (current_time.compareTo(cal) > 0) {

                // first multiple of min beyond the current minute plus the offset
                int minute = current_time.get(Calendar.MINUTE);
                int next = min;
                // Example with min 15 at 10:20: minute + offset is 35, next stops at 45, and
                // adding 45 - 20 - 15 = 10 minutes gives 10:30; at exactly 10:30 the result is
                // 10:45, the first multiple strictly after the current minute.
                while ((minute + offset) >= next) {
                    next = next + min;
                }
                current_time.add(Calendar.MINUTE, next - current_time.get(Calendar.MINUTE) - offset);

            } else {
                ge.setHourAndMinute();

            }

            int dayOfWeek = current_time.get(Calendar.DAY_OF_WEEK);

            // Sunday moves one day and Saturday two, both landing on Monday at 06:00.
            if (dayOfWeek == Calendar.SUNDAY){
                ge.setCurrentTimeToNextDay(1);
            }
            else if (dayOfWeek == Calendar.SATURDAY){
                ge.setCurrentTimeToNextDay(2);
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US);

            String[] timings = new String[2];
            timings[0] = (sdf.format(current_time.getTime()));
            current_time.set(Calendar.MINUTE,00);
            current_time.set(Calendar.HOUR_OF_DAY,19);
            timings[1] = (sdf.format(current_time.getTime()));
            return timings;

    }

    /**
     * Computes the same start and end pair as getCurrentTime by the same steps.
     */
    public static String[] setFromTimeandToTime(int min) {

        int offset = Math.abs(0 + min);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 06);
        cal.set(Calendar.MINUTE, 00);

        Calendar lastStart = Calendar.getInstance();
        lastStart.set(Calendar.HOUR_OF_DAY, 18);
        lastStart.set(Calendar.MINUTE, 45);

        Calendar current_time = Calendar.getInstance();

        class General {
            private void setCurrentTimeToNextDay(int plus) {
                current_time.add(Calendar.DAY_OF_WEEK,plus);
                setHourAndMinute();
            }

            private void setHourAndMinute() {
                current_time.set(Calendar.HOUR_OF_DAY, 06);
                current_time.set(Calendar.MINUTE, 00);
            }
        }
        General ge = new General();

        if (current_time.compareTo(lastStart) >= 0) {
            ge.setCurrentTimeToNextDay(1);
        } else if (current_time.compareTo(cal) > 0) {

            // first multiple of min beyond the current minute plus the offset
            int minute = current_time.get(Calendar.MINUTE);
            int next = min;
            while ((minute + offset) >= next) {
                next = next + min;
            }
            current_time.add(Calendar.MINUTE, next - current_time.get(Calendar.MINUTE) - offset);

        } else {
            ge.setHourAndMinute();

        }

        int dayOfWeek = current_time.get(Calendar.DAY_OF_WEEK);

        if (dayOfWeek == Calendar.SUNDAY){
            ge.setCurrentTimeToNextDay(1);
        }
        else if (dayOfWeek == Calendar.SATURDAY){
            ge.setCurrentTimeToNextDay(2);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US);

        String[] timings = new String[2];
        timings[0] = (sdf.format(current_time.getTime()));

        current_time.set(Calendar.MINUTE,00);
        current_time.set(Calendar.HOUR_OF_DAY,19);

        timings[1] = (sdf.format(current_time.getTime()));


        return timings;

    }


    /**
     * Checks a from/to pair given as "dd MMM yyyy h:mm a" and returns a code: 10 if either day is
     * a Sunday, 11 if a Saturday, -103 if from is before 06:00, -104 if to is before 06:15, -106
     * if from is after 18:45, -105 if to is after 19:00, -100 if the from day is after the to day,
     * -101 if the from time of day is not before the to time, and -110 when all checks pass.
     * Checks run in that order and the first one that fails decides the code.
     */
    public static byte checkDateTimeValidation(String fromDateTime, String toDateTime) {

        Calendar dayEnd = Calendar.getInstance();
        // Reference times use year, month and day 0 like Parse.getTime, so comparing them with the
        // parsed times depends only on the time of day.
        dayEnd.set(0, 0, 0, 19, 00, 00);
        dayEnd.set(Calendar.MILLISECOND, 0);

        Calendar cal = Calendar.getInstance();
        cal.set(0, 0, 0, 06, 00, 00);
        cal.set(Calendar.MILLISECOND, 0);

        Calendar minuteMinus = Calendar.getInstance();
        minuteMinus.setTime(cal.getTime());
        minuteMinus.add(Calendar.MINUTE, TIME_PICKER_INTERVAL);

        Calendar minutPlus = Calendar.getInstance();
        minutPlus.setTime(dayEnd.getTime());
        minutPlus.add(Calendar.MINUTE,-TIME_PICKER_INTERVAL);

        class Parse {
            /**
             * Keeps only the calendar day, with the time cleared to midnight, so day comparisons
             * ignore the time.
             */
            private Date getDate(String date){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy h:mm a", Locale.US);
                Date parsed = null;
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(simpleDateFormat.parse(date));
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.HOUR_OF_DAY, 00);
                    calendar.set(Calendar.SECOND,00);
                    calendar.set(Calendar.MILLISECOND,0);
                    parsed = calendar.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return parsed;
            }


            /**
             * Keeps only the time of day by zeroing the date fields, seconds and milliseconds.
             */
            private Date getTime(String date){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy h:mm a", Locale.US);
                Date parsed = null;
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(simpleDateFormat.parse(date));
                    calendar.set(Calendar.YEAR,00);
                    calendar.set(Calendar.MONTH,00);
                    calendar.set(Calendar.DATE,00);
                    calendar.set(Calendar.SECOND,00);
                    calendar.set(Calendar.MILLISECOND,0);
                    parsed = calendar.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return parsed;
            }


        }

        Parse parse = new Parse();
        Calendar from_date = Calendar.getInstance();
        from_date.setTime(parse.getDate(fromDateTime));

        Calendar from_time = Calendar.getInstance();
        from_time.setTime(parse.getTime(fromDateTime));

        Calendar to_date = Calendar.getInstance();
        to_date.setTime(parse.getDate(toDateTime));

        Calendar to_time = Calendar.getInstance();
        to_time.setTime(parse.getTime(toDateTime));

        if ( (from_date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) || (to_date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)){
            return (byte) 10;
        }

        else if ( (from_date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) || (to_date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)){
            return (byte) 11 ;
        }

        if(from_time.compareTo(cal) <0){
            return (byte) -103;
        }else if(to_time.compareTo(minuteMinus) <0){
            return (byte) -104;
        }else if(from_time.compareTo(minutPlus) > 0) {
            return (byte) -106;
        }else if(to_time.compareTo(dayEnd) > 0){
            return (byte) -105;
        }else if(from_date.compareTo(to_date) > 0){
            return  (byte)-100;
        }
        else if (from_time.compareTo(to_time) >= 0){

            if(from_date.compareTo(to_date) > 0){
                return  (byte)-102;
            }else{
                return  (byte)-101;
            }
        }

        else {
            return (byte) -110;
        }
    }


    /**
     * Gives the end time for a start in "hh:mm a": 07:00 PM when slot_boolean is true, otherwise
     * 15 minutes later, e.g. "10:45 AM" gives "11:00 AM".
     */
    public static String getToTimeForEquipment(String from_time, Boolean slot_boolean) {

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        Date parsed_from_time = null;
        try {
            parsed_from_time = sdf.parse(from_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal_from_min = Calendar.getInstance();
        cal_from_min.set(0, 0, 0, parsed_from_time.getHours(), parsed_from_time.getMinutes(), 0);
        cal_from_min.set(Calendar.MILLISECOND,0);
        if(slot_boolean){
            cal_from_min.set(Calendar.MINUTE, 0);
            cal_from_min.set(Calendar.HOUR_OF_DAY, 19);
        }else {

            cal_from_min.add(Calendar.MINUTE, TIME_PICKER_INTERVAL);
        }

        return (sdf.format(cal_from_min.getTime()));


    }

    /**
     * Returns true when date, in "dd MMM yyyy hh:mm a", minus min minutes is not earlier than now;
     * e.g. at 10:00 with min 15, a date at 10:15 the same day passes and one at 10:14 fails.
     */
    public static boolean checkCurrentTimeValidation(String date, int min) {

        //get current time, to the minute, in the phone's zone as the date is
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        String currentDate = simpleDateFormat.format(calendar.getTime());
        SimpleDateFormat parseFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        Calendar ccalendar = Calendar.getInstance();
        try {
            ccalendar.setTime(parseFormat.parse(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar bCalendar = Calendar.getInstance();
        try {
            bCalendar.setTime(parseFormat.parse(date));
            bCalendar.add(Calendar.MINUTE,-min);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (bCalendar.compareTo(ccalendar) >= 0){
           return  true;
        }else{
            return false;
        }

    }
}
