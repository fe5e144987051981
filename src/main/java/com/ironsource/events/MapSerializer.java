/*
 * One method turns a map of event parameters into a single string.
 */
package com.ironsource.events;

import java.util.Map;

/** Turns an event's parameters into the request body. */
public interface MapSerializer {
    String serialize(Map<String, Object> params);
}
