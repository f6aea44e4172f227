/*
 * Editor layer model for the Robot Framework variables tab: it supplies the layer identifier,
 * titles, images, help and details text, and owns the objects holding the variable data. The
 * constructor builds one VariableListProvider from the publisher configuration, shares it with a
 * VariableModel and hands it to the keyword provider, so all three see the same variables. Refresh
 * requests reread the provider, tracking notifications go to the variable model, and dispose
 * releases the variable model before the inherited cleanup. Switching to and from read-only and
 * validation do nothing here.
 */
package com.oblevia.publishers.robotframework.variables;

import com.oblevia.core.tracking.TrackingNotification;
import com.oblevia.editors.IEditorContext;
import com.oblevia.libs.IImageResource;
import com.oblevia.libs.gui.ColorGroup;
import com.oblevia.metamodel.PublisherConfiguration;
import com.oblevia.publishers.Validator;
import com.oblevia.publishers.rightPanel.AbstractPublisherEditorLayerModel;
import com.oblevia.publishers.robotframework.RobotframeworkKeywordProvider;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;
import com.oblevia.publishers.robotframework.RobotframeworkPlugin;

import java.util.function.Consumer;

import org.eclipse.swt.widgets.Shell;

public class VariableLayerModel extends AbstractPublisherEditorLayerModel<VariableLayerModel.Listener> {

    /**
     * Used as both the valid and the defined layer name.
     */
    public static final String VARIABLES_LAYER = "#VariablesLayer";

    public interface Listener {
        void onFoo();
    }

    private final VariableModel variableModel;
    private final VariableListProvider variableListProvider;

    public VariableLayerModel(PublisherConfiguration configuration, Shell shell, RobotframeworkKeywordProvider keywordProvider, IEditorContext editorContext) {
        super(editorContext);
        // The provider must exist before VariableModel and the keyword provider receive it; its
        // constructor already loads the configured variables.
        variableListProvider = new VariableListProvider(configuration);
        variableModel = new VariableModel(configuration, variableListProvider, editorContext, shell);
        keywordProvider.setVariableListProvider(variableListProvider);
    }

    public VariableListProvider getVariableListProvider() {
        return variableListProvider;
    }

    public VariableModel getVariableModel() {
        return variableModel;
    }

    @Override
    public String getValidLayer() {
        return VARIABLES_LAYER;
    }

    @Override
    public String getDefinedLayer() {
        return VARIABLES_LAYER;
    }

    @Override
    public ColorGroup getColorGroup() {
        return ColorGroup.PUBLISHER_GROUP;
    }

    @Override
    public String getLayerTitle() {
        return RobotframeworkMessages.variables_tab_title;
    }

    @Override
    public IImageResource getLayerImage() {
        return RobotframeworkPlugin.VARIABLES_IMG;
    }

    @Override
    public IImageResource getLayerLargeImage() {
        return RobotframeworkPlugin.VARIABLES_IMG;
    }

    @Override
    public String getHelpTitle() {
        return RobotframeworkMessages.variables_help_title;
    }

    @Override
    public String getHelpSubTitle() {
        return RobotframeworkMessages.variables_help_subtitle;
    }

    @Override
    protected String getDetailsTitle() {
        return RobotframeworkMessages.variables_details_title;
    }

    @Override
    protected String getDetailsTooltip() {
        return RobotframeworkMessages.variables_details_tooltip;
    }

    @Override
    protected void refresh() {
        // Only the provider is reloaded; VariableModel is not touched here and gets its updates
        // through handleLayerNotifications.
        variableListProvider.refresh();
    }

    @Override
    public void dispose() {
        variableModel.dispose();
        super.dispose();
    }

    @Override
    protected void handleLayerNotifications(Iterable<TrackingNotification> notifications, Consumer<Runnable> runRefresh) {
        // The runRefresh callback is ignored; notifications are forwarded without scheduling a
        // refresh.
        variableModel.handleNotifications(notifications);
    }

    @Override
    public void activateReadOnly() {

    }

    @Override
    public void deactivateReadOnly() {

    }

    @Override
    public void validate(Validator validator) {
    }
}
