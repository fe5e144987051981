package com.ironsource.environment.basic;

import java.util.List;

import kotlin.a.j;

import obfuse.NPStringFog;

public final class BasicKeyList {
    final List<String> keys = j.a(NPStringFog.decode(""));
}
