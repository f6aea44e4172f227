// Stand-in for the host application: applies each change, then hands its notification to the listeners.
package com.oblevia.core.commands;

import com.oblevia.core.tracking.TrackingNotification;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class CommandExecutor {

    private final List<Consumer<Collection<TrackingNotification>>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Consumer<Collection<TrackingNotification>> listener) {
        listeners.add(listener);
    }

    public void removeListener(Consumer<Collection<TrackingNotification>> listener) {
        listeners.remove(listener);
    }

    public void execute(Runnable change, TrackingNotification notification) {
        change.run();
        final Collection<TrackingNotification> notifications = Collections.singletonList(notification);
        listeners.forEach(listener -> listener.accept(notifications));
    }
}
