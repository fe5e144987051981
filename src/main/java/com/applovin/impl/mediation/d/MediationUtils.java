/*
 * Static helpers for the mediation code: an empty table of installed networks, network info that
 * names a network by its key, and the choice of task queue for the later steps of a waterfall by
 * ad format.
 */
package com.applovin.impl.mediation.d;

import com.applovin.impl.sdk.e.TaskManager;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import org.json.JSONObject;

/**
 * Mediation helpers.
 */
public class MediationUtils {
    /** The mediated networks that the app holds, by name; no adapter is part of this build. */
    public static JSONObject getInstalledNetworks(SdkContext sdk) {
        return new JSONObject();
    }

    /** The info of the network of this key: its name (the networks' adapters are stand-ins here). */
    public static JSONObject getNetworkInfo(String networkKey, SdkContext sdk) {
        JSONObject info = new JSONObject();
        // The name is the key itself, so a network response built from this shows the network key
        // wherever a name is read.
        JsonUtils.putString(info, "name", networkKey);
        return info;
    }

    /** The queue that loads the next ad of a waterfall of this format: banners, native, else fullscreen. */
    public static TaskManager.QueueType getWaterfallQueue(MaxAdFormat format) {
        // BANNER, MREC and LEADER share one queue and NATIVE has its own. Every other format, null
        // included, gets the third, because the == checks all fail.
        if (format == MaxAdFormat.BANNER || format == MaxAdFormat.MREC || format == MaxAdFormat.LEADER) {
            return TaskManager.QueueType.g;
        }
        return format == MaxAdFormat.NATIVE ? TaskManager.QueueType.h : TaskManager.QueueType.f;
    }
}
