// Stand-in for the host application: the window of an automation publisher's editor, its tabs, messages, Publish button and console.
package com.oblevia.publishers;

import com.oblevia.core.CoreApplication;
import com.oblevia.editors.body.AbstractEditorLayerModel;
import com.oblevia.editors.body.AbstractEditorLayerView;
import com.oblevia.editors.configuration.YestEditorConfiguration;
import com.oblevia.libs.Colors;
import com.oblevia.libs.clipboard.ClipboardProvider;
import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.ControlBuilder;
import com.oblevia.libs.gui.button.ButtonModel;
import com.oblevia.libs.gui.dialog.pathDialog.DefaultPathContext;
import com.oblevia.libs.gui.dialog.pathDialog.PathContext;
import com.oblevia.libs.gui.scrolledComposite.ScrolledCompositeBuilder;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.TestScenario;
import com.oblevia.metamodel.utils.TestCampaignUtils;
import com.oblevia.publishers.automation.KeywordDefinition;
import com.oblevia.publishers.automation.KeywordParameterDefinition;
import com.oblevia.publishers.automation.KeywordProvider;
import com.oblevia.publishers.component.automationLevel.script.view.scenario.preview.IAutomationScenarioScriptModel;
import com.oblevia.publishers.component.automationLevel.script.view.scenario.preview.IAutomationScenarioScriptView;
import com.oblevia.publishers.rightPanel.console.PublisherConsoleModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public abstract class AbstractAutomationPublisherEditor<C extends PublisherConsoleModel, M extends AbstractAutomationPublisherEditorModel<?, C, ?>> {

    protected final PathContext pathContext = new DefaultPathContext(new ClipboardProvider());
    protected M model;
    private EditorSite editorSite;
    private AutomationConfiguration editedElement;
    private TabFolder tabs;

    /** Opens the editor of that id, the canonical name of its class, on the configuration in the shell. */
    public static AbstractAutomationPublisherEditor<?, ?> open(String editorId, Shell shell, AutomationConfiguration element)
            throws ReflectiveOperationException {
        final AbstractAutomationPublisherEditor<?, ?> editor = (AbstractAutomationPublisherEditor<?, ?>) Class.forName(editorId)
                .getDeclaredConstructor().newInstance();
        editor.createPart(editorId, shell, element);
        return editor;
    }

    protected abstract M createModel(String id, AutomationConfiguration element, Optional<YestEditorConfiguration> editorConfiguration);

    protected abstract void buildConfigurationView(ScrolledCompositeBuilder scrolledParent, CompositeBuilder<?> parent);

    protected abstract IAutomationScenarioScriptView createAutomationScriptView(IAutomationScenarioScriptModel scriptModel);

    /** The view of a layer's tab; none by default. */
    protected AbstractEditorLayerView<?> createLayerView(String layerId, AbstractEditorLayerModel layerModel) {
        return null;
    }

    protected void onPartCreated(Composite body) {
    }

    public EditorSite getEditorSite() {
        return editorSite;
    }

    public Object getEditedElement() {
        return editedElement;
    }

    public M getModel() {
        return model;
    }

    private void createPart(String editorId, Shell shell, AutomationConfiguration element) {
        editorSite = new EditorSite(shell);
        editedElement = element;
        model = createModel(editorId, element, Optional.empty());
        final CompositeBuilder<?> body = CompositeBuilder.of(shell);
        tabs = new TabFolder(shell, SWT.TOP);
        ControlBuilder.of(tabs).fillBoth();

        final ScrolledCompositeBuilder scrolled = new ScrolledCompositeBuilder(new ScrolledComposite(tabs, SWT.V_SCROLL | SWT.H_SCROLL));
        buildConfigurationView(scrolled, scrolled.addContentComposite().withGridLayout(2));
        addTab("Configuration", scrolled.getControl()).getControl().addListener(SWT.Show, event -> scrolled.refreshSize());
        for (AbstractEditorLayerModel layer : model.getLayerModels()) {
            final AbstractEditorLayerView<?> view = createLayerView(layer.getDefinedLayer(), layer);
            if (view != null) {
                final CompositeBuilder<?> layerBody = CompositeBuilder.of(new Composite(tabs, SWT.NONE));
                view.create(layerBody);
                addTab(layer.getLayerTitle(), layerBody.getComposite()).setImage(layer.getLayerImage().getImage());
            }
        }
        addTab("Scenarios", createScenariosTab());
        addTab("Keywords", createKeywordsTab());

        final CLabel messages = (CLabel) body.addLabel("").withForeground(Colors.RED).fillHorizontal().getControl();
        model.addValidationListener(errors -> {
            if (!messages.isDisposed()) {
                messages.setText(String.join("\n", errors));
                messages.requestLayout();
            }
        });
        final ButtonModel publish = new ButtonModel("Publish");
        publish.addListener(model::requestPublish);
        body.addButton(publish);
        final StyledText console = new StyledText(shell, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL);
        ControlBuilder.of(console).fillHorizontal().getLayoutData(GridData.class).heightHint = 100;
        model.getPublisherConsoleModel().addListener(line -> {
            if (!console.isDisposed()) {
                console.append(line + "\n");
                console.setTopIndex(console.getLineCount() - 1);
            }
        });

        model.addConfigurationTabListener(() -> tabs.setSelection(0));
        shell.addListener(SWT.Activate, event -> model.refresh());
        shell.addListener(SWT.Dispose, event -> model.dispose());
        onPartCreated(body.getComposite());
        if (CoreApplication.APPLICATION.isReadOnly()) {
            model.activateReadOnly();
        }
    }

    private TabItem addTab(String title, Control control) {
        final TabItem item = new TabItem(tabs, SWT.NONE);
        item.setText(title);
        item.setControl(control);
        return item;
    }

    /** The script view beside the campaign's scenarios; choosing one shows its script. */
    private Control createScenariosTab() {
        final PublisherEditorConfiguration<AutomationConfiguration> configuration = model.getConfigurator().getEditorConfiguration();
        final SashForm sash = new SashForm(tabs, configuration.getAssistantOrientation());
        final CompositeBuilder<?> scriptArea = CompositeBuilder.of(new Composite(sash, SWT.NONE));
        final org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(sash, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
        final List<TestScenario> scenarios = new ArrayList<>(
                TestCampaignUtils.collectAllTestScenarios(model.getConfigurator().getTestCampaignProvider().getTestCampaign()));
        scenarios.forEach(scenario -> list.add(scenario.getName()));
        final IAutomationScenarioScriptModel scriptModel = model.getAutomationScenarioLayerModel().getAutomationScenarioScriptModel();
        if (scriptModel != null) {
            createAutomationScriptView(scriptModel).create(scriptArea);
            scriptModel.refresh();
            list.addListener(SWT.Selection, event -> scriptModel.updateScenario(scenarios.get(list.getSelectionIndex())));
        }
        sash.setWeights(configuration.getAssistantSashWeights().stream().mapToInt(Integer::intValue).toArray());
        return sash;
    }

    /** The provider's keywords with their parameters and their values, and the New keyword entry when creation is allowed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Control createKeywordsTab() {
        final KeywordProvider provider = model.getKeywordProvider();
        final CompositeBuilder<?> area = CompositeBuilder.of(new Composite(tabs, SWT.NONE));
        final Table table = new Table(area.getComposite(), SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
        ControlBuilder.of(table).fillBoth();
        table.setHeaderVisible(true);
        for (String title : new String[] {"Keyword", "Parameters", "Values"}) {
            final TableColumn column = new TableColumn(table, SWT.NONE);
            column.setText(title);
            column.setWidth(300);
        }
        final Runnable fill = () -> {
            if (!table.isDisposed()) {
                table.removeAll();
                final List<KeywordDefinition> keywords = new ArrayList<>(provider.getKeywords());
                keywords.sort(Comparator.comparing(KeywordDefinition::getName));
                for (KeywordDefinition keyword : keywords) {
                    new TableItem(table, SWT.NONE).setText(new String[] {keyword.getName(),
                            keyword.getParameters().stream().map(KeywordParameterDefinition::getName).collect(Collectors.joining(", ")),
                            keyword.getParameters().stream().flatMap(parameter -> parameter.getConstantValues().stream()).distinct()
                                    .collect(Collectors.joining(", "))});
                }
            }
        };
        fill.run();
        provider.addPopulationListener(fill);
        area.getComposite().addListener(SWT.Show, event -> fill.run());
        if (provider.allowKeywordCreation()) {
            final CompositeBuilder<?> creation = area.addComposite().withGridLayout(4).fillHorizontal();
            creation.addLabel("New keyword");
            final Text name = new Text(creation.getComposite(), SWT.BORDER);
            ControlBuilder.of(name).fillHorizontal();
            final Text parameters = new Text(creation.getComposite(), SWT.BORDER);
            parameters.setMessage("parameters, separated by commas");
            ControlBuilder.of(parameters).fillHorizontal();
            final ButtonModel create = new ButtonModel("Create");
            creation.addButton(create);
            final CLabel result = (CLabel) creation.addLabel("").withForeground(Colors.RED).fillHorizontal().getControl();
            result.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
            create.addListener(() -> {
                final List<String> parameterNames = Arrays.stream(parameters.getText().split(",")).map(String::trim).filter(text -> !text.isEmpty())
                        .collect(Collectors.toList());
                final boolean created = provider.createKeyword(name.getText().trim(), parameterNames) != null;
                result.setText(created ? "" : "The keyword \"" + name.getText().trim() + "\" already exists.");
                fill.run();
                model.validate(true);
            });
        }
        return area.getComposite();
    }

    /** The editor's site in the host's window. */
    public static final class EditorSite {

        private final Shell shell;

        EditorSite(Shell shell) {
            this.shell = shell;
        }

        public Shell getShell() {
            return shell;
        }
    }
}
