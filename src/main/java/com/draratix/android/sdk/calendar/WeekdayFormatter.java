/*
 * Turns one weekday index into fixed text while CalendarEventHelper joins a weekly rule's list.
 * Indexes 0 to 6 each pick one of seven constant strings. Any other value, such as 7 or -1, throws
 * IllegalArgumentException with the number in its message, which stops the event parse. invoke
 * gets each element boxed from joinToString and narrows it to short before the switch.
 */
package com.draratix.android.sdk.calendar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import obfuse.NPStringFog;

/**
 * Maps a weekday index (0 to 6) of a recurrence rule to its text form.
 */
public final class WeekdayFormatter extends Lambda implements Function1 {
    /**
     * Set by the constructor but not read by invoke.
     */
    public final CalendarEventHelper calendarHelper;

    @Override
    public Object invoke(Object value) {
        short day = ((Number) value).shortValue();
        String weekday;
        // The case order fixes which constant each index maps to, so callers must number weekdays
        // the same way.
        switch (day) {
            case 0:
                weekday = NPStringFog.decode("");
                break;
            case 1:
                weekday = NPStringFog.decode("");
                break;
            case 2:
                weekday = NPStringFog.decode("");
                break;
            case 3:
                weekday = NPStringFog.decode("");
                break;
            case 4:
                weekday = NPStringFog.decode("");
                break;
            case 5:
                weekday = NPStringFog.decode("");
                break;
            case 6:
                weekday = NPStringFog.decode("");
                break;
            default:
                {
                    Integer boxedDay = (int) day;
                    String message = Intrinsics.stringPlus(NPStringFog.decode(""), boxedDay);
                    throw new IllegalArgumentException(message);
                }
        }
        return weekday;
    }

    /**
     * Arity 1 passed to Lambda matches the single-argument invoke.
     */
    public WeekdayFormatter(CalendarEventHelper helper) {
        super(1);
        calendarHelper = helper;
    }
}
