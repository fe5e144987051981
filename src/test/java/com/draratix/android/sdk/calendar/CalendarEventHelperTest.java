/*
 * Tests CalendarEventHelper, which turns an event JSON string into a calendar insert. It reads the
 * description, start time and recurrence rule from the JSON, parses the date through a
 * companion-level parser, and turns recurrence numbers into strings with range-checking
 * formatters. parseEvent throws IllegalArgumentException on bad input. addToCalendar reports
 * failure as false and starts no activity.
 */
package com.draratix.android.sdk.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CalendarEventHelperTest {
    /**
     * A single helper instance is shared by the formatters built below, which each take it as
     * their constructor argument.
     */
    final CalendarEventHelper helper = new CalendarEventHelper();

    @Test
    public void addToCalendarStopsAtTheHiddenDatePatterns() {
        Application context = RuntimeEnvironment.getApplication();
        // every field is read from the hidden key "": description, start time and a recurrence rule
        String event = "{\"\": {\"frequency\": \"daily\", \"interval\": 2}}";
        // addToCalendar fails quietly: it returns false and launches no calendar activity, so
        // nothing is queued on the shadow application.
        assertFalse(helper.addToCalendar(event, context));
        assertNull(Shadows.shadowOf(context).getNextStartedActivity());
        // the rule parsed and the start time reached the date parser, which logs what it could not parse
        assertTrue(ShadowLog.getLogsForTag("DraraTix").stream().anyMatch(log -> log.msg.startsWith("{\"frequency")));
        // the date patterns are hidden (""), so no date parses
        assertNull(CalendarEventHelper.Companion.parseDate(CalendarEventHelper.Companion, "2024-05-01T10:00:00Z"));
    }

    @Test
    public void eventsWithoutDescriptionOrBadJsonAreRejected() {
        // An empty object, text that is not JSON, and a non-JSON recurrence value are all rejected
        // with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> helper.parseEvent("{}"));
        assertThrows(IllegalArgumentException.class, () -> helper.parseEvent("not json"));
        // the value under "" is also the recurrence rule, which must be JSON
        assertThrows(IllegalArgumentException.class, () -> helper.parseEvent("{\"\": \"2024-05-01\"}"));
        // addToCalendar catches the same rejection and turns it into false instead of throwing.
        assertFalse(helper.addToCalendar("{}", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void recurrenceValuesAreCheckedAndFormatted() {
        // Accepted edge values: day of month 31 and -30, day of year 366, month 12, and weekday 6,
        // which formats to an empty string.
        assertEquals("31", new DayOfMonthFormatter(helper).invoke((short) 31));
        assertEquals("-30", new DayOfMonthFormatter(helper).invoke((short) -30));
        assertEquals("366", new DayOfYearFormatter(helper).invoke((short) 366));
        assertEquals("12", new MonthFormatter(helper).invoke((short) 12));
        assertEquals("", new WeekdayFormatter(helper).invoke((short) 6));
        // Row i holds rejected inputs for formatter i: day of month rejects 0, 32 and -31; day of
        // year rejects 0, 367 and -366; month rejects 0 and 13; weekday rejects -1 and 7.
        short[][] bad = {{0, 32, -31}, {0, 367, -366}, {0, 13}, {-1, 7}};
        Object[] formatters = {new DayOfMonthFormatter(helper), new DayOfYearFormatter(helper),
                new MonthFormatter(helper), new WeekdayFormatter(helper)};
        for (int i = 0; i < bad.length; i++) {
            // The raw Function1 cast lets one loop call each formatter with a boxed short.
            kotlin.jvm.functions.Function1<Object, Object> format = (kotlin.jvm.functions.Function1) formatters[i];
            for (short value : bad[i]) {
                assertThrows(IllegalArgumentException.class, () -> format.invoke(value));
            }
        }
    }
}
