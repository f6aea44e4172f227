// Stand-in for the host application: tells what a change changed (the element, the feature and the parameter key).
package com.oblevia.core.tracking;

public final class TrackingNotification {

    public static final String PARAMETERS = "parameters";
    public static final String DESTINATION = "destination";
    public static final String DATA_SETS = "dataSets";

    private final Object element;
    private final String feature;
    private final String key;

    public TrackingNotification(Object element, String feature, String key) {
        this.element = element;
        this.feature = feature;
        this.key = key;
    }

    public Object getElement() {
        return element;
    }

    public String getFeature() {
        return feature;
    }

    public String getKey() {
        return key;
    }
}
