/*
 * Lists the keys that EnvironmentCollector asks its DataProvider for. EnvironmentCollector copies
 * them into its own ArrayList, so changing that copy leaves this list untouched.
 */
package com.ironsource.environment.collector;

import java.util.List;

import kotlin.collections.CollectionsKt;

import obfuse.NPStringFog;

public class KeyList {
    /**
     * Every other entry is a literal instead of a value from NPStringFog.decode. All entries are
     * passed to the provider in this order.
     */
    final List<String> keys = CollectionsKt.listOf(new String[]{NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""});
}
