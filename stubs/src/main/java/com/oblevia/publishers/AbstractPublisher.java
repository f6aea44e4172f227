// Stand-in for the host application: a publisher, registered in the host's publisher registry while its plug-in runs.
package com.oblevia.publishers;

import com.oblevia.libs.IImageResource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface AbstractPublisher {

    /** The host's publisher registry. */
    List<AbstractPublisher> REGISTRY = new CopyOnWriteArrayList<>();

    String getName();

    /** The canonical name of the editor's class. */
    String getEditorId();

    boolean isAutomationPublisher();

    IImageResource getImage();

    default void register() {
        REGISTRY.add(this);
    }

    default void unregister() {
        REGISTRY.remove(this);
    }
}
