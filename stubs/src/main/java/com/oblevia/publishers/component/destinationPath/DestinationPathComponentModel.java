// Stand-in for the host application: the destination folder of a publisher configuration, changed through the executor.
package com.oblevia.publishers.component.destinationPath;

import com.oblevia.core.tracking.TrackingNotification;
import com.oblevia.editors.IEditorContext;
import com.oblevia.libs.gui.dialog.pathDialog.PathSelector;
import com.oblevia.metamodel.PublisherConfiguration;
import com.oblevia.publishers.Validator;

import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

public class DestinationPathComponentModel {

    private final PublisherConfiguration element;
    private final Supplier<Path> projectDirectory;
    private final PathProvider pathProvider;
    private final IEditorContext editorContext;
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private boolean enabled = true;

    public DestinationPathComponentModel(PublisherConfiguration element, PathSelector selector, Supplier<Path> projectDirectory,
            PathProvider pathProvider, Validator validator, IEditorContext editorContext) {
        this.element = element;
        this.projectDirectory = projectDirectory;
        this.pathProvider = pathProvider;
        this.editorContext = editorContext;
    }

    /** The destination as the user gave it, "" when unset. */
    public String getDestination() {
        return StringUtils.defaultString(element.getDestination());
    }

    /** The absolute destination, a relative one resolved against the project folder; the project folder when unset. */
    public Path getPath() {
        return StringUtils.isBlank(element.getDestination()) ? projectDirectory.get() : projectDirectory.get().resolve(element.getDestination()).normalize();
    }

    public void setDestination(String destination) {
        if (!Objects.equals(destination, getDestination())) {
            editorContext.getCommandExecutor().execute(() -> element.setDestination(StringUtils.defaultIfEmpty(destination, null)),
                    new TrackingNotification(element, TrackingNotification.DESTINATION, null));
        }
    }

    /** Asks for a folder and makes it the destination. */
    public void browse() {
        pathProvider.requestPath(getPath()).ifPresent(path -> setDestination(path.toString()));
    }

    public void validate(Validator validator) {
        if (StringUtils.isBlank(getDestination())) {
            validator.addError("The destination folder is not set.");
        }
    }

    public void refresh() {
        listeners.forEach(Runnable::run);
    }

    public void handleNotifications(Iterable<TrackingNotification> notifications) {
        for (TrackingNotification notification : notifications) {
            if (notification.getElement() == element && TrackingNotification.DESTINATION.equals(notification.getFeature())) {
                refresh();
            }
        }
    }

    public void requestStateChange(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void dispose() {
        listeners.clear();
    }
}
