// Stand-in for the host application: reads notifications in publisher editors.
package com.oblevia.publishers.utils;

import com.oblevia.core.tracking.TrackingNotification;

public final class PublisherEditorTrackerUtils {

    private PublisherEditorTrackerUtils() {
    }

    /** A change of the parameter of that key. */
    public static boolean matchWithParameterModification(TrackingNotification notification, String key) {
        return TrackingNotification.PARAMETERS.equals(notification.getFeature()) && key.equals(notification.getKey());
    }
}
