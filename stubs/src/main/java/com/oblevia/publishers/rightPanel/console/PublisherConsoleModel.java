// Stand-in for the host application: the publisher's console; its lines show in the editor and on standard output.
package com.oblevia.publishers.rightPanel.console;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class PublisherConsoleModel {

    private final List<Consumer<String>> listeners = new CopyOnWriteArrayList<>();

    public void logInfo(String message) {
        log("INFO  " + message);
    }

    public void logError(String message) {
        log("ERROR " + message);
    }

    public void addListener(Consumer<String> listener) {
        listeners.add(listener);
    }

    private void log(String line) {
        System.out.println(line);
        listeners.forEach(listener -> listener.accept(line));
    }
}
