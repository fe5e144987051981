/*
 * Checks one month value while CalendarEventHelper joins a yearly rule's list. It returns the
 * value's decimal text or throws IllegalArgumentException, which stops the whole event parse.
 */
package com.draratix.android.sdk.calendar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import obfuse.NPStringFog;

/**
 * Validates a month value of a recurrence rule and formats it as text.
 */
public final class MonthFormatter extends Lambda implements Function1 {
    public final CalendarEventHelper calendarHelper;

    @Override
    public Object invoke(Object value) {
        short month = ((Number) value).shortValue();
        // Only 0 and values above 12 are rejected here; for example, 12 returns "12" and 13
        // throws.
        if (month == 0 || month > 12) {
            Integer boxedMonth = (int) month;
            String message = Intrinsics.stringPlus(NPStringFog.decode(""), boxedMonth);
            throw new IllegalArgumentException(message);
        }
        return String.valueOf(month);
    }

    /**
     * Arity 1 passed to Lambda matches the single-argument invoke.
     */
    public MonthFormatter(CalendarEventHelper helper) {
        super(1);
        calendarHelper = helper;
    }
}
