/*
 * Backs the Robot Framework publisher editor: it builds the button, checkbox, path and tag models
 * the view binds to, keeps the keyword provider loaded, and writes each collected test scenario to
 * the destination path on publish. Keywords come from the source paths, from optional Selenium
 * keywords and from keywords created in the editor. Every reload goes through refreshKeywords,
 * which runs on init, on the refresh button, after the Selenium dialog, when the Selenium flag
 * changes and when source-path notifications report a change. The Selenium flag is not held in a
 * field but stored as a publisher parameter on the element, so every reader fetches it again from
 * there.
 */
package com.oblevia.publishers.robotframework;

import com.oblevia.core.tracking.TrackingNotification;
import com.oblevia.editors.docbuilder.DocBuilder;
import com.oblevia.libs.LibraryPlugin;
import com.oblevia.libs.gui.button.ButtonModel;
import com.oblevia.libs.gui.button.custom.CustomCheckBoxModel;
import com.oblevia.libs.gui.dialog.pathDialog.PathSelector;
import com.oblevia.libs.gui.dialog.yest.YestDialog;
import com.oblevia.libs.gui.dynamiclist.DynamicListModel;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.PublisherConfiguration;
import com.oblevia.metamodel.TestScenario;
import com.oblevia.publishers.AbstractAutomationPublisherEditorModel;
import com.oblevia.publishers.IAutomationEditorConfigurator;
import com.oblevia.publishers.component.automationLevel.IAutomationEditorContext;
import com.oblevia.publishers.component.automationLevel.script.view.scenario.preview.IAutomationScenarioScriptModel;
import com.oblevia.publishers.component.destinationPath.DestinationPathComponentModel;
import com.oblevia.publishers.component.destinationPath.PathProvider;
import com.oblevia.publishers.rightPanel.console.PublisherConsoleModel;
import com.oblevia.publishers.robotframework.selenium.SeleniumKeywordsLoader;
import com.oblevia.publishers.robotframework.selenium.SeleniumSelectorDialog;
import com.oblevia.publishers.robotframework.selenium.SeleniumSelectorDialogModel;
import com.oblevia.publishers.robotframework.sources.SourcePath;
import com.oblevia.publishers.robotframework.sources.SourcePathModel;
import com.oblevia.publishers.robotframework.tags.TagsDynamicListItemProvider;
import com.oblevia.publishers.robotframework.tags.TagsUtils;
import com.oblevia.publishers.robotframework.variables.VariableLayerModel;
import com.oblevia.publishers.utils.PublisherConfigurationUtils;
import com.oblevia.tools.Pair;
import com.oblevia.tools.stream.StreamUtils;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.widgets.Shell;

public class RobotframeworkEditorModel extends
		AbstractAutomationPublisherEditorModel<RobotframeworkKeywordProvider, PublisherConsoleModel, IAutomationEditorContext> {

	/**
	 * Parameter key for the Selenium flag; getUseSeleniumKeywords reads it back and
	 * setUseSeleniumKeywords writes "true" or "false" under it.
	 */
	static final String USE_SELENIUM_KEYWORDS = "UseSeleniumKeywords";

	private final ButtonModel refreshButton;
	private final DestinationPathComponentModel destinationPathComponentModel;
	private final ButtonModel addPathButton;
	private final SourcePathModel sourcePathModel;
	private final CustomCheckBoxModel useSeleniumKeywordsCheckBox;
	private final ButtonModel selectSeleniumKeywordsButton;
	private final DynamicListModel<String> tagsDynamicListModel;
	private final ButtonModel createdKeywordsButton;

	private final SeleniumKeywordsLoader seleniumKeywordsLoader;

	private final Shell shell;

	RobotframeworkEditorModel(final String editorId,
			final AutomationConfiguration element,
			final PathSelector selector,
			final Supplier<Path> projectDirectory,
			final PathProvider pathProvider,
			final Shell shell,
			final IAutomationEditorConfigurator<RobotframeworkKeywordProvider, IAutomationEditorContext> editorConfigurator)
	{

		// The variable layer is the only extra layer passed in; getVariableLayerModel looks it up
		// again by its VARIABLES_LAYER id and casts it.
		super(editorId, element, editorConfigurator,
				Collections.singleton(new VariableLayerModel(element, shell, editorConfigurator.getKeywordProvider(), editorConfigurator.getEditorContext())));
		// Kept for the dialogs opened later from button listeners, which need a parent shell.
		this.shell = shell;

		this.refreshButton = new ButtonModel("", LibraryPlugin.IMG_REFRESH, RobotframeworkMessages.refresh_button_tooltip);
		// Reloads keywords from the current source paths and Selenium flag, then revalidates.
		this.refreshButton.addListener(this::refreshKeywords);

		// Path models
		this.destinationPathComponentModel = new DestinationPathComponentModel(element, selector, projectDirectory,
				pathProvider, validator, editorContext);
		this.addPathButton = new ButtonModel(RobotframeworkMessages.add_path_button);
		this.sourcePathModel = new SourcePathModel(element, editorContext, shell);

		// Keywords creation model
		this.createdKeywordsButton = new ButtonModel(RobotframeworkMessages.created_keywords_button_label);
		// A new dialog model is built on each click, so the dialog sees the element and the
		// keywords loaded at that moment.
		this.createdKeywordsButton.addListener(() -> {
			final RobotCreatedKeywordDialogModel dialogModel = new RobotCreatedKeywordDialogModel(getElement(), keywordProvider);
			final YestDialog<?> dialog = new RobotCreatedKeywordDialog(shell, dialogModel);
			dialog.open();
		});

		// Selenium checkbox
		this.selectSeleniumKeywordsButton = new ButtonModel(RobotframeworkMessages.select_selenium_button);
		this.selectSeleniumKeywordsButton.addListener(this::selectSeleniumKeywords);
		// The select button starts enabled only when the stored flag is on; the checkbox listener
		// below keeps it in step afterwards.
		this.selectSeleniumKeywordsButton.requestStateChange(getUseSeleniumKeywords());

		this.useSeleniumKeywordsCheckBox = new CustomCheckBoxModel(getUseSeleniumKeywords(), RobotframeworkMessages.use_selenium_keywords_tooltip);
		// The flag is saved first, which also reloads keywords, and only then is the select button
		// enabled or disabled to match the checkbox.
		this.useSeleniumKeywordsCheckBox.addListener(() -> {
			setUseSeleniumKeywords(useSeleniumKeywordsCheckBox.isChecked());
			selectSeleniumKeywordsButton.requestStateChange(useSeleniumKeywordsCheckBox.isChecked());
		});

		// Tags
		this.tagsDynamicListModel = new DynamicListModel<>(
				TagsUtils.getTags(element).getTags(),
				new TagsDynamicListItemProvider(editorContext, element, shell));

		// Handlers
		this.seleniumKeywordsLoader = new SeleniumKeywordsLoader(element, editorContext);

	}

	/**
	 * Keywords are loaded before the preview is wired, and the variable provider and destination
	 * path are handed over only when the script model is a RobotframeworkPreviewModel; any other
	 * script model is left unchanged.
	 */
	@Override
	public void onInit() {
		refreshKeywords();

		final IAutomationScenarioScriptModel automationScenarioScriptModel = getAutomationScenarioScriptModel();
		if (automationScenarioScriptModel instanceof RobotframeworkPreviewModel) {
			((RobotframeworkPreviewModel) automationScenarioScriptModel).setVariableListProvider(getVariableLayerModel().getVariableListProvider());
			((RobotframeworkPreviewModel) automationScenarioScriptModel).setPathComponentModel(destinationPathComponentModel);
		}
	}

	VariableLayerModel getVariableLayerModel() {
		// The cast holds because the layer registered under this id is the VariableLayerModel
		// passed to the superclass constructor.
		return (VariableLayerModel) getLayerModel(VariableLayerModel.VARIABLES_LAYER);
	}

	public ButtonModel getCreatedKeywordsButton() {
		return createdKeywordsButton;
	}

	private void refreshKeywords() {
		// Reads the source paths and the Selenium flag afresh on each call, so the keyword set
		// always matches the current configuration; validation runs afterwards so errors reflect
		// the new set.
		keywordProvider.loadKeywords(
				buildPathList(),
				getUseSeleniumKeywords(),
				seleniumKeywordsLoader);
		validate(true);
	}

	private Collection<String> buildPathList() {
		// Turns each configured source entry into its real path string; these strings are what
		// loadKeywords walks.
		return StreamUtils
				.mapping(sourcePathModel.getSourceCollection(), SourcePath::getRealPath);
	}

	private void selectSeleniumKeywords() {
		// The dialog works on the shared loader, and keywords are reloaded once open() returns so
		// that the selection takes effect.
		final SeleniumSelectorDialogModel dialogModel = new SeleniumSelectorDialogModel(seleniumKeywordsLoader);
		new SeleniumSelectorDialog(shell, dialogModel).open();
		refreshKeywords();
	}

	@Override
	protected void refresh() {
		// Keeps the base refresh and also refreshes the destination path component, which the base
		// class does not own.
		super.refresh();
		this.destinationPathComponentModel.refresh();
	}
	private boolean getUseSeleniumKeywords() {
		final String parameterValue = PublisherConfigurationUtils.getParameterValue(getElement(), USE_SELENIUM_KEYWORDS);
		// Worked cases: null, "" or "  " give false, "false" gives false, "true" gives true; the
		// comparison is case-sensitive, so "False" also gives true.
		return !StringUtils.isBlank(parameterValue) && !"false".equals(parameterValue);
	}

	public ButtonModel getSelectSeleniumKeywordsButton() {
		return selectSeleniumKeywordsButton;
	}

	private void setUseSeleniumKeywords(final boolean toUse) {
		// Stores the flag as Boolean.toString through the editor's command executor, then reloads
		// so Selenium keywords appear or disappear at once.
		PublisherConfigurationUtils.saveSilentlyPublisherParameters(editorContext.getCommandExecutor(), getElement(),
				Pair.makePair(USE_SELENIUM_KEYWORDS, Boolean.toString(toUse)));
		refreshKeywords();
	}

	@Override
	protected void validate() {
		super.validate();
		// Adds the destination path checks to the same validator the base validation fills.
		destinationPathComponentModel.validate(validator);
	}

	@Override
	protected void buildSpecificDocumentation(final DocBuilder quickStartGuideBuilder) {
	}

	public SourcePathModel getSourcePathModel() {
		return sourcePathModel;
	}

	public ButtonModel getRefreshButton() {
		return refreshButton;
	}

	public DynamicListModel<String> getTagsDynamicListModel() {
		return tagsDynamicListModel;
	}

	DestinationPathComponentModel getDestinationPathComponentModel() {
		return this.destinationPathComponentModel;
	}

	public CustomCheckBoxModel getUseSeleniumKeywordsCheckBox() {
		return useSeleniumKeywordsCheckBox;
	}

	@Override
	public void dispose() {
		// Releases every UI model this class created before the base class tears down its own
		// parts.
		refreshButton.dispose();
		destinationPathComponentModel.dispose();
		addPathButton.dispose();
		sourcePathModel.dispose();
		createdKeywordsButton.dispose();
		tagsDynamicListModel.dispose();
		useSeleniumKeywordsCheckBox.dispose();
		selectSeleniumKeywordsButton.dispose();
		super.dispose();
	}

	@Override
	public void activateReadOnly() {
		super.activateReadOnly();
		// Only the destination path and the refresh button are switched here; every other control
		// is left to the superclass.
		destinationPathComponentModel.requestStateChange(false);
		refreshButton.requestStateChange(false);
	}

	@Override
	public void deactivateReadOnly() {
		super.deactivateReadOnly();
		destinationPathComponentModel.requestStateChange(true);
		refreshButton.requestStateChange(true);
	}

	private IAutomationScenarioScriptModel getAutomationScenarioScriptModel() {
		// Walks scenario layer to implementation to item to script model; onInit and
		// handleNotifications use the result, and handleNotifications checks it for null.
		return getAutomationScenarioLayerModel()
				.getAutomationImplementationModel()
				.getScenarioLayerItemModel()
				.getAutomationScenarioScriptModel();
	}

	@Override
	protected void handleNotifications(final Collection<TrackingNotification> notifications) {
		// Each sub-model sees the same batch of notifications, and a model reacts only when it
		// reports a change.
		super.handleNotifications(notifications);

		destinationPathComponentModel.handleNotifications(notifications);
		// Source paths changed, so the keyword list is rebuilt from the new paths.
		if (sourcePathModel.handleNotifications(notifications)) {
			refreshKeywords();
		}
		TagsUtils.handleNotifications(getElement(), tagsDynamicListModel, notifications);
		// A variable change only needs the script preview redrawn, and only when a script model
		// exists.
		if (getVariableLayerModel().getVariableModel().handleNotifications(notifications)) {
			final IAutomationScenarioScriptModel automationScenarioScriptModel = getAutomationScenarioScriptModel();
			if (automationScenarioScriptModel != null) {
				automationScenarioScriptModel.refresh();
			}
		}
	}

	@Override
	protected void publish() {
		publisherConsoleModel.logInfo(RobotframeworkMessages.start_publication);
		// The variable list is refreshed first so that the generated scripts use current
		// variables.
		getVariableLayerModel().getVariableListProvider().refresh();
		final Path path = destinationPathComponentModel.getPath();
		// One publisher serves every scenario, with the destination path and the Selenium flag
		// read once for the whole run.
		final RobotScenarioPublisher scenarioPublisher = new RobotScenarioPublisher(
				path,
				getElement(),
				keywordProvider,
				getVariableLayerModel().getVariableListProvider(),
				getUseSeleniumKeywords(),
				publisherConsoleModel);
		for (final TestScenario testScenario : collectTestScenarios()) {
			scenarioPublisher.publish(testScenario);
		}
		publisherConsoleModel.logInfo(RobotframeworkMessages.end_publication);
	}

	@Override
	protected PublisherConsoleModel createPublisherConsoleModel() {
		return new PublisherConsoleModel();
	}

}
