// Stand-in for the AdColony SDK's options bag (not served): keeps every (key, value) call in order.
package com.adcolony.sdk;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class f {
    public final List<Map.Entry<String, Object>> entries = new ArrayList<>();

    public f a(String key, boolean value) {
        entries.add(new AbstractMap.SimpleEntry<>(key, value));
        return this;
    }

    public f a(String key, String value) {
        entries.add(new AbstractMap.SimpleEntry<>(key, value));
        return this;
    }
}
