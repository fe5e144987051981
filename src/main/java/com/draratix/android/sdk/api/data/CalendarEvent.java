/*
 * Holds one calendar event in immutable public fields. Everything is text except the recurrence,
 * which arrives already parsed as a RecurrenceRule.
 */
package com.draratix.android.sdk.api.data;

/**
 * A calendar event as an ad asks to add it: text fields as given, times still unparsed.
 */
public final class CalendarEvent {
    public final String description;
    public final String location;
    public final String summary;
    public final String startTime;
    public final String endTime;
    public final String allDay;
    public final String calendarId;
    public final String extraProperty;
    public final RecurrenceRule rrule;

    /**
     * Stores each argument exactly as passed, with no checks or copies. Any format of startTime,
     * endTime or allDay reaches the fields unchanged.
     */
    public CalendarEvent(String description, String location, String summary, String startTime, String endTime,
                         String allDay, String calendarId, String extraProperty, RecurrenceRule rrule) {
        this.description = description;
        this.location = location;
        this.summary = summary;
        this.startTime = startTime;
        this.endTime = endTime;
        this.allDay = allDay;
        this.calendarId = calendarId;
        this.extraProperty = extraProperty;
        this.rrule = rrule;
    }
}
