package com.ironsource.environment.geo;

import java.util.List;

import kotlin.a.j;

import obfuse.NPStringFog;

public final class GeoKeyList {
    final List<String> keys = j.b(new String[]{NPStringFog.decode(""), "lat"});
}
