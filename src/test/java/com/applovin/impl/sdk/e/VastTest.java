/*
 * Tests the VAST model and tasks against one fixed document whose tracker and media URLs point at
 * a loopback server. context wraps the document in an AdContext for ad 7, and parsedAd builds a
 * VastAd from the document's parsed parts. The tests go through parsing into the model, tracker
 * URL expansion and firing, failure reporting and the error rules, and finally the load, fetch,
 * build and cache tasks. Outcomes are read from the listener's ordered events list and from the
 * paths the server logged.
 */
package com.applovin.impl.sdk.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.XmlNode;
import com.applovin.impl.sdk.utils.XmlParser;
import com.applovin.impl.vast.AdContext;
import com.applovin.impl.vast.ErrorCode;
import com.applovin.impl.vast.VastAd;
import com.applovin.impl.vast.VastVerification;
import com.applovin.impl.vast.VastAdList;
import com.applovin.impl.vast.VastCreative;
import com.applovin.impl.vast.VastKeyValue;
import com.applovin.impl.vast.VastMediaInfo;
import com.applovin.impl.vast.VastTextPair;
import com.applovin.impl.vast.VastTrackingEvent;
import com.applovin.impl.vast.VastUtils;
import com.applovin.impl.vast.VastVideo;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The VAST part: its model parsed from a document, its trackers, a failed load and the load tasks.
 * The first commit's parsers name every element and attribute by a hidden string (""), so they
 * find none of a real document's; the creative, media files and companion resource are read by
 * the project's own classes under their VAST names. The macros of a tracker's URL are hidden too.
 */
@RunWith(RobolectricTestRunner.class)
public class VastTest {
    private SdkContext sdk;
    private Loopback server;
    /**
     * Records the listener's calls in order, as "received <ad id>" or "failed <code>".
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<AppLovinAd> ads = new CopyOnWriteArrayList<>();

    private final AppLovinAdLoadListener listener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            ads.add(ad);
            events.add("received " + ad.getAdIdNumber());
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            events.add("failed " + errorCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        sdk = new SdkContext(RuntimeEnvironment.getApplication());
        // Only paths under /media/ and /t/ are answered. A request for any other path gets the
        // server's own 404.
        server = new Loopback().answer("/media/", 200, "bytes").answer("/t/", 200, "");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The document is one inline ad with impression and error trackers, a linear creative with two
     * media files, a companion with a static image and one verification.
     */
    private String document() {
        return "<VAST version=\"3.0\"><Ad id=\"1\"><InLine>"
                + "<Impression>" + server.url("/t/impression") + "</Impression>"
                + "<Error>" + server.url("/t/error?code=[ERRORCODE]") + "</Error>"
                + "<Creatives><Creative><Linear skipoffset=\"00:00:05\"><Duration>00:00:15.250</Duration>"
                + "<TrackingEvents><Tracking event=\"start\">" + server.url("/t/start") + "</Tracking></TrackingEvents>"
                + "<MediaFiles><MediaFile type=\"image/png\">" + server.url("/media/poster.png") + "</MediaFile>"
                + "<MediaFile type=\"video/mp4\">" + server.url("/media/video.mp4") + "</MediaFile></MediaFiles>"
                + "</Linear></Creative><Creative><CompanionAds><Companion width=\"300\" height=\"250\">"
                + "<StaticResource creativeType=\"image/png\">" + server.url("/media/companion.png") + "</StaticResource>"
                + "</Companion></CompanionAds></Creative></Creatives>"
                + "<AdVerifications><Verification vendor=\"v\">"
                + "<JavaScriptResource apiFramework=\"omid\">" + server.url("/t/omid.js") + "</JavaScriptResource>"
                + "</Verification></AdVerifications></InLine></Ad></VAST>";
    }

    private AdContext context() throws Exception {
        // The data carries ad_id 7 and the document, with empty extra data.
        return new AdContext(new JSONObject().put("ad_id", 7).put("", document()), new JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, sdk);
    }

    /** Runs the UI thread until there are this many events. */
    private void awaitEvents(int count) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 s, idling the main looper so that listener calls
        // posted to the UI thread get delivered.
        for (int i = 0; i < 250 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(events.toString(), count, events.size());
    }

    private VastAd parsedAd(XmlNode root, AdContext context) {
        // Each part comes from its own element: Linear gives the creative, Companion the
        // companion, AdVerifications the container and InLine's Impression children the impression
        // trackers. The context supplies the ad's data, source and creation time.
        VastCreative creative = VastCreative.parse(root.findChild("Linear"), null, context, sdk);
        VastVideo companion = VastVideo.parse(root.findChild("Companion"), null, context, sdk);
        VastAdList verifications = VastAdList.parse(root.findChild("AdVerifications"), null, context, sdk);
        Set<VastTrackingEvent> impressions = new HashSet<>();
        VastUtils.addTrackers(root.findChild("InLine").getChildren("Impression"), impressions, context, sdk);
        return new VastAd.Builder().setSdk(sdk).setData(context.getData()).setExtraData(context.getExtraData()).setSource(context.getSource())
                .setCreationTimeMs(context.getCreationTimeMs()).setCreative(creative).setCompanion(companion).setContainer(verifications).setImpressionTrackers(impressions).build();
    }

    @Test
    public void documentParsesIntoTheModel() throws Exception {
        AdContext context = context();
        XmlNode root = XmlParser.parse(document(), sdk);

        VastAd ad = parsedAd(root, context);

        VastCreative creative = ad.getCreative();
        // A duration of 00:00:15.250 gives 15, with the fraction of a second dropped.
        assertEquals(15, creative.getDuration());
        // skipoffset 00:00:05 gives a skip offset of 5.
        assertEquals(5f, ad.getSkipOffset(), 0f);
        assertEquals(2, creative.getMediaFiles().size());
        // Both files are kept, but the ad's chosen media file is the mp4, not the png.
        assertEquals(server.url("/media/video.mp4"), ad.getMediaFile().getUri().toString());
        assertTrue(creative.getTrackersByKey().isEmpty()); // the tracking events' names are hidden
        assertTrue(ad.getTrackingEvents(VastAd.TrackingPhase.VIDEO, "start").isEmpty());
        VastMediaInfo companion = ad.getCompanion().getResourceInfo();
        assertEquals(VastMediaInfo.ResourceType.STATIC, companion.getType());
        assertEquals(server.url("/media/companion.png"), companion.getUri().toString());
        assertNull(ad.getCompanion().getMediaUri());
        assertTrue(ad.getContainer().getVerifications().isEmpty()); // the verification elements' name is hidden
        // Ad id 7 comes from the context's data.
        assertEquals(7, ad.getAdIdNumber());
        assertEquals(context.getCreationTimeMs(), ad.getCreatedAtMillis());

        Set<VastTrackingEvent> impressions = ad.getTrackingEvents(VastAd.TrackingPhase.IMPRESSION, "");
        VastTrackingEvent impression = impressions.iterator().next();
        assertEquals(server.url("/t/impression"), impression.getUrl());
        assertNull(impression.getEventName());
        assertFalse(impression.isTriggered(Long.MAX_VALUE, 100)); // no offset: it never fires by time
        VastVerification verification = VastVerification.parse(root.findChild("Verification"), context, sdk);
        assertNull(verification.getVendor());
        assertTrue(verification.getResources().isEmpty());
        VastKeyValue resource = VastKeyValue.parse(root.findChild("JavaScriptResource"), sdk);
        assertNull(resource.getKey());
        assertEquals(server.url("/t/omid.js"), resource.getValue());
        // toString joins the element's text with its second value, which is null here.
        assertEquals(server.url("/t/impression") + "null", VastTextPair.parse(root.findChild("Impression"), null, sdk).toString());
    }

    @Test
    public void trackersExpandTheirHiddenMacrosAndSoNeverReachTheServer() throws Exception {
        Set<VastTrackingEvent> trackers = new HashSet<>();
        // The trackers come from the InLine's Error element.
        VastUtils.addTrackers(XmlParser.parse(document(), sdk).findChild("InLine").getChildren("Error"), trackers, context(), sdk);
        String url = trackers.iterator().next().getUrl();

        String expanded = VastUtils.expandTrackingUrl(url, -1, null, ErrorCode.NO_MEDIA, sdk).toString();

        // each macro is "": the error code goes (twice) and then the cache buster (8 digits) between every two characters
        String cacheBuster = expanded.substring(0, 8);
        // The first eight characters must all be digits.
        assertTrue(cacheBuster, cacheBuster.matches("[0-9]{8}"));
        StringBuilder beforeCacheBuster = new StringBuilder();
        // Takes the characters at 8, 17, 26 and so on. In "12345678h12345678t" that gives "ht",
        // which leaves out the digits placed between them.
        for (int i = 8; i < expanded.length(); i += 9) beforeCacheBuster.append(expanded.charAt(i));
        assertEquals(url.replace("", "403").replace("", "403"), beforeCacheBuster.toString());
        // A string that is not a URL expands to null.
        assertNull(VastUtils.expandTrackingUrl("not a url", -1, null, ErrorCode.UNSPECIFIED, sdk));
        VastUtils.fireErrorTrackers(trackers, ErrorCode.NO_MEDIA, sdk);
        Thread.sleep(500);
        // Firing the error trackers sent nothing to the server within the 500 ms waited.
        assertTrue(server.asked.isEmpty());
    }

    @Test
    public void failedLoadTellsTheListenerAndAdErrorsFollowTheMedia() throws Exception {
        AdContext context = context();
        // The parsed document is added as a wrapper of the context before the failure is reported.
        context.getWrappers().add(XmlParser.parse(document(), sdk));

        VastUtils.notifyAdLoadFailed(context, listener, ErrorCode.NO_MEDIA, -6, sdk);

        // The listener heard of the failure at once, before anything waited.
        assertEquals("[failed -6]", events.toString());
        VastAd full = parsedAd(XmlParser.parse(document(), sdk), context);
        assertTrue(VastUtils.hasMediaFiles(full) && VastUtils.hasCompanionResource(full));
        assertNull(VastUtils.checkAdError(full));
        // The non-greedy pattern removes each MediaFile element on its own, so the companion
        // stays.
        String noMedia = document().replaceAll("<MediaFile .*?</MediaFile>", "");
        VastAd companionOnly = parsedAd(XmlParser.parse(noMedia, sdk), context);
        assertFalse(VastUtils.hasMediaFiles(companionOnly));
        // A companion resource alone is enough for no error.
        assertNull(VastUtils.checkAdError(companionOnly));
        // The greedy pattern replaces the whole companion with an empty element, which leaves the
        // ad neither media nor a companion resource.
        VastAd empty = parsedAd(XmlParser.parse(noMedia.replaceAll("<Companion .*</Companion>", "<Companion/>"), sdk), context);
        assertFalse(VastUtils.hasCompanionResource(empty));
        assertEquals(ErrorCode.NO_MEDIA, VastUtils.checkAdError(empty));
        // A null ad counts as having no media.
        assertEquals(ErrorCode.NO_MEDIA, VastUtils.checkAdError(null));
        Thread.sleep(300);
        assertTrue(server.asked.isEmpty()); // the error trackers' elements are named by hidden strings
    }

    @Test
    public void loadTasksStopAtTheHiddenElementNamesAndCachingHandsOnTheAd() throws Exception {
        JSONObject data = context().getData();

        // AdLoadTask: a document longer than the limit (0 unless set) is not parsed
        sdk.getTaskManager().execute(AdLoadTask.createFromAd(data, new JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, listener, sdk));
        awaitEvents(1);
        // within the limit it is parsed, but neither a wrapper nor an inline ad is found in it
        sdk.getSettingsStore().put(SettingKeys.VAST_MAX_DOCUMENT_LENGTH, 1 << 16);
        sdk.getTaskManager().execute(AdLoadTask.createFromAd(data, new JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, listener, sdk));
        awaitEvents(2);
        // AdFetchTask: the last wrapper's ad URL is not found; BuildVastAdTask: the ad that it builds has no media
        AdContext context = context();
        context.getWrappers().add(XmlParser.parse(document(), sdk));
        // Both tasks run on the test thread, one after the other, and report through the same
        // listener.
        new AdFetchTask(context, listener, sdk).run();
        new BuildVastAdTask(context, listener, sdk).run();
        awaitEvents(4);
        // The two loads report -6, the fetch reports -1 and the build reports -6, in that order.
        assertEquals("[failed -6, failed -6, failed -1, failed -6]", events.toString());

        // AdResourceCacheTask caches the media file and the companion's resource, then hands the ad on
        VastAd ad = parsedAd(XmlParser.parse(document(), sdk), context);
        // The cache task downloads the chosen media file and the companion's image.
        new AdResourceCacheTask(ad, sdk, listener).run();
        awaitEvents(5);
        // The listener receives the very same VastAd instance.
        assertSame(ad, ads.get(0));
        // A file scheme means the URI now points at a local cached copy.
        assertEquals("file", ad.getMediaFile().getUri().getScheme());
        assertEquals("file", ad.getCompanion().getResourceInfo().getUri().getScheme());
        assertTrue(server.asked.toString(), server.asked.containsAll(List.of("/media/video.mp4", "/media/companion.png")));
        // The png media file that was not chosen is never downloaded.
        assertFalse(server.asked.contains("/media/poster.png"));
    }
}
