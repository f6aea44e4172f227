// Stand-in for the host application: publisher parameters, read and changed through the command executor.
package com.oblevia.publishers.utils;

import com.oblevia.core.commands.CommandExecutor;
import com.oblevia.core.tracking.TrackingNotification;
import com.oblevia.metamodel.PublisherConfiguration;
import com.oblevia.tools.Pair;

public final class PublisherConfigurationUtils {

    private PublisherConfigurationUtils() {
    }

    /** The parameter's value, null when unset. */
    public static String getParameterValue(PublisherConfiguration configuration, String key) {
        return configuration.getParameters().get(key);
    }

    /** Sets the parameter; a null value removes it. */
    public static void setParameter(CommandExecutor executor, PublisherConfiguration configuration, String key, String value) {
        executor.execute(() -> {
            if (value == null) {
                configuration.getParameters().remove(key);
            } else {
                configuration.getParameters().put(key, value);
            }
        }, new TrackingNotification(configuration, TrackingNotification.PARAMETERS, key));
    }

    /** The same change for each pair, with no undo entry. */
    @SafeVarargs
    public static void saveSilentlyPublisherParameters(CommandExecutor executor, PublisherConfiguration configuration, Pair<String, String>... parameters) {
        for (Pair<String, String> parameter : parameters) {
            setParameter(executor, configuration, parameter.first, parameter.second);
        }
    }
}
