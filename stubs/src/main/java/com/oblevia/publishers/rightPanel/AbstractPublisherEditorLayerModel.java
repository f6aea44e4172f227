// Stand-in for the host application: a layer of a publisher's editor, with its notifications and validation.
package com.oblevia.publishers.rightPanel;

import com.oblevia.core.tracking.TrackingNotification;
import com.oblevia.editors.IEditorContext;
import com.oblevia.editors.body.AbstractEditorLayerModel;
import com.oblevia.publishers.Validator;

import java.util.function.Consumer;

public abstract class AbstractPublisherEditorLayerModel<L> extends AbstractEditorLayerModel {

    protected final IEditorContext editorContext;

    protected AbstractPublisherEditorLayerModel(IEditorContext editorContext) {
        this.editorContext = editorContext;
    }

    protected abstract void handleLayerNotifications(Iterable<TrackingNotification> notifications, Consumer<Runnable> runRefresh);

    public abstract void validate(Validator validator);

    /** The editor's call that hands the layer the notifications. */
    public final void handleNotifications(Iterable<TrackingNotification> notifications) {
        handleLayerNotifications(notifications, editorContext::runRefresh);
    }
}
