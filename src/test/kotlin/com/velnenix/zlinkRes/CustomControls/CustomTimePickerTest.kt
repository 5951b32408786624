/*
 * Calls CustomTimePicker's static checks directly, without Robolectric, on fixed weekday and
 * weekend dates. checkDateTimeValidation returns a number for each outcome, with -110 for an
 * accepted range, and the tests pin which code wins when a range breaks more than one rule. Other
 * tests check the start and end that getCurrentTime proposes against the clock, the quarter-hour
 * helpers, and checkCurrentTimeValidation under a changed default time zone.
 */
package com.velnenix.zlinkRes.CustomControls

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class CustomTimePickerTest {

    /**
     * toInt() lets each expected code be compared as an Int.
     */
    private fun check(from: String, to: String) = CustomTimePicker.checkDateTimeValidation(from, to).toInt()

    @Test
    fun rangeWithinBusinessHoursOnAWeekdayIsTaken() {
        assertEquals(-110, check("07 Jan 2030 09:00 AM", "07 Jan 2030 10:00 AM"))
        // Bounds are inclusive: 6:00 AM on a Monday through 7:00 PM two days later is taken.
        assertEquals(-110, check("07 Jan 2030 06:00 AM", "09 Jan 2030 07:00 PM"))
    }

    @Test
    fun weekendDaysAreRefusedBeforeAnyTimeRule() {
        // A Saturday start gives 11, and a Sunday end gives 10, even though that end also comes
        // before the start and before 6 AM.
        assertEquals(11, check("05 Jan 2030 09:00 AM", "07 Jan 2030 10:00 AM"))
        assertEquals(10, check("07 Jan 2030 09:00 AM", "06 Jan 2030 05:00 AM"))
    }

    @Test
    fun timesOutsideTheHoursAndOrderAreRefusedWithTheirCodes() {
        assertEquals(-103, check("07 Jan 2030 05:45 AM", "07 Jan 2030 10:00 AM"))
        // An end at 6:00 AM that equals the start gives -104, not the equal-times code -101, so
        // this bound is checked first.
        assertEquals(-104, check("07 Jan 2030 06:00 AM", "07 Jan 2030 06:00 AM"))
        assertEquals(-106, check("07 Jan 2030 06:50 PM", "07 Jan 2030 07:00 PM"))
        assertEquals(-105, check("07 Jan 2030 09:00 AM", "07 Jan 2030 07:15 PM"))
        assertEquals(-100, check("08 Jan 2030 09:00 AM", "07 Jan 2030 10:00 AM"))
        assertEquals(-101, check("07 Jan 2030 10:00 AM", "07 Jan 2030 10:00 AM"))
    }

    @Test
    fun currentTimeIsTheNextQuarterOnAWeekdayUntilSevenPm() {
        val format = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)
        val timings = CustomTimePicker.getCurrentTime(15)
        val start = Calendar.getInstance().apply { time = format.parse(timings[0]) }
        val end = Calendar.getInstance().apply { time = format.parse(timings[1]) }
        // Either the start is no earlier than a minute ago, or it has moved to 6 AM on a later day
        // because now is past the hours.
        assertTrue(start.timeInMillis >= System.currentTimeMillis() - 60000 || start.get(Calendar.HOUR_OF_DAY) == 6)
        assertEquals(0, start.get(Calendar.MINUTE) % 15)
        assertTrue(start.get(Calendar.DAY_OF_WEEK) in Calendar.MONDAY..Calendar.FRIDAY)
        assertEquals(19, end.get(Calendar.HOUR_OF_DAY))
        assertEquals(start.get(Calendar.DAY_OF_YEAR), end.get(Calendar.DAY_OF_YEAR))
        // getTime adds fifteen minutes, so 9:50 becomes 10:05 AM; the equipment end is 7:00 PM
        // with true and fifteen minutes after the start with false.
        assertEquals("10:05 AM", CustomTimePicker.getTime(9, 50))
        assertEquals("07:00 PM", CustomTimePicker.getToTimeForEquipment("10:15 AM", true))
        assertEquals("10:30 AM", CustomTimePicker.getToTimeForEquipment("10:15 AM", false))
    }

    @Test
    fun theCurrentTimeCheckReadsTheDateInThePhonesZone() {
        val zone = TimeZone.getDefault()
        // The zone is changed only inside try and restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val format = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US)
            val inTwoHours = format.format(System.currentTimeMillis() + 2 * 3600000)
            // A time two hours ahead passes a 30-minute lead and fails a 150-minute one.
            assertTrue(CustomTimePicker.checkCurrentTimeValidation(inTwoHours, 30))
            assertTrue(!CustomTimePicker.checkCurrentTimeValidation(inTwoHours, 150))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
