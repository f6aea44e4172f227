// Stand-in for the host application: the model of an automation publisher's editor, its layers, notifications, validation and publishing.
package com.oblevia.publishers;

import com.oblevia.core.tracking.TrackingNotification;
import com.oblevia.editors.body.AbstractEditorLayerModel;
import com.oblevia.editors.docbuilder.DocBuilder;
import com.oblevia.metamodel.AutomationCall;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.TestScenario;
import com.oblevia.metamodel.utils.TestCampaignUtils;
import com.oblevia.publishers.automation.KeywordProvider;
import com.oblevia.publishers.component.automationLevel.IAutomationEditorContext;
import com.oblevia.publishers.component.automationLevel.script.view.scenario.preview.IAutomationScenarioScriptModel;
import com.oblevia.publishers.rightPanel.AbstractPublisherEditorLayerModel;
import com.oblevia.publishers.rightPanel.console.PublisherConsoleModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public abstract class AbstractAutomationPublisherEditorModel<K extends KeywordProvider<?>, C extends PublisherConsoleModel, E extends IAutomationEditorContext> {

    protected final K keywordProvider;
    protected final E editorContext;
    protected final Validator validator = new Validator();
    protected final C publisherConsoleModel;

    private final AutomationConfiguration element;
    private final IAutomationEditorConfigurator<K, E> configurator;
    private final Map<String, AbstractPublisherEditorLayerModel<?>> layerModels = new LinkedHashMap<>();
    private final AutomationScenarioLayerModel automationScenarioLayerModel;
    private final List<Consumer<List<String>>> validationListeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> configurationTabListeners = new CopyOnWriteArrayList<>();
    private final Consumer<Collection<TrackingNotification>> notificationListener = this::handleNotifications;

    protected AbstractAutomationPublisherEditorModel(String editorId, AutomationConfiguration element, IAutomationEditorConfigurator<K, E> configurator,
            Collection<? extends AbstractPublisherEditorLayerModel<?>> layers) {
        this.element = element;
        this.configurator = configurator;
        this.keywordProvider = configurator.getKeywordProvider();
        this.editorContext = configurator.getEditorContext();
        this.publisherConsoleModel = createPublisherConsoleModel();
        layers.forEach(layer -> layerModels.put(layer.getDefinedLayer(), layer));
        this.automationScenarioLayerModel = new AutomationScenarioLayerModel(configurator.getScenarioScriptModel().orElse(null));
        editorContext.getCommandExecutor().addListener(notificationListener);
    }

    protected abstract C createPublisherConsoleModel();

    protected abstract void publish();

    protected abstract void buildSpecificDocumentation(DocBuilder quickStartGuideBuilder);

    public AutomationConfiguration getElement() {
        return element;
    }

    public E getEditorContext() {
        return editorContext;
    }

    public K getKeywordProvider() {
        return keywordProvider;
    }

    public C getPublisherConsoleModel() {
        return publisherConsoleModel;
    }

    public IAutomationEditorConfigurator<K, E> getConfigurator() {
        return configurator;
    }

    public AbstractEditorLayerModel getLayerModel(String layerId) {
        return layerModels.get(layerId);
    }

    public Collection<AbstractPublisherEditorLayerModel<?>> getLayerModels() {
        return layerModels.values();
    }

    public AutomationScenarioLayerModel getAutomationScenarioLayerModel() {
        return automationScenarioLayerModel;
    }

    public Collection<TestScenario> collectTestScenarios() {
        return TestCampaignUtils.collectAllTestScenarios(element.getCampaign());
    }

    /** Receives each notification of the executor. */
    protected void handleNotifications(Collection<TrackingNotification> notifications) {
        layerModels.values().forEach(layer -> layer.handleNotifications(notifications));
        final IAutomationScenarioScriptModel scriptModel = automationScenarioLayerModel.getAutomationScenarioScriptModel();
        if (scriptModel != null) {
            scriptModel.handleNotifications(notifications);
        }
    }

    /** Called when the editor's window is activated. */
    protected void refresh() {
        layerModels.values().forEach(AbstractEditorLayerModel::refreshLayer);
    }

    /** Validates again and shows the messages; true when there is no error. */
    public boolean validate(boolean show) {
        validator.clear();
        validate();
        layerModels.values().forEach(layer -> layer.validate(validator));
        final List<String> errors = new ArrayList<>(validator.getErrors());
        validationListeners.forEach(listener -> listener.accept(errors));
        return errors.isEmpty();
    }

    /** Reports each automation call whose keyword the provider does not know. */
    protected void validate() {
        final List<AutomationCall> calls = new ArrayList<>(element.getBefore());
        element.getActions().values().forEach(calls::addAll);
        calls.addAll(element.getAfter());
        calls.stream().map(AutomationCall::getKeywordId).distinct().filter(id -> keywordProvider.getKeywordById(id) == null)
                .forEach(id -> validator.addError("Unknown keyword: " + id));
    }

    /** The Publish button: publishes when validation finds no error, else logs the errors. */
    public void requestPublish() {
        if (validate(true)) {
            publish();
        } else {
            validator.getErrors().forEach(publisherConsoleModel::logError);
        }
    }

    public void addValidationListener(Consumer<List<String>> listener) {
        validationListeners.add(listener);
    }

    public void selectConfigurationTab() {
        configurationTabListeners.forEach(Runnable::run);
    }

    public void addConfigurationTabListener(Runnable listener) {
        configurationTabListeners.add(listener);
    }

    /** Called once the editor's window is built. */
    public void onInit() {
    }

    public void activateReadOnly() {
        layerModels.values().forEach(AbstractEditorLayerModel::activateReadOnly);
    }

    public void deactivateReadOnly() {
        layerModels.values().forEach(AbstractEditorLayerModel::deactivateReadOnly);
    }

    public void dispose() {
        editorContext.getCommandExecutor().removeListener(notificationListener);
        layerModels.values().forEach(AbstractEditorLayerModel::dispose);
    }

    /** The chain of models down to the script model; one object stands for each link here. */
    public static final class AutomationScenarioLayerModel {

        private final IAutomationScenarioScriptModel scriptModel;

        AutomationScenarioLayerModel(IAutomationScenarioScriptModel scriptModel) {
            this.scriptModel = scriptModel;
        }

        public AutomationScenarioLayerModel getAutomationImplementationModel() {
            return this;
        }

        public AutomationScenarioLayerModel getScenarioLayerItemModel() {
            return this;
        }

        public IAutomationScenarioScriptModel getAutomationScenarioScriptModel() {
            return scriptModel;
        }
    }
}
