package com.ironsource.mediationsdk.impressionData;

/** Listens for impression data; NetworkInfo2 keeps the set of listeners. */
public interface ImpressionDataListener {
}
