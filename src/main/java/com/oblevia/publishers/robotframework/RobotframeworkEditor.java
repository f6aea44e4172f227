/*
 * Eclipse editor for a Robot Framework automation configuration. createModel builds a single
 * editor context, keyword provider and preview model, and hands them to a
 * RobotframeworkEditorModel through an inline configurator. buildConfigurationView then lays out
 * the SWT configuration tab from parts of that model: destination path, tags, source paths,
 * Selenium options and created keywords. After the part exists, onPartCreated runs the model's
 * initialization on the UI thread. The two factory overrides return a variables view for the
 * variables layer and a Robot preview view for the script model.
 */
package com.oblevia.publishers.robotframework;

import com.google.common.collect.Lists;
import com.oblevia.core.CoreApplication;
import com.oblevia.editors.body.AbstractEditorLayerModel;
import com.oblevia.editors.body.AbstractEditorLayerView;
import com.oblevia.editors.configuration.YestEditorConfiguration;
import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.ControlUtils;
import com.oblevia.libs.gui.dynamiclist.DynamicListBuilder;
import com.oblevia.libs.gui.scrolledComposite.ScrolledCompositeBuilder;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.PublisherConfiguration;
import com.oblevia.publishers.AbstractAutomationPublisherEditor;
import com.oblevia.publishers.IAutomationEditorConfigurator;
import com.oblevia.publishers.PublisherEditorConfiguration;
import com.oblevia.publishers.component.automationLevel.DefaultAutomationEditorContext;
import com.oblevia.publishers.component.automationLevel.IAutomationEditorContext;
import com.oblevia.publishers.component.automationLevel.script.view.scenario.preview.IAutomationScenarioScriptModel;
import com.oblevia.publishers.component.automationLevel.script.view.scenario.preview.IAutomationScenarioScriptView;
import com.oblevia.publishers.component.destinationPath.DestinationPathComponent;
import com.oblevia.publishers.component.destinationPath.DestinationPathProvider;
import com.oblevia.publishers.component.testCampaign.DefaultTestCampaignProvider;
import com.oblevia.publishers.component.testCampaign.TestCampaignProvider;
import com.oblevia.publishers.rightPanel.console.PublisherConsoleModel;
import com.oblevia.publishers.robotframework.sources.SourcePath;
import com.oblevia.publishers.robotframework.sources.SourcePathFactory;
import com.oblevia.publishers.robotframework.sources.SourceSelectorProvider;
import com.oblevia.publishers.robotframework.tags.TagsDynamicListItemFactory;
import com.oblevia.publishers.robotframework.variables.VariableLayerModel;
import com.oblevia.publishers.robotframework.variables.VariableLayerView;
import com.oblevia.tools.Optionals;

import java.util.Objects;
import java.util.Optional;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class RobotframeworkEditor
        extends AbstractAutomationPublisherEditor<PublisherConsoleModel, RobotframeworkEditorModel> {


    /**
     * The context and keyword provider are created once from the editor shell and the edited
     * configuration. The same instances go to the preview model and to the configurator, so the
     * preview, keyword lookups and campaign provider all share one context.
     */
    @Override
    protected RobotframeworkEditorModel createModel(
            String id,
            AutomationConfiguration element,
            Optional<YestEditorConfiguration> editorConfigurationOpt) {

        final Shell shell = getEditorSite().getShell();
        final DefaultAutomationEditorContext editorContext = new DefaultAutomationEditorContext(shell, element);
        final RobotframeworkKeywordProvider keywordProvider = new RobotframeworkKeywordProvider(element, editorContext);

        // Takes the supplied configuration through Optionals.cast and falls back to a new one
        // built for this element when that yields nothing. Either way, the assistant layout set
        // below overrides its orientation and sash weights.
        final PublisherEditorConfiguration<AutomationConfiguration> editorConfiguration =
                Optionals.cast(editorConfigurationOpt, PublisherEditorConfiguration.class)
                        .orElseGet(() -> new PublisherEditorConfiguration<>(element));


        editorConfiguration.setAssistantOrientation(SWT.VERTICAL);
        // The weights 70 and 30 split the vertical assistant sash between its two parts.
        editorConfiguration.setAssistantSashWeights(Lists.newArrayList(70, 30));

        final IAutomationScenarioScriptModel previewModel =
                new RobotframeworkPreviewModel(keywordProvider, element, editorContext);

        return new RobotframeworkEditorModel(
                id,
                element,
                this.pathContext.getSelector(),
                CoreApplication.APPLICATION::getProjectDirectory,
                new DestinationPathProvider(shell, () -> model.selectConfigurationTab(), pathContext),
                shell, new IAutomationEditorConfigurator<RobotframeworkKeywordProvider, IAutomationEditorContext>() {
            @Override
            public IAutomationEditorContext getEditorContext() {
                return editorContext;
            }

            public PublisherEditorConfiguration<AutomationConfiguration> getEditorConfiguration() {
                return editorConfiguration;
            }

            @Override
            public RobotframeworkKeywordProvider getKeywordProvider() {
                return keywordProvider;
            }

            public Optional<IAutomationScenarioScriptModel> getScenarioScriptModel() {
                return Optional.of(previewModel);
            }

            // Unlike the other getters, which return shared instances, this one builds a new
            // campaign provider on every call.
            public TestCampaignProvider getTestCampaignProvider() {
                return new DefaultTestCampaignProvider(shell, element, editorContext);
            }
        });

    }

    /**
     * Adds the configuration widgets in order to the parent and to one global composite below it,
     * so the order of these calls is the on-screen order.
     */
    protected void buildConfigurationView(ScrolledCompositeBuilder scrolledParent, CompositeBuilder<?> parent) {
        // destination path  component
        DestinationPathComponent.create(parent, model.getDestinationPathComponentModel());

        // global composite
        CompositeBuilder<?> globalBuilder = parent.addComposite();
        // The global composite spans two columns of the parent's grid.
        globalBuilder.getLayoutData(GridData.class).horizontalSpan = 2;


        // tag list
        globalBuilder.addLabel(RobotframeworkMessages.tags_list_label).noMargins().bold();
        // The tag rows go into the content composite of a vertically scrolling area, and that
        // scrolled composite is also handed to addDynamicList.
        ScrolledCompositeBuilder tagsComposite = globalBuilder.addScrolledComposite(SWT.V_SCROLL);
        CompositeBuilder<?> tagsContent = tagsComposite.addContentComposite();
        tagsComposite.fillHorizontal();

        DynamicListBuilder<?> rowList = tagsContent.addDynamicList(
                model.getTagsDynamicListModel(),
                new TagsDynamicListItemFactory((PublisherConfiguration) getEditedElement(), model.getEditorContext(), getEditorSite().getShell()),
                tagsComposite);
        rowList.fillHorizontal();
        rowList.getLayoutData(GridData.class).horizontalSpan = 2;

        // path list
        CompositeBuilder<?> pathComposite = globalBuilder.addComposite().withGridLayout(2).fillHorizontal();

        pathComposite.addLabel(RobotframeworkMessages.path_list_label).noMargins().bold();
        pathComposite.addButton(model.getRefreshButton());

        ScrolledCompositeBuilder sourceComposite = globalBuilder.addScrolledComposite(SWT.V_SCROLL);
        CompositeBuilder<?> sourceContent = sourceComposite.addContentComposite();
        sourceComposite.fillHorizontal();

        // The selector provider and the list factory both work on the same source path model that
        // backs the list.
        final SourceSelectorProvider sourceSelectorProvider = new SourceSelectorProvider(model.getSourcePathModel());
        DynamicListBuilder<SourcePath> listBuilder = sourceContent.addDynamicList(
                model.getSourcePathModel().getListModel(),
                new SourcePathFactory(sourceSelectorProvider),
                sourceComposite);
        listBuilder.fillHorizontal();
        listBuilder.getLayoutData(GridData.class).horizontalSpan = 2;


        // Selenium keywords
        CompositeBuilder<?> seleniumBuilder = globalBuilder.addComposite().withGridLayout(3).fillHorizontal();
        seleniumBuilder.addLabel(RobotframeworkMessages.use_selenium_keywords_label).bold();
        seleniumBuilder.addCustomCheckBox(model.getUseSeleniumKeywordsCheckBox());
        seleniumBuilder.addButton(model.getSelectSeleniumKeywordsButton());

        // User created keywords
        globalBuilder.addButton(model.getCreatedKeywordsButton(), SWT.CENTER);

    }

    @Override
    protected void onPartCreated(Composite body) {
        // The base class builds the part first, so the widgets exist before the model is
        // initialized.
        super.onPartCreated(body);

        // onInit runs synchronously on the UI thread of the editor's shell, so it can update the
        // widgets just created.
        ControlUtils.syncExecInUIThread(getEditorSite().getShell(), () -> model.onInit());


    }

    @Override
    protected AbstractEditorLayerView<?> createLayerView(String layer, AbstractEditorLayerModel layerModel) {
        // Only the variables layer gets a custom view, and the cast relies on that layer's model
        // being a VariableLayerModel. Every other layer falls back to the base class.
        if (Objects.equals(layer, VariableLayerModel.VARIABLES_LAYER)) {
            return new VariableLayerView((VariableLayerModel) layerModel);
        }
        return super.createLayerView(layer, layerModel);
    }

    protected IAutomationScenarioScriptView createAutomationScriptView(IAutomationScenarioScriptModel scriptModel) {
        // The cast relies on the script model being the RobotframeworkPreviewModel supplied by
        // createModel's configurator.
        return new RobotframeworkPreviewView((RobotframeworkPreviewModel) scriptModel);
    }

}
