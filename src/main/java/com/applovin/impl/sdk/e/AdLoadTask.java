/*
 * Drives the loading of a VAST ad as a chain of tasks. The factory methods pick a subclass by
 * input form: a parsed node, raw XML text, or ad JSON holding the XML. Each subclass reaches
 * processResponse with a parsed root, and processResponse records it on the shared VastRequest. It
 * then fetches the next wrapper, hands the collected chain to BuildVastAdTask, or fails through
 * handleError.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.vast.AdContext;
import com.applovin.impl.vast.ErrorCode;
import com.applovin.impl.vast.VastUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import obfuse.NPStringFog;

import org.json.JSONObject;

public abstract class AdLoadTask extends com.applovin.impl.sdk.e.BaseAdTask {

    private final AppLovinAdLoadListener listener;
    private final VastRequest context;

    /**
     * The context must be a VastRequest, as the cast below shows; createFromXml and createFromAd
     * build one.
     */
    AdLoadTask(AdContext ctx, AppLovinAdLoadListener listener, com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);

        if (ctx == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        this.listener = listener;
        this.context = (VastRequest) ctx;
    }

    public static AdLoadTask createFromResponse(
            final com.applovin.impl.sdk.utils.XmlNode response,
            final AdContext ctx,
            final AppLovinAdLoadListener listener,
            final com.applovin.impl.sdk.SdkContext sdk) {

        return new XmlNodeTask(response, ctx, listener, sdk);
    }

    /**
     * The first string is the text that XmlTextTask parses as XML. The JSON objects and source
     * seed a new VastRequest.
     */
    public static AdLoadTask createFromXml(
            final String json,
            final JSONObject data, final JSONObject extraData, final com.applovin.impl.sdk.ad.AdSource source,
            AppLovinAdLoadListener listener,
            com.applovin.impl.sdk.SdkContext sdk) {

        final VastRequest request = new VastRequest(data, extraData, source, sdk);
        return new XmlTextTask(json, request, listener, sdk);
    }

    /**
     * AdJsonTask reads the XML text from the data object itself, so only the JSON objects are
     * passed.
     */
    public static AdLoadTask createFromAd(
            final JSONObject data, final JSONObject extraData, final com.applovin.impl.sdk.ad.AdSource source,
            AppLovinAdLoadListener listener,
            com.applovin.impl.sdk.SdkContext sdk) {

        final VastRequest request = new VastRequest(data, extraData, source, sdk);
        return new AdJsonTask(request, listener, sdk);
    }

    /**
     * Any Throwable from the parser is caught and reported as XML_PARSING through handleError,
     * which notifies the listener. A null return tells the caller to stop.
     */
    protected com.applovin.impl.sdk.utils.XmlNode parseXml(String xml) {
        try {

            return com.applovin.impl.sdk.utils.XmlParser.parse(xml, sdk);
        } catch (Throwable failure) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {

                logError(NPStringFog.decode(""), failure);
            }

            handleError(ErrorCode.XML_PARSING);

            return null;
        }
    }

    /**
     * Every load failure in this chain ends here. The listener is notified with the shared context
     * and the fixed code -6.
     */
    void handleError(ErrorCode error) {
        if (com.applovin.impl.sdk.Logger.isEnabled()) {

            logError(NPStringFog.decode("") + error);
        }

        VastUtils.notifyAdLoadFailed(context, listener, error, -6, sdk);
    }

    void processResponse(com.applovin.impl.sdk.utils.XmlNode response) {
        // The count is read before the new node is added, so it is the number of responses already
        // in the chain.
        final int prevCount = context.getWrapperCount();

        if (com.applovin.impl.sdk.Logger.isEnabled()) {

            logDebug(NPStringFog.decode("") + prevCount);
        }


        // The node is recorded before the type checks, so BuildVastAdTask later merges every
        // response received, including this one.
        context.addWrapper(response);

        if (VastUtils.hasWrapper(response)) {
            final int maximumCount = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.VAST_MAX_WRAPPERS).intValue();

            // Example: with a limit of 3, a wrapper arriving when 3 responses are already stored
            // fails. One arriving after 2 triggers another fetch.
            if (prevCount >= maximumCount) {

                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                    logError(NPStringFog.decode("") + maximumCount);
                }

                handleError(ErrorCode.WRAPPER_LIMIT_REACHED);
                return;
            }

            if (com.applovin.impl.sdk.Logger.isEnabled()) {

                logDebug(NPStringFog.decode(""));
            }

            // The same context goes to the fetch task, so the next response extends this chain.
            sdk.getTaskManager().execute(new AdFetchTask(context, listener, sdk));
            return;
        }

        if (VastUtils.hasInLine(response)) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {

                logDebug(NPStringFog.decode(""));
            }

            sdk.getTaskManager().execute(new BuildVastAdTask(context, listener, sdk));
            return;
        }

        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logError(NPStringFog.decode(""));
        }

        handleError(ErrorCode.NO_WRAPPER_RESPONSE);
    }

    /**
     * Adds responses to the wrapper list of AdContext, rejecting null so the chain holds only
     * parsed nodes.
     */
    private static final class VastRequest extends AdContext {

        VastRequest(JSONObject data, JSONObject extraData, com.applovin.impl.sdk.ad.AdSource source, com.applovin.impl.sdk.SdkContext sdk) {
            super(data, extraData, source, sdk);
        }

        void addWrapper(com.applovin.impl.sdk.utils.XmlNode response) {
            if (response == null) {
                throw new IllegalArgumentException(NPStringFog.decode(""));
            }

            wrappers.add(response);
        }
    }

    private static final class XmlTextTask extends AdLoadTask {
        private final String xml;

        XmlTextTask(String response, AdContext request, AppLovinAdLoadListener listener, com.applovin.impl.sdk.SdkContext sdk) {
            super(request, listener, sdk);

            this.xml = response;
        }

        @Override
        public void run() {

            // A parse failure has already been reported by parseXml, so a null root simply ends
            // the task.
            final com.applovin.impl.sdk.utils.XmlNode root = parseXml(xml);
            if (root != null) processResponse(root);
        }
    }


    private static final class AdJsonTask extends AdLoadTask {

        private final JSONObject adData;

        AdJsonTask(AdContext request, AppLovinAdLoadListener listener, com.applovin.impl.sdk.SdkContext sdk) {
            super(request, listener, sdk);

            this.adData = request.getData();
        }

        @Override
        public void run() {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {

                logDebug(NPStringFog.decode(""));
            }

            final String xml = JsonUtils.getString(adData, NPStringFog.decode(""), null);

            final ErrorCode error;

            if (StringUtils.isValidString(xml)) {
                final int maximumCount = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.VAST_MAX_DOCUMENT_LENGTH).intValue();

                // Only documents strictly shorter than VAST_MAX_DOCUMENT_LENGTH are parsed.
                // Anything longer, or of exactly that length, is reported as XML_PARSING without
                // parsing.
                if (xml.length() < maximumCount) {

                    final com.applovin.impl.sdk.utils.XmlNode root = parseXml(xml);
                    if (root != null) processResponse(root);
                    return;
                }

                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                    logError(NPStringFog.decode(""));
                }

                error = ErrorCode.XML_PARSING;
            } else {
                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                    logError(NPStringFog.decode(""));
                }

                error = ErrorCode.NO_WRAPPER_RESPONSE;
            }

            handleError(error);
        }

    }

    private static final class XmlNodeTask extends AdLoadTask {
        private final com.applovin.impl.sdk.utils.XmlNode response;

        XmlNodeTask(com.applovin.impl.sdk.utils.XmlNode response, AdContext request, AppLovinAdLoadListener listener, com.applovin.impl.sdk.SdkContext sdk) {
            super(request, listener, sdk);

            // Unlike the other subclasses, this one also requires a non-null node and listener.
            if (response == null) {
                throw new IllegalArgumentException(NPStringFog.decode(""));
            }

            if (request == null) {
                throw new IllegalArgumentException(NPStringFog.decode(""));
            }

            if (listener == null) {
                throw new IllegalArgumentException(NPStringFog.decode(""));
            }

            this.response = response;
        }

        @Override
        public void run() {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {

                logDebug(NPStringFog.decode(""));
            }

            processResponse(response);
        }
    }

}
