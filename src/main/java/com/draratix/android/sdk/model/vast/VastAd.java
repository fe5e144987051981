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

    public static final Parser PARSER = new Parser();

    public final List<VastUrl> trackingUrls;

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
        VastUrlPair vastUrlPair = null;
        for (VastUrlPair vup : timing.urlPairs) {
            if (Intrinsics.areEqual((Object) vup.primaryUrl, (Object) NPStringFog.decode("")) && !StringsKt.isBlank(vup.secondaryUrl)) {
                vastUrlPair = vup;
                break;
            }
        }
        return vastUrlPair == null ? null : vastUrlPair.secondaryUrl;
    }

    /**
     * Returns the secondary urls of all url pairs with the matching primary value
     * and a non-blank secondary url.
     */
    public final List<String> getUnkeyedValues() {
        List<String> results = new ArrayList<>();
        Iterable d1 = timing.urlPairs;
        Collection destination = new ArrayList();

        for (Object element : d1) {
            VastUrlPair it = (VastUrlPair) element;
            if (Intrinsics.areEqual((Object) it.primaryUrl, (Object) NPStringFog.decode("")) && !StringsKt.isBlank(it.secondaryUrl)) {
                destination.add(element);
            }
        }

        for (VastUrlPair vup : (List<VastUrlPair>) destination) {
            results.add(vup.secondaryUrl);
        }
        return results;
    }

    /**
     * Groups the values of the key-value pairs by their label.
     */
    public final Map<String, List<String>> getKeyValueMap() {
        Map<String, List<String>> results = new HashMap<>();
        for (VastTextPair vtp : keyValues) {
            List<String> slot = results.get(vtp.label);
            if (slot == null) {
                slot = new ArrayList<>();
            }
            List<String> mutableSlot = CollectionsKt.toMutableList((Collection)slot);
            mutableSlot.add(vtp.value);
            results.put(vtp.label, mutableSlot);
        }
        return results;
    }

    /**
     * Groups the urls of the timeline's tracking events by event name,
     * leaving out the events with the excluded name and those with a blank url.
     */
    public final Map<String, List<String>> getTrackingUrlsByEvent() {
        Map<String, List<String>> results = new HashMap<>();
        Iterable c1 = timing.trackingEvents;
        Collection destination = new ArrayList();

        for (Object element : c1) {
            VastTrackingEvent it = (VastTrackingEvent) element;
            if (!Intrinsics.areEqual(it.eventName, NPStringFog.decode("")) && !StringsKt.isBlank(it.eventUrl)) {
                destination.add(element);
            }
        }

        for (VastTrackingEvent vte : (List<VastTrackingEvent>) destination) {
            List<String> slot = results.get(vte.eventName);
            if (slot == null) {
                slot = new ArrayList<>();
            }
            List<String> mutableSlot = CollectionsKt.toMutableList((Collection)slot);
            mutableSlot.add(vte.eventUrl);
            results.put(vte.eventName, mutableSlot);
        }
        return results;
    }

    /**
     * Groups the urls of the timeline's tracking events with the matching name and a non-blank url
     * by their offset in whole seconds.
     */
    public final Map<Long, List<String>> getTrackingUrlsByOffsetSeconds() {
        Map<Long, List<String>> results = new HashMap<>();
        Iterable listToIterateOver = timing.trackingEvents;
        Collection destinationList = new ArrayList();

        for (Object element : listToIterateOver) {
            VastTrackingEvent it = (VastTrackingEvent) element;
            if (Intrinsics.areEqual(it.eventName, NPStringFog.decode("")) && !StringsKt.isBlank(it.eventUrl)) {
                destinationList.add(element);
            }
        }

        for (VastTrackingEvent vte : (List<VastTrackingEvent>) destinationList) {
            long segment = vte.offsetMillis / 1000L;
            List<String> slot = results.get(segment);
            if (slot == null) {
                slot = new ArrayList<>();
            }
            List<String> mutableSlot = CollectionsKt.toMutableList((Collection)slot);
            mutableSlot.add(vte.eventUrl);
            results.put(segment, mutableSlot);
        }
        return results;
    }

    /**
     * Returns the urls of all tracking urls.
     */
    public final List<String> getUrls() {
        Iterable c1 = trackingUrls;
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(c1, 10));
        for (Object item : c1) {
            VastUrl it = (VastUrl)item;
            destination.add(it.url);
        }
        return (List) destination;
    }

    /**
     * Returns the creatives that have at least one enabled event with a non-empty key
     * and the matching event value.
     */
    public final List<VastCreative> getActiveCreatives() {
        Iterable d1 = creatives;
        Collection destination = new ArrayList();

        for (Object element : d1 ) {
            VastCreative it = (VastCreative) element;

            if ( it.events instanceof Collection && it.events.isEmpty() )
                continue;

            for (VastEvent vastEvent : it.events ) {
                if ( vastEvent.key.length() > 0 ) {
                    String event = vastEvent.event;
                    if ( event != null ) {
                        if ( event.contentEquals(NPStringFog.decode("")) && vastEvent.enabled ) {
                            destination.add(element);
                            break;
                        }
                    } else {
                        throw new NullPointerException( NPStringFog.decode(""));
                    }
                }
            }
        }
        return (List) destination;
    }

    /**
     * The ad is expired when an expiry is set and it lies before the ttl.
     */
    public final boolean isExpired() {
        return this.timing.expiresAt != 0 && this.timing.expiresAt < this.timing.ttl;
    }


    public static final class Parser {

        public final VastAd parse(JSONObject json) throws JSONException {

            JSONObject json2 = json.getJSONObject( NPStringFog.decode(""));

            JSONArray trackingUrlsArray = json2.optJSONArray( NPStringFog.decode(""));
            List<VastUrl> trackingUrls = new ArrayList();
            for ( int i = 0, s = trackingUrlsArray == null ? -1 : trackingUrlsArray.length() -1; i <= s; i++ ) {
                String url = trackingUrlsArray.getJSONObject(i).getString(NPStringFog.decode(""));
                Intrinsics.checkNotNullExpressionValue(url, NPStringFog.decode(""));
                trackingUrls.add(new VastUrl(url));
            }

            JSONObject timingJson = (JSONObject) json2.opt(NPStringFog.decode(""));
            VastTimeline timing = null;
            if (timingJson != null) {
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
                    source = new VastSource(null, null, 0, 0, 15);
                }

                JSONArray jsonTracks = timingJson.optJSONArray( NPStringFog.decode(""));
                List<VastTrackingEvent> trackingEvents = new ArrayList();
                for ( int i = 0, s = jsonTracks == null ? -1 : jsonTracks.length() -1; i <= s; i++ ) {
                    JSONObject jsonTrack = jsonTracks.getJSONObject(i);

                    String eventUrl = jsonTrack.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(eventUrl, "");
                    String eventName = jsonTrack.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(eventName, "");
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
                timing = new VastTimeline(ttl, expiresAt, source, trackingEvents, urlPairs);
            }
            if (timing == null) {
                timing = new VastTimeline(0, 0, null, null, null, 31);
            }
            JSONArray keyValuePairsArray = json2.optJSONArray( NPStringFog.decode(""));
            List<VastTextPair> keyValues = new ArrayList();
            for ( int i = 0, s = keyValuePairsArray == null ? -1 : keyValuePairsArray.length() -1; i <= s; i++ ) {
                JSONObject keyValue = keyValuePairsArray.getJSONObject(i);
                String key = keyValue.optString("");
                Intrinsics.checkNotNullExpressionValue(key, NPStringFog.decode(""));
                String value = keyValue.optString( NPStringFog.decode(""));
                Intrinsics.checkNotNullExpressionValue(value, "");
                keyValues.add(new VastTextPair(key, value));
            }

            JSONArray jsonCreatives = json2.optJSONArray( NPStringFog.decode(""));
            List<VastCreative> creatives = new ArrayList();
            for ( int i = 0, s = jsonCreatives == null ? -1 : jsonCreatives.length() -1; i <= s; i++ ) {
                JSONObject jsonCreative = jsonCreatives.getJSONObject(i);

                String type = jsonCreative.optString(NPStringFog.decode(""));
                Intrinsics.checkNotNullExpressionValue(type, NPStringFog.decode(""));

                JSONArray jsonEvents = jsonCreative.optJSONArray( NPStringFog.decode(""));
                List<VastEvent> events = new ArrayList();
                for ( int ii = 0, ss = jsonEvents == null ? -1 : jsonEvents.length() -1; ii <= ss; ii++ ) {
                    JSONObject jsonEvent = jsonEvents.getJSONObject(ii);

                    String key = jsonEvent.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue( key, "");
                    String event = jsonEvent.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(event, NPStringFog.decode(""));
                    boolean enabled = jsonEvent.optBoolean(NPStringFog.decode(""));
                    events.add(new VastEvent(key, event, enabled));
                }

                JSONArray jsonTrackingEvents = jsonCreative.optJSONArray( NPStringFog.decode(""));
                List<VastTrackingEvent> mediaFiles = new ArrayList();
                for (int ii = 0, ss = jsonTrackingEvents == null ? -1 : jsonTrackingEvents.length() - 1; ii <= ss; ii++ ) {
                    JSONObject jsonMedia = jsonTrackingEvents.getJSONObject(ii);

                    String deliveryMethod = jsonMedia.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(deliveryMethod,"" );
                    String mime = jsonMedia.optString(NPStringFog.decode(""));
                    Intrinsics.checkNotNullExpressionValue(mime, "");
                    long offset = jsonMedia.optLong(NPStringFog.decode(""));
                    mediaFiles.add(new VastTrackingEvent(deliveryMethod, mime, offset));
                }
                JSONObject clickThrough = jsonCreative.optJSONObject(NPStringFog.decode(""));
                String clickUrl = clickThrough == null ? null : JsonUtils.safeGetString(clickThrough, NPStringFog.decode(""));
                creatives.add(new VastCreative(type, events, mediaFiles, clickUrl));
            }
            return new VastAd(trackingUrls, timing, keyValues, creatives);
        }
    }
}
