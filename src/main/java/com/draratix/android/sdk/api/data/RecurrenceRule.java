/*
 * Parses a recurrence rule from a JSON string into immutable fields. Companion.fromJson reads the
 * frequency and expiry as strings, the interval as a number, and four day or month lists through
 * shorts, then wraps the rule in a Result. A JSON syntax error, or a list element that is not an
 * integer, becomes a Result.Failure carrying the message and the exception instead of being
 * thrown.
 */
package com.draratix.android.sdk.api.data;

import com.draratix.android.sdk.utility.JsonUtils;
import com.draratix.android.sdk.utility.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * How a calendar event repeats (the MRAID calendar recurrence); an empty array means the part is absent.
 */
public final class RecurrenceRule {
    /**
     * Single shared holder for the parsing helpers, reached as RecurrenceRule.Companion.
     */
    public static final Companion Companion = new Companion();

    public final String frequency;
    /**
     * Cast from optInt, so a missing interval becomes 0 and a value above 32767 wraps around.
     */
    public final short interval;
    public final short[] byWeekDay;
    public final short[] byYearDay;
    public final short[] byMonth;
    public final short[] byMonthDay;
    public final String endTime;

    public RecurrenceRule(String frequency, short interval, short[] byWeekDay, short[] byYearDay, short[] byMonth,
                          short[] byMonthDay, String endTime) {
        this.frequency = frequency;
        this.interval = interval;
        this.byWeekDay = byWeekDay;
        this.byYearDay = byYearDay;
        this.byMonth = byMonth;
        this.byMonthDay = byMonthDay;
        this.endTime = endTime;
    }

    public static final class Companion {
        public Result<RecurrenceRule> fromJson(String json) {
            try {
                JSONObject rule = new JSONObject(json);
                return new Result.Success<>(new RecurrenceRule(JsonUtils.safeGetString(rule, "frequency"),
                        (short) rule.optInt("interval"), shorts(rule, "daysInWeek"), shorts(rule, "daysInYear"),
                        shorts(rule, "monthsInYear"), shorts(rule, "daysInMonth"),
                        JsonUtils.safeGetString(rule, "expires")));
            } catch (JSONException e) {
                // Failure code is 0, and the JSONException is kept alongside the message.
                return new Result.Failure<>("bad recurrence rule: " + e.getMessage(), 0, e);
            }
        }

        /**
         * A missing key or a value that is not an array gives an empty array; for example, a value
         * of [1,3] gives {1, 3}.
         */
        static short[] shorts(JSONObject rule, String key) throws JSONException {
            JSONArray array = rule.optJSONArray(key);
            short[] values = new short[array == null ? 0 : array.length()];
            for (int i = 0; i < values.length; i++) {
                // getInt throws JSONException for an element that cannot be read as a number,
                // which reaches fromJson's catch. The cast keeps only 16 bits, so 70000 becomes
                // 4464.
                values[i] = (short) array.getInt(i);
            }
            return values;
        }
    }
}
