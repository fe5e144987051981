/*
 * Builds the field map for a calendar insert intent from a JSON event and starts the calendar
 * activity with it. addToCalendar calls parseEvent, which reads the JSON into a CalendarEvent and
 * checks it. It turns the start, end and rule end times into Date values through
 * Companion.parseDate, and writes any recurrence rule by joining its value arrays through the four
 * formatter classes. Every check that fails throws IllegalArgumentException, which addToCalendar
 * catches and turns into a logged false result. Map values are only Long, Integer or String, which
 * are the three kinds addToCalendar knows how to copy into intent extras.
 */
package com.draratix.android.sdk.calendar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.draratix.android.sdk.api.data.CalendarEvent;
import com.draratix.android.sdk.api.data.RecurrenceRule;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.JsonUtils;
import com.draratix.android.sdk.utility.Result;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON calendar event data into the extras of a calendar insert intent.
 */
public final class CalendarEventHelper {
    /**
     * Shared instance passed to the static parseDate, which does not read its companion argument.
     */
    public static final Companion Companion = new Companion();

    // Date patterns tried in order when parsing event times.
    public static final List<String> dateFormats = CollectionsKt.listOf(new String[]{NPStringFog.decode(""),
            "", NPStringFog.decode(""),
            "", NPStringFog.decode(""),
            "", NPStringFog.decode(""),
            "", NPStringFog.decode(""),
            "", NPStringFog.decode(""),
            "", NPStringFog.decode(""), "",
            NPStringFog.decode(""), "",
            NPStringFog.decode(""), "",
            NPStringFog.decode(""), "",
            NPStringFog.decode(""), "",
            NPStringFog.decode(""), "",
            NPStringFog.decode(""), "",
            NPStringFog.decode(""), "",
            NPStringFog.decode(""), "",
            NPStringFog.decode(""), ""});

    /**
     * Parses the JSON event data into a map of calendar fields. A recurrence rule, if present,
     * is rendered as an RFC 2445 RRULE string.
     */
    public final Map<String, Object> parseEvent(String calendarEvent) throws IOException {
        // Key of the recurrence rule in the JSON, used both for the presence test and for reading
        // the value.
        String rruleKey = NPStringFog.decode("");
        // Declared outside the try further down so the null check after it can tell whether
        // formatting the until date succeeded.
        String untilValue = null;
        Result eventResult;
        // The labeled block lets a failed rule parse break out with a Failure result and skip the
        // Success assignment, while JSON errors reach the same point through the catch.
        parsing: {
            try {
                JSONObject calendarData = new JSONObject(calendarEvent);
                // Later checks treat a null field as absent, so only description and start time
                // are truly required.
                String description = JsonUtils.safeGetString(calendarData, NPStringFog.decode(""));
                String location = JsonUtils.safeGetString(calendarData, "");
                String summary = JsonUtils.safeGetString(calendarData, NPStringFog.decode(""));
                String startTime = JsonUtils.safeGetString(calendarData, NPStringFog.decode(""));
                String endTime = JsonUtils.safeGetString(calendarData, NPStringFog.decode(""));
                String allDay = JsonUtils.safeGetString(calendarData, NPStringFog.decode(""));
                String calendarId = JsonUtils.safeGetString(calendarData, NPStringFog.decode(""));
                String extraProperty = JsonUtils.safeGetString(calendarData, NPStringFog.decode(""));
                RecurrenceRule rule;
                // A rule is only parsed when its key is present; without it the event has no
                // recurrence and no rule field is added to the map.
                if (calendarData.has(rruleKey)) {
                    Result<RecurrenceRule> ruleResult =
                            RecurrenceRule.Companion.fromJson(JsonUtils.safeGetString(calendarData, rruleKey));
                    // Any failure from RecurrenceRule.fromJson rejects the whole event, not just
                    // the recurrence.
                    if (ruleResult instanceof Result.Failure) {
                        eventResult = new Result.Failure(NPStringFog.decode(""),
                                0, null);
                        break parsing;
                    }
                    rule = (RecurrenceRule) ((Result.Success) ruleResult).value;
                } else {
                    rule = null;
                }
                eventResult = new Result.Success<>(new CalendarEvent(description, location, summary, startTime,
                        endTime, allDay, calendarId, extraProperty, rule));
            } catch (JSONException jsonException) {
                eventResult = new Result.Failure(NPStringFog.decode(""),
                        0, jsonException);
            }
        }
        HashMap<String, Object> fields = new HashMap<>();
        // Both kinds of Failure end here, logged and rethrown as IllegalArgumentException, which
        // addToCalendar reports as a false result.
        if (eventResult instanceof Result.Failure) {
            String message = NPStringFog.decode("");
            DraraTixLog.e(message);
            throw new IllegalArgumentException(message);
        }
        CalendarEvent eventData = (CalendarEvent) ((Result.Success) eventResult).value;
        String description = eventData.description;
        // Description and start time are required; a null in either rejects the event before any
        // field is stored.
        if (description == null || eventData.startTime == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        fields.put(NPStringFog.decode(""), description);
        String startTime = eventData.startTime;
        // An empty start string is rejected separately from a null one.
        if (startTime == null || startTime.length() == 0) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        Companion companion = Companion;
        // The start time must match one of dateFormats; its millisecond value is stored as a Long
        // so addToCalendar writes a long extra.
        Date startDate = Companion.parseDate(companion, eventData.startTime);
        if (startDate == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        Long beginTime = startDate.getTime();
        fields.put(NPStringFog.decode(""), beginTime);
        String endTime = eventData.endTime;
        // The end time is optional: null or empty skips it, but a non-empty value that no pattern
        // parses rejects the event.
        if (endTime != null && endTime.length() != 0) {
            Date endDate = Companion.parseDate(companion, eventData.endTime);
            if (endDate == null) {
                throw new IllegalArgumentException(NPStringFog.decode(""));
            }
            Long finishTime = endDate.getTime();
            fields.put(NPStringFog.decode(""), finishTime);
        }
        String location = eventData.location;
        // Location and summary are copied only when non-null, so absent fields add no map entry.
        if (location != null) {
            fields.put(NPStringFog.decode(""), location);
        }
        String summary = eventData.summary;
        if (summary != null) {
            fields.put("", summary);
        }
        String allDay = eventData.allDay;
        if (allDay != null) {
            // Only an exact, case-sensitive match with the constant gives 1; any other string
            // gives 0. It is stored as an Integer so the extra is an int.
            Integer allDayFlag = Intrinsics.areEqual((Object) allDay, (Object) NPStringFog.decode("")) ? 1 : 0;
            fields.put(NPStringFog.decode(""), allDayFlag);
        }
        RecurrenceRule rrule = eventData.rrule;
        // The rule text is built from the frequency branch's opening part, the optional interval,
        // the BY lists and the until date. If frequency is null the builder stays empty, and an
        // empty string is still stored under the rule key.
        if (rrule != null) {
            StringBuilder rRuleComponentBuilder = new StringBuilder();
            String frequency = rrule.frequency;
            if (frequency != null) {
                // A non-positive interval means no interval
                short interval = rrule.interval;
                // -1 is a workable marker because a positive interval never equals it. For
                // example, 0 or -3 become -1 and no interval part is written, while 2 is written
                // after intervalPrefix.
                if (interval <= 0) {
                    interval = -1;
                }
                String intervalPrefix = NPStringFog.decode("");
                // Each frequency branch writes its own fixed opening part first, then the
                // interval, then the BY parts it supports; an unknown frequency throws at the
                // final else.
                if (frequency.equals(NPStringFog.decode(""))) {
                    rRuleComponentBuilder.append(NPStringFog.decode(""));
                    if (interval != -1) {
                        rRuleComponentBuilder.append(intervalPrefix + (int) interval + "");
                    }
                    // This branch needs at least one weekday; an empty array rejects the rule.
                    short[] byWeekDay = rrule.byWeekDay;
                    if (byWeekDay.length == 0) {
                        throw new IllegalArgumentException(NPStringFog.decode(""));
                    }
                    if (byWeekDay.length == 0) {
                        throw new IllegalArgumentException(NPStringFog.decode(""));
                    }
                    WeekdayFormatter weekdayFormatter = new WeekdayFormatter(this);
                    // With limit -1, joinToString joins every element with the separator and no
                    // prefix or postfix, so the truncation text is never used. Each element goes
                    // through WeekdayFormatter, and its exception for an out-of-range value stops
                    // the whole parse.
                    String weekdays = ArraysKt.joinToString(byWeekDay, NPStringFog.decode(""), "", "", -1, "...",
                            weekdayFormatter);
                    rRuleComponentBuilder.append(NPStringFog.decode("") + weekdays + "");
                } else if (frequency.equals(NPStringFog.decode(""))) {
                    rRuleComponentBuilder.append(NPStringFog.decode(""));
                    if (interval != -1) {
                        rRuleComponentBuilder.append(intervalPrefix + (int) interval + "");
                    }
                    short[] byYearDay = rrule.byYearDay;
                    // The day-of-year and month lists are optional in this branch; an empty array
                    // just leaves that part out.
                    if (byYearDay.length != 0) {
                        if (byYearDay.length == 0) {
                            throw new IllegalArgumentException(NPStringFog.decode(""));
                        }
                        DayOfYearFormatter dayOfYearFormatter = new DayOfYearFormatter(this);
                        // Each value is checked by DayOfYearFormatter; for example, 366 passes and
                        // 367 throws.
                        String yearDays = ArraysKt.joinToString(byYearDay, NPStringFog.decode(""), "", "", -1, "...",
                                dayOfYearFormatter);
                        rRuleComponentBuilder.append(NPStringFog.decode("") + yearDays + "");
                    }
                    short[] byMonth = rrule.byMonth;
                    if (byMonth.length != 0) {
                        if (byMonth.length == 0) {
                            throw new IllegalArgumentException(NPStringFog.decode(""));
                        }
                        MonthFormatter monthFormatter = new MonthFormatter(this);
                        // MonthFormatter rejects 0 and any value above 12 while joining.
                        String months = ArraysKt.joinToString(byMonth, NPStringFog.decode(""), "", "", -1, "...",
                                monthFormatter);
                        rRuleComponentBuilder.append(NPStringFog.decode("") + months + "");
                    }
                } else if (frequency.equals(NPStringFog.decode(""))) {
                    // This branch writes only the opening part and the interval; it reads no BY
                    // list.
                    rRuleComponentBuilder.append(NPStringFog.decode(""));
                    if (interval != -1) {
                        rRuleComponentBuilder.append(intervalPrefix + (int) interval + "");
                    }
                } else if (frequency.equals(NPStringFog.decode(""))) {
                    rRuleComponentBuilder.append(NPStringFog.decode(""));
                    if (interval != -1) {
                        rRuleComponentBuilder.append(intervalPrefix + (int) interval + "");
                    }
                    short[] byMonthDay = rrule.byMonthDay;
                    // A month-day list is required for this branch, unlike the optional lists in
                    // the branch above.
                    if (byMonthDay.length == 0) {
                        throw new IllegalArgumentException(NPStringFog.decode(""));
                    }
                    if (byMonthDay.length == 0) {
                        throw new IllegalArgumentException(NPStringFog.decode(""));
                    }
                    DayOfMonthFormatter dayOfMonthFormatter = new DayOfMonthFormatter(this);
                    // DayOfMonthFormatter accepts 1 to 31 and -30 to -1; for example, -31 throws.
                    String monthDays = ArraysKt.joinToString(byMonthDay, NPStringFog.decode(""), "", "", -1, "...",
                            dayOfMonthFormatter);
                    rRuleComponentBuilder.append(NPStringFog.decode("") + monthDays + "");
                } else {
                    // Any frequency not matched above rejects the event, and the frequency is
                    // added to the message.
                    throw new IllegalArgumentException(Intrinsics.stringPlus(NPStringFog.decode(""),
                            (Object) frequency));
                }
                // The rule end time is optional. When present it must parse, or checkNotNull
                // throws NullPointerException, which addToCalendar catches in its generic handler
                // rather than as an argument error.
                String ruleEndTime = rrule.endTime;
                if (ruleEndTime != null) {
                    Date untilDate = Companion.parseDate(companion, ruleEndTime);
                    Intrinsics.checkNotNull(untilDate);
                    // The until date is written in UTC
                    try {
                        // A new SimpleDateFormat is made on each call with Locale.US, so digits do
                        // not follow the device locale. Setting the time zone before format makes
                        // the output independent of the device's zone.
                        SimpleDateFormat format = new SimpleDateFormat(NPStringFog.decode(""),
                                Locale.US);
                        format.setTimeZone(TimeZone.getTimeZone(NPStringFog.decode("")));
                        untilValue = format.format(untilDate);
                    } catch (Exception e) {
                        DraraTixLog.e(e.getMessage());
                    }
                    // If formatting threw, the exception was only logged and untilValue is still
                    // null, so the event is rejected here.
                    if (untilValue == null) {
                        throw new IllegalArgumentException(NPStringFog.decode(""));
                    }
                    rRuleComponentBuilder.append(NPStringFog.decode("") + untilValue + "");
                }
            }
            String rruleValue = rRuleComponentBuilder.toString();
            fields.put(NPStringFog.decode(""), rruleValue);
        }
        return fields;
    }

    /**
     * Opens the calendar app with the parsed event prefilled.
     *
     * @return true if the calendar activity was started.
     */
    public boolean addToCalendar(String jsonData, Context context) {
        // Holds the log text picked by whichever catch ran; it is only reached on failure.
        String message;
        try {
            Map<String, Object> eventFields = parseEvent(jsonData);
            // Action and type are fixed constants; every map entry becomes an extra under its own
            // key.
            Intent intent = new Intent(NPStringFog.decode(""))
                    .setType(NPStringFog.decode(""));
            for (String key : eventFields.keySet()) {
                Object value = eventFields.get(key);
                // Long and Integer values keep their numeric type as long and int extras, and
                // everything else is cast to String. A new value type added in parseEvent would
                // need its own branch here, or it fails with ClassCastException.
                if (value instanceof Long) {
                    intent.putExtra(key, ((Number) value).longValue());
                    continue;
                }
                if (value instanceof Integer) {
                    intent.putExtra(key, ((Number) value).intValue());
                    continue;
                }
                // A null value throws here and ends in the generic catch, so the activity is not
                // started.
                if (value == null) {
                    throw new NullPointerException(NPStringFog.decode(""));
                }
                intent.putExtra(key, (String) value);
            }
            // Required when starting an activity from outside an activity context
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Throws ActivityNotFoundException when no app handles the intent; that failure and
            // every other one return false.
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException notFoundException) {
            message = NPStringFog.decode("");
        } catch (IllegalArgumentException argumentException) {
            message = NPStringFog.decode("");
        } catch (Exception e) {
            // IOException from parseEvent and runtime errors such as NullPointerException or
            // ClassCastException all land here.
            message = NPStringFog.decode("");
        }
        // Failures are logged at debug level only and reported to the caller as false.
        DraraTixLog.d(message);
        return false;
    }

    public static final class Companion {
        /**
         * Tries each known date pattern in UTC and returns the first successful parse, or null.
         */
        public static final Date parseDate(Companion companion, String value) {
            // Remembers which pattern succeeded, used only in the log line.
            String parseFormat = null;
            Date date = null;
            for (String pattern : CalendarEventHelper.dateFormats) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                    // Every pattern is tried in the same fixed time zone, so text with no zone is
                    // read in that zone rather than the device's.
                    format.setTimeZone(TimeZone.getTimeZone(NPStringFog.decode("")));
                    date = format.parse(value);
                    // A null result moves on to the next pattern; a non-null one falls through to
                    // the break.
                    if (date == null) {
                        continue;
                    }
                    parseFormat = pattern;
                } catch (IllegalArgumentException | ParseException e) {
                    continue;
                }
                break;
            }
            // date is non-null only when the loop broke on a success, so null here means no
            // pattern fit, and the caller decides how to fail.
            DraraTixLog.d(date == null ? Intrinsics.stringPlus(NPStringFog.decode(""), (Object) value)
                    : value + NPStringFog.decode("") + parseFormat);
            return date;
        }
    }
}
