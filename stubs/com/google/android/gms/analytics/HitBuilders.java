/* Stand-in for Google Analytics' HitBuilders: the builders just collect the fields set into a map, which the stand-in Tracker logs. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /**
     * Fields use plain keys such as dimension1 and no hit type is added, unlike Google Analytics,
     * whose builders use &-prefixed parameter keys and set &t.
     */
    public static class ScreenViewBuilder {
        private final Map<String, String> fields = new HashMap<String, String>();

        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            fields.put("dimension" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class EventBuilder {
        private final Map<String, String> fields = new HashMap<String, String>();

        public EventBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }
}
