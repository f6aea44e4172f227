/*
 * Builds and holds the Robot Framework script preview for one test scenario. refresh renders the
 * scenario through a new ScenarioRenderer, pushes the styled script into a read-only text model
 * and selects which layer of a two-layer stack is shown. The scenario, variable list provider and
 * destination path model are set separately, and refresh shows the empty layer until all three are
 * present. Change notifications about the current scenario or its data-set combinations hand
 * refresh to the editor context.
 */
package com.oblevia.publishers.robotframework;

import com.oblevia.core.tracking.TrackingNotification;
import com.oblevia.editors.IEditorContext;
import com.oblevia.libs.gui.stack.StackModel;
import com.oblevia.libs.gui.text.ReadOnlyTextModel;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.DataSetCombination;
import com.oblevia.metamodel.TestScenario;
import com.oblevia.publishers.component.automationLevel.script.view.common.AutomationNotificationUtils;
import com.oblevia.publishers.component.automationLevel.script.view.scenario.preview.IAutomationScenarioScriptModel;
import com.oblevia.publishers.component.destinationPath.DestinationPathComponentModel;
import com.oblevia.publishers.robotframework.variables.VariableListProvider;
import com.oblevia.publishers.utils.PublisherConfigurationUtils;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.viewers.StyledString;

public class RobotframeworkPreviewModel implements IAutomationScenarioScriptModel {

	private final RobotframeworkKeywordProvider keywordProvider;
	private final AutomationConfiguration configuration;
	private TestScenario scenario;
	private final IEditorContext editorContext;
	private final ReadOnlyTextModel scriptContentTextModel;
	private final StackModel<RobotframeworkPreviewLayer> stackModel;
	private VariableListProvider variableListProvider;
	private DestinationPathComponentModel destinationPathComponentModel;

	RobotframeworkPreviewModel(RobotframeworkKeywordProvider keywordProvider,
			AutomationConfiguration configuration,
			IEditorContext editorContext) {
		this.keywordProvider = keywordProvider;
		this.configuration = configuration;
		this.editorContext = editorContext;
		// The stack starts on the code layer even though the text model stays empty until the
		// first successful refresh.
		stackModel = new StackModel<RobotframeworkPreviewLayer>(RobotframeworkPreviewLayer.CODE_LAYER);
		scriptContentTextModel = new ReadOnlyTextModel();
	}

	public void activated() {
	}

	public void dispose() {
		scriptContentTextModel.dispose();
	}

	public void updateScenario(TestScenario scenario) {
		this.scenario = scenario;
		refresh();
	}

	public void applyDataSetCombination(Optional<DataSetCombination> combination) {
	}

	@Override
	public void refresh() {
		// The setters do not refresh, so they must be called before updateScenario; otherwise the
		// empty layer stays shown until the next refresh.
		if (scenario == null || variableListProvider == null || destinationPathComponentModel == null) {
			stackModel.selectLayer(RobotframeworkPreviewLayer.EMPTY_SCENARIO_LAYER);
		} else {
			// A renderer is built on every refresh, so the Selenium flag and the destination path
			// are read again each time.
			ScenarioRenderer renderer = new ScenarioRenderer(
					keywordProvider, configuration,
					variableListProvider, getUseSeleniumKeywords(),
					destinationPathComponentModel.getPath());

			RobotScenarioBuilder robotScenarioBuilder = renderer.buildContent(scenario);
			StyledString script = robotScenarioBuilder.getScript();
			// A blank script selects the empty layer and leaves the text model holding whatever
			// text it had before.
			if (StringUtils.isBlank(script)) {
				stackModel.selectLayer(RobotframeworkPreviewLayer.EMPTY_SCENARIO_LAYER);
			} else {
				scriptContentTextModel.requestTextChange(script);
				stackModel.selectLayer(RobotframeworkPreviewLayer.CODE_LAYER);
			}
		}

	}

	public void handleNotifications(Iterable<TrackingNotification> notifications) {
		// With no scenario there is nothing to match notifications against and nothing to render.
		if (scenario == null) {
			return;
		}

		if (AutomationNotificationUtils.needScenarioScriptRefresh(
				notifications,
				scenario,
				configuration)
				|| AutomationNotificationUtils.needCombinationRefresh(
						notifications,
						configuration.getCampaign(),
						scenario)) {
			// The refresh is passed to the editor context to run rather than being called directly
			// here.
			editorContext.runRefresh(this::refresh);
		}
	}

	public void setVariableListProvider(VariableListProvider variableListProvider) {
		this.variableListProvider = variableListProvider;
	}

	public void setPathComponentModel(DestinationPathComponentModel destinationPathComponentModel) {
		this.destinationPathComponentModel = destinationPathComponentModel;
	}

	public StackModel<RobotframeworkPreviewLayer> getStackModel() {
		return stackModel;
	}

	public ReadOnlyTextModel getScriptContentTextModel() {
		return scriptContentTextModel;
	}

	private boolean getUseSeleniumKeywords() {
		String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, RobotframeworkEditorModel.USE_SELENIUM_KEYWORDS);
		// The match is exact and case-sensitive: a missing or blank value and "false" give false,
		// while "true", "FALSE" or "no" all give true.
		return (!StringUtils.isBlank(parameterValue) && !"false".equals(parameterValue));
	}

	enum RobotframeworkPreviewLayer {
		CODE_LAYER,
		EMPTY_SCENARIO_LAYER;
	}

}
