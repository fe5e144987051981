/*
 * Checks one day-of-month value while CalendarEventHelper joins a monthly rule's list. It returns
 * the value's decimal text or throws IllegalArgumentException, which stops the whole event parse.
 */
package com.draratix.android.sdk.calendar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import obfuse.NPStringFog;

/**
 * Validates a day-of-month value of a recurrence rule and formats it as text.
 */
public final class DayOfMonthFormatter extends Lambda implements Function1 {
    /**
     * Set by the constructor but not read by invoke.
     */
    public final CalendarEventHelper calendarHelper;

    @Override
    public Object invoke(Object value) {
        // joinToString passes each short element boxed, so it is unboxed through Number.
        short day = ((Number) value).shortValue();
        // Accepts 1 to 31 and -30 to -1; for example, 31 and -30 pass, while 0, -31 and 32 throw.
        if (day == 0 || day <= -31 || day > 31) {
            Integer boxedDay = (int) day;
            String message = Intrinsics.stringPlus(NPStringFog.decode(""), boxedDay);
            throw new IllegalArgumentException(message);
        }
        return String.valueOf(day);
    }

    public DayOfMonthFormatter(CalendarEventHelper helper) {
        super(1);
        calendarHelper = helper;
    }
}
