/*
 * Collects an event's parameters in insertion order through chainable puts; AnalyticsTracker.track
 * copies asMap into the event it queues.
 */
package no.dravanor.loyaltyapp.components.dmp.tracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one analytics event, in the order they were put.
 */
public final class EventParams {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public EventParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public EventParams put(String key, int value) {
        values.put(key, value);
        return this;
    }

    public EventParams putList(String key, List<String> value) {
        // The list is copied, so later changes to the caller's list do not alter the event; a null
        // list is stored as null.
        values.put(key, value == null ? null : new ArrayList<>(value));
        return this;
    }

    public EventParams putMap(String key, Map<String, Object> value) {
        // Unlike lists, the map is stored as the caller's own instance.
        values.put(key, value);
        return this;
    }

    public Map<String, Object> asMap() {
        // Returns the live map rather than a copy; track copies its entries when queuing.
        return values;
    }
}
