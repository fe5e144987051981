/*
 * A single method supplies a map of parameters keyed by name.
 */
package com.ironsource.events;

import java.util.Map;

/** Gives the parameters that every reported event carries. */
public interface ParamsProvider {
    Map<String, Object> getParams();
}
