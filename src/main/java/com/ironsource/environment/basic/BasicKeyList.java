/*
 * Holds the only key that BasicCollector asks its DataProvider for.
 */
package com.ironsource.environment.basic;

import java.util.List;

import kotlin.collections.CollectionsKt;

import obfuse.NPStringFog;

public final class BasicKeyList {
    final List<String> keys = CollectionsKt.listOf(NPStringFog.decode(""));
}
