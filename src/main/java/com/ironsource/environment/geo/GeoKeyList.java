/*
 * Holds two keys for GeoCollector: one from NPStringFog.decode, and "lat".
 */
package com.ironsource.environment.geo;

import java.util.List;

import kotlin.collections.CollectionsKt;

import obfuse.NPStringFog;

public final class GeoKeyList {
    final List<String> keys = CollectionsKt.listOf(new String[]{NPStringFog.decode(""), "lat"});
}
