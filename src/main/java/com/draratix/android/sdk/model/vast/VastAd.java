/*
 * Holds one parsed VAST ad and gives filtered and grouped views over it, while the nested Parser
 * builds it from a JSON object. Parser.parse reads one required nested object and fills four
 * parts: tracking urls, a timeline with tracking events and url pairs, key-value text pairs, and
 * creatives with their events, tracking events and click url. Absent arrays give empty lists, and
 * an absent timing section gives a timeline made only of defaults. The query methods then filter
 * those lists by a fixed name or value and group them by event name, by offset in whole seconds,
 * or by label. Each query builds new collections and only reads the ad's own lists.
 */
package com.draratix.android.sdk.model.vast;

import com.draratix.android.sdk.utility.JsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model of a VAST ad and the parser that builds it from JSON.
 */
public final class VastAd {

    /**
     * A single parser instance can be shared, because parse keeps no fields and works only on its
     * argument.
     */
    public static final Parser PARSER = new Parser();

    public final List<VastUrl> trackingUrls;

    /**
     * Never null when built by the parser, which puts in a default timeline with empty lists if
     * the JSON has no timing section.
     */
    public final VastTimeline timing;

    public final List<VastTextPair> keyValues;

    public final List<VastCreative> creatives;

    /**
     * Primary VAST Ad Constructor.
     *
     * @param trackingUrls the ad's tracking urls.
     * @param timing the ad's timeline with its tracking events and url pairs.
     * @param keyValues the ad's key-value pairs.
     * @param creatives the ad's creatives.
     */
    public VastAd(List<VastUrl> trackingUrls, VastTimeline timing, List<VastTextPair> keyValues, List<VastCreative> creatives) {
        // All four null checks run before any field is assigned.
        Intrinsics.checkNotNullParameter(trackingUrls, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(timing, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(keyValues, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(creatives, NPStringFog.decode(""));

        this.trackingUrls = trackingUrls;
        this.timing = timing;
        this.keyValues = keyValues;
        this.creatives = creatives;
    }

    /**
     * Returns the secondary url of the first url pair with the matching primary value
     * and a non-blank secondary url, or null if there is none.
     */
    public final String getFirstUnkeyedValue() {
        // Linear scan that stops at the first match, so the order of urlPairs decides which
        // secondary url is returned.
        VastUrlPair firstPair = null;
        for (VastUrlPair pair : timing.urlPairs) {
            // areEqual is a null-safe equals. isBlank rejects empty and whitespace-only urls, so a
            // matching pair whose secondary url is "  " is skipped.
            if (Intrinsics.areEqual(pair.primaryUrl, NPStringFog.decode("")) && !StringsKt.isBlank(pair.secondaryUrl)) {
                firstPair = pair;
                break;
            }
        }
        // Returns null when no pair matches, which includes an empty urlPairs list.
        return firstPair == null ? null : firstPair.secondaryUrl;
    }

    /**
     * Returns the secondary urls of all url pairs with the matching primary value
     * and a non-blank secondary url.
     */
    public final List<String> getUnkeyedValues() {
        List<String> results = new ArrayList<>();
        Iterable urlPairs = timing.urlPairs;
        // The code filters into matchingPairs first and then maps to urls, so the results keep
        // list order and duplicate urls.
        Collection matchingPairs = new ArrayList();

        for (Object element : urlPairs) {
            VastUrlPair pair = (VastUrlPair) element;
            if (Intrinsics.areEqual(pair.primaryUrl, NPStringFog.decode("")) && !StringsKt.isBlank(pair.secondaryUrl)) {
                matchingPairs.add(element);
            }
        }

        // The cast holds because matchingPairs was created as an ArrayList.
        for (VastUrlPair pair : (List<VastUrlPair>) matchingPairs) {
            results.add(pair.secondaryUrl);
        }
        return results;
    }

    /**
     * Groups the values of the key-value pairs by their label.
     */
    public final Map<String, List<String>> getKeyValueMap() {
        Map<String, List<String>> results = new HashMap<>();
        for (VastTextPair pair : keyValues) {
            List<String> values = results.get(pair.label);
            if (values == null) {
                values = new ArrayList<>();
            }
            // The current group is copied, extended and put back under the same label, which works
            // the same as appending. For example, labels a, b, a with values 1, 2, 3 give {a=[1,
            // 3], b=[2]}; duplicate values are kept.
            List<String> mutableValues = CollectionsKt.toMutableList((Collection)values);
            mutableValues.add(pair.value);
            results.put(pair.label, mutableValues);
        }
        return results;
    }

    /**
     * Groups the urls of the timeline's tracking events by event name,
     * leaving out the events with the excluded name and those with a blank url.
     */
    public final Map<String, List<String>> getTrackingUrlsByEvent() {
        Map<String, List<String>> results = new HashMap<>();
        Iterable trackingEvents = timing.trackingEvents;
        Collection matchingEvents = new ArrayList();

        for (Object element : trackingEvents) {
            VastTrackingEvent event = (VastTrackingEvent) element;
            // Leaves out the one event name that getTrackingUrlsByOffsetSeconds selects, so each
            // non-blank tracking event feeds exactly one of the two maps.
            if (!Intrinsics.areEqual(event.eventName, NPStringFog.decode("")) && !StringsKt.isBlank(event.eventUrl)) {
                matchingEvents.add(element);
            }
        }

        for (VastTrackingEvent event : (List<VastTrackingEvent>) matchingEvents) {
            List<String> urls = results.get(event.eventName);
            if (urls == null) {
                urls = new ArrayList<>();
            }
            // The code copies, appends and puts back, as in getKeyValueMap; urls keep their list
            // order within each event name.
            List<String> mutableUrls = CollectionsKt.toMutableList((Collection)urls);
            mutableUrls.add(event.eventUrl);
            results.put(event.eventName, mutableUrls);
        }
        return results;
    }

    /**
     * Groups the urls of the timeline's tracking events with the matching name and a non-blank url
     * by their offset in whole seconds.
     */
    public final Map<Long, List<String>> getTrackingUrlsByOffsetSeconds() {
        Map<Long, List<String>> results = new HashMap<>();
        Iterable trackingEvents = timing.trackingEvents;
        Collection matchingEvents = new ArrayList();

        for (Object element : trackingEvents) {
            VastTrackingEvent event = (VastTrackingEvent) element;
            // Selects only the event name that getTrackingUrlsByEvent leaves out, and drops blank
            // urls.
            if (Intrinsics.areEqual(event.eventName, NPStringFog.decode("")) && !StringsKt.isBlank(event.eventUrl)) {
                matchingEvents.add(element);
            }
        }

        for (VastTrackingEvent event : (List<VastTrackingEvent>) matchingEvents) {
            // Long division truncates toward zero: 1500 ms and 1999 ms both fall under key 1, 999
            // ms under key 0, and -1500 ms under key -1.
            long offsetSeconds = event.offsetMillis / 1000L;
            List<String> urls = results.get(offsetSeconds);
            if (urls == null) {
                urls = new ArrayList<>();
            }
            List<String> mutableUrls = CollectionsKt.toMutableList((Collection)urls);
            mutableUrls.add(event.eventUrl);
            results.put(offsetSeconds, mutableUrls);
        }
        return results;
    }

    /**
     * Returns the urls of all tracking urls.
     */
    public final List<String> getUrls() {
        Iterable urls = trackingUrls;
        // Presizes the list to the number of tracking urls. The output has the same length and
        // order as trackingUrls.
        Collection urlStrings = new ArrayList(CollectionsKt.collectionSizeOrDefault(urls, 10));
        for (Object item : urls) {
            VastUrl vastUrl = (VastUrl)item;
            urlStrings.add(vastUrl.url);
        }
        return (List) urlStrings;
    }

    /**
     * Returns the creatives that have at least one enabled event with a non-empty key
     * and the matching event value.
     */
    public final List<VastCreative> getActiveCreatives() {
        Iterable allCreatives = creatives;
        Collection activeCreatives = new ArrayList();

        for (Object element : allCreatives ) {
            VastCreative creative = (VastCreative) element;

            // Creatives with no events are skipped at once.
            if ( creative.events instanceof Collection && creative.events.isEmpty() )
                continue;

            for (VastEvent vastEvent : creative.events ) {
                // Events with an empty key never make a creative active, whatever their other
                // fields hold.
                if ( vastEvent.key.length() > 0 ) {
                    String event = vastEvent.event;
                    if ( event != null ) {
                        // A creative qualifies through an event whose value equals the fixed
                        // string and which is enabled. The break means each creative is added at
                        // most once, however many events match.
                        if ( event.contentEquals(NPStringFog.decode("")) && vastEvent.enabled ) {
                            activeCreatives.add(element);
                            break;
                        }
                    } else {
                        throw new NullPointerException( NPStringFog.decode(""));
                    }
                }
            }
        }
        return (List) activeCreatives;
    }

    /**
     * The ad is expired when an expiry is set and it lies before the ttl.
     */
    public final boolean isExpired() {
        // An expiresAt of 0 means no expiry, whatever the ttl. For example, expiresAt 100 with ttl
        // 200 is expired, while expiresAt 300 with ttl 200 is not.
        return this.timing.expiresAt != 0 && this.timing.expiresAt < this.timing.ttl;
    }


    public static final class Parser {

        /**
         * Throws JSONException when the nested ad object is missing, when an array element is not
         * an object, or when a tracking url entry lacks its string. Every other field uses opt
         * lookups, which default to "" for strings, 0 for numbers and false for booleans.
         */
        public final VastAd parse(JSONObject json) throws JSONException {

            // This is the only required top-level lookup, and the method stops here if it is
            // absent.
            JSONObject adJson = json.getJSONObject( NPStringFog.decode(""));

            JSONArray trackingUrlsArray = adJson.optJSONArray( NPStringFog.decode(""));
            List<VastUrl> trackingUrls = new ArrayList();
            // s is -1 when the array is absent, so the loop runs zero times; otherwise it is the
            // last index. For an array of 3, s is 2 and i runs from 0 to 2.
            for ( int i = 0, s = trackingUrlsArray == null ? -1 : trackingUrlsArray.length() -1; i <= s; i++ ) {
                // getString is required here, unlike the opt lookups used elsewhere, so an entry
                // without the url field fails the whole parse.
                String url = trackingUrlsArray.getJSONObject(i).getString(NPStringFog.decode(""));
                Intrinsics.checkNotNullExpressionValue(url, NPStringFog.decode(""));
                trackingUrls.add(new VastUrl(url));
            }

            // opt returns null when the key is missing. A value that is present but not an object
            // makes the cast throw ClassCastException.
            JSONObject timingJson = (JSONObject) adJson.opt(NPStringFog.decode(""));
            VastTimeline timing = null;
            if (timingJson != null) {
                // Missing values read as 0, which isExpired treats as no expiry for expiresAt.
                long ttl = timingJson.optLong(NPStringFog.decode(""));
                long expiresAt = timingJson.optLong(NPStringFog.decode(""));
                JSONObject sourceJson = (JSONObject) timingJson.opt(NPStringFog.decode(""));
                VastSource source = null;
                if (sourceJson != null) {
                    String type = sourceJson.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(type, NPStringFog.decode(""));
                    String uri = sourceJson.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(uri, NPStringFog.decode(""));
                    long offsetMillis = sourceJson.optLong(NPStringFog.decode(""));
                    long durationMillis = sourceJson.optLong(NPStringFog.decode(""));
                    source = new VastSource(type, uri, offsetMillis, durationMillis);
                }
                if (source == null) {
                    // Mask 15 sets all four arguments to their defaults, so the timeline gets a
                    // source offset of 0.
                    source = new VastSource(null, null, 0, 0, 15);
                }

                JSONArray jsonTracks = timingJson.optJSONArray( NPStringFog.decode(""));
                List<VastTrackingEvent> trackingEvents = new ArrayList();
                // Uses the same empty-safe bound as the tracking url loop.
                for ( int i = 0, s = jsonTracks == null ? -1 : jsonTracks.length() -1; i <= s; i++ ) {
                    JSONObject jsonTrack = jsonTracks.getJSONObject(i);

                    String eventUrl = jsonTrack.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(eventUrl, "");
                    String eventName = jsonTrack.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(eventName, "");
                    // The offset is kept in milliseconds; getTrackingUrlsByOffsetSeconds converts
                    // it to seconds later.
                    long offset = jsonTrack.optLong(NPStringFog.decode(""));
                    trackingEvents.add(new VastTrackingEvent(eventUrl, eventName, offset));
                }

                JSONArray jsonUrlPairs = timingJson.optJSONArray( NPStringFog.decode(""));
                List<VastUrlPair> urlPairs = new ArrayList();
                for (int i = 0, s = jsonUrlPairs == null ? -1 : jsonUrlPairs.length() -1; i <= s; i++ ) {
                    JSONObject jsonPair = jsonUrlPairs.getJSONObject(i);

                    String key = jsonPair.optString("");
                    Intrinsics.checkNotNullExpressionValue(key, NPStringFog.decode(""));
                    String value = jsonPair.optString( NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(value, "");
                    urlPairs.add(new VastUrlPair(key, value));
                }
                // The timeline keeps only the source's offset.
                timing = new VastTimeline(ttl, expiresAt, source, trackingEvents, urlPairs);
            }
            if (timing == null) {
                // Mask 31 defaults all five arguments: 0, 0, a default source and two new empty
                // lists. timing is therefore never null, and the query methods iterate over empty
                // lists.
                timing = new VastTimeline(0, 0, null, null, null, 31);
            }
            JSONArray keyValuePairsArray = adJson.optJSONArray( NPStringFog.decode(""));
            List<VastTextPair> keyValues = new ArrayList();
            // Key-value pairs use the same empty-safe loop; a missing array gives an empty
            // keyValues list.
            for ( int i = 0, s = keyValuePairsArray == null ? -1 : keyValuePairsArray.length() -1; i <= s; i++ ) {
                JSONObject keyValue = keyValuePairsArray.getJSONObject(i);
                String key = keyValue.optString("");
                Intrinsics.checkNotNullExpressionValue(key, NPStringFog.decode(""));
                String value = keyValue.optString( NPStringFog.decode(""));
                Intrinsics.checkNotNullExpressionValue(value, "");
                keyValues.add(new VastTextPair(key, value));
            }

            JSONArray jsonCreatives = adJson.optJSONArray( NPStringFog.decode(""));
            List<VastCreative> creatives = new ArrayList();
            for ( int i = 0, s = jsonCreatives == null ? -1 : jsonCreatives.length() -1; i <= s; i++ ) {
                JSONObject jsonCreative = jsonCreatives.getJSONObject(i);

                String type = jsonCreative.optString(NPStringFog.decode(""));
                Intrinsics.checkNotNullExpressionValue(type, NPStringFog.decode(""));

                JSONArray jsonEvents = jsonCreative.optJSONArray( NPStringFog.decode(""));
                List<VastEvent> events = new ArrayList();
                // The inner loop uses ii and ss so that it does not shadow the outer creative
                // index i.
                for ( int ii = 0, ss = jsonEvents == null ? -1 : jsonEvents.length() -1; ii <= ss; ii++ ) {
                    JSONObject jsonEvent = jsonEvents.getJSONObject(ii);

                    String key = jsonEvent.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue( key, "");
                    String event = jsonEvent.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(event, NPStringFog.decode(""));
                    // optBoolean gives false when the flag is missing, so such events never make
                    // their creative active.
                    boolean enabled = jsonEvent.optBoolean(NPStringFog.decode(""));
                    events.add(new VastEvent(key, event, enabled));
                }

                // These per-creative tracking events are separate from the timeline's, and the
                // ad's query methods do not read them.
                JSONArray jsonTrackingEvents = jsonCreative.optJSONArray( NPStringFog.decode(""));
                List<VastTrackingEvent> trackingEvents = new ArrayList();
                for (int ii = 0, ss = jsonTrackingEvents == null ? -1 : jsonTrackingEvents.length() - 1; ii <= ss; ii++ ) {
                    JSONObject jsonTracking = jsonTrackingEvents.getJSONObject(ii);

                    String eventUrl = jsonTracking.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(eventUrl,"" );
                    String eventName = jsonTracking.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(eventName, "");
                    long offset = jsonTracking.optLong(NPStringFog.decode(""));
                    trackingEvents.add(new VastTrackingEvent(eventUrl, eventName, offset));
                }
                // optJSONObject returns null when the key is missing or is not an object, and then
                // clickUrl stays null.
                JSONObject clickThrough = jsonCreative.optJSONObject(NPStringFog.decode(""));
                String clickUrl = clickThrough == null ? null : JsonUtils.safeGetString(clickThrough, NPStringFog.decode(""));
                // A creative without a type field gets "" as its type.
                creatives.add(new VastCreative(type, events, trackingEvents, clickUrl));
            }
            // The parsed lists are handed to the ad directly rather than copied.
            return new VastAd(trackingUrls, timing, keyValues, creatives);
        }
    }
}
