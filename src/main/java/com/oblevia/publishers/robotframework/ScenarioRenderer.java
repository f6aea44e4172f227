/*
 * Turns a test scenario and its automation configuration into a RobotScenarioBuilder holding the
 * Robot Framework test. buildContent walks the setup, body and teardown automation calls in that
 * order. Each call becomes a tab-indented keyword line with tab-separated arguments, and a shared
 * RobotScenarioContent records the resources, implementation data and variables the calls need.
 * The fields are fixed at construction, and each buildContent call starts a fresh content object,
 * so one build's content does not carry into the next.
 */
package com.oblevia.publishers.robotframework;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.oblevia.metamodel.AutomationCallArgument;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.Data;
import com.oblevia.metamodel.DataSetCombination;
import com.oblevia.metamodel.DesignData;
import com.oblevia.metamodel.ImplementationData;
import com.oblevia.metamodel.StepElement;
import com.oblevia.metamodel.StepField;
import com.oblevia.metamodel.TestAction;
import com.oblevia.metamodel.TestScenario;
import com.oblevia.metamodel.utils.DataSetUtils;
import com.oblevia.metamodel.utils.visitor.StepElementVisitor;
import com.oblevia.publishers.automation.KeywordDefinition;
import com.oblevia.publishers.automation.KeywordParameterDefinition;
import com.oblevia.publishers.component.automationLevel.AutomationConfigurationPublishingUtils;
import com.oblevia.publishers.component.automationLevel.ScenarioAutomationCall;
import com.oblevia.publishers.robotframework.tags.TagsUtils;
import com.oblevia.publishers.robotframework.variables.VariableListProvider;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class ScenarioRenderer {

	private final RobotframeworkKeywordProvider keywordProvider;
	private final AutomationConfiguration configuration;
	private final VariableListProvider variableListProvider;
	private final boolean useSeleniumKeywords;
	private final Path outputPath;

	ScenarioRenderer(RobotframeworkKeywordProvider keywordProvider,
			AutomationConfiguration configuration,
			VariableListProvider variableListProvider,
			boolean useSeleniumKeywords,
			Path outputPath) {
		this.keywordProvider = keywordProvider;
		this.configuration = configuration;
		this.variableListProvider = variableListProvider;
		this.useSeleniumKeywords = useSeleniumKeywords;
		this.outputPath = outputPath;
	}

	RobotScenarioBuilder buildContent(TestScenario testScenario) {
		RobotScenarioContent scenarioContent = new RobotScenarioContent(keywordProvider, outputPath);
		// The data-set combinations come from the configuration's campaign and are only passed on
		// to the builder.
		Collection<DataSetCombination> dataSetCombinations = DataSetUtils.getDataSetCombinations(
				testScenario,
				this.configuration.getCampaign());

		// We update the content
		for (ScenarioAutomationCall scenarioAutomationCall : AutomationConfigurationPublishingUtils
				.buildScenarioBeforeAutomationScript(configuration,
						testScenario,
						keywordProvider)) {
			// The line is rendered before the resource is recorded; an unknown keyword id yields
			// an empty string, which is still added as a setup call.
			String call = createRobotCall(scenarioAutomationCall, scenarioContent);
			scenarioContent.addSetupCall(call);
			scenarioContent.addResource(scenarioAutomationCall);
		}
		// Unlike setup and teardown, the body calls are built without the keyword provider.
		for (ScenarioAutomationCall scenarioAutomationCall : AutomationConfigurationPublishingUtils
				.buildScenarioBodyAutomationScript(configuration,
						testScenario)) {
			String call = createRobotCall(scenarioAutomationCall, scenarioContent);
			scenarioContent.addBodyCall(call);
			scenarioContent.addResource(scenarioAutomationCall);
		}
		for (ScenarioAutomationCall scenarioAutomationCall : AutomationConfigurationPublishingUtils
				.buildScenarioAfterAutomationScript(configuration,
						testScenario,
						keywordProvider)) {
			String call = createRobotCall(scenarioAutomationCall, scenarioContent);
			scenarioContent.addTeardownCall(call);
			scenarioContent.addResource(scenarioAutomationCall);
		}
		return new RobotScenarioBuilder(
				testScenario,
				scenarioContent,
				variableListProvider,
				TagsUtils.getTags(configuration),
				useSeleniumKeywords,
				dataSetCombinations);
	}

	/**
	 * Example: a keyword rendered as "Open Browser" with arguments "url" and "chrome" gives
	 * "\tOpen Browser \turl \tchrome"; with no arguments it gives "\tOpen Browser". A keyword id
	 * the provider does not know gives "".
	 */
	private String createRobotCall(ScenarioAutomationCall automationCall, RobotScenarioContent scenarioContent) {
		String keywordId = automationCall.getCall().getKeywordId();
		RobotframeworkKeywordDefinition keyword = keywordProvider.getKeywordById(keywordId);
		if (keyword == null) {
			return "";
		} else {
			String argumentsList = createArgumentsList(automationCall, keyword, scenarioContent);
			// Blank arguments produce the bare keyword name with no trailing separator.
			if (StringUtils.isBlank(argumentsList)) {
				return '\t' + keyword.getRenderingName();
			} else {
				return '\t' + keyword.getRenderingName() + " \t" + argumentsList;
			}
		}
	}

	/**
	 * Parameters with no matching call argument are skipped, so the list holds only supplied
	 * values in the keyword's parameter order.
	 */
	private static String createArgumentsList(final ScenarioAutomationCall automationCall, KeywordDefinition keyword,
			RobotScenarioContent scenarioContent) {
		final Collection<String> argList = Lists.newArrayList();
		for (final KeywordParameterDefinition parameterDefinition : keyword.getParameters()) {
			Optional<AutomationCallArgument> callArgument = AutomationConfigurationPublishingUtils
					.tryFindAutomationCallArgument(automationCall.getCall(), parameterDefinition);
			callArgument.ifPresent(
					argument -> argList.add(resolveArgument(argument, (RobotframeworkKeywordParameter) parameterDefinition,
							automationCall.getStep(), scenarioContent)));
		}
		if (argList.isEmpty()) {
			return "";
		} else {
			// The separator matches the one createRobotCall puts between the name and the first
			// argument.
			return Joiner.on(" \t").join(argList);
		}
	}

	/**
	 * Concatenates the argument's step elements in order. Literal text is appended as-is, design
	 * data is replaced by its value from the step after manageSpaces, and implementation data
	 * becomes a variable reference chosen by the parameter type. For example, implementation data
	 * named "user" on a LIST parameter gives "@{user}", and text "id=" followed by it gives
	 * "id=@{user}".
	 */
	private static String resolveArgument(final AutomationCallArgument argument,
			final RobotframeworkKeywordParameter parameter,
			final Optional<TestAction> step,
			RobotScenarioContent scenarioContent) {
		final StringBuilder builder = new StringBuilder();
		for (final StepElement element : argument.getParameterValue().getStepElements()) {
			new StepElementVisitor() {

				protected void visitStepField(StepField stepField, Data data) {
					if (data instanceof DesignData) {
						builder.append(RobotScenarioBuilder.manageSpaces(
								AutomationConfigurationPublishingUtils.getDesignValue(step, stepField)));
					} else if (data instanceof ImplementationData) {
						// ImplementationData from automation call would not be
						// substituted => just substitute it as a variable
						switch (parameter.getParameterType()) {
						case BASIC:
							// full scalar variable
							builder.append("${").append(data.getName()).append('}');
							break;
						case DICTIONARY:
							// full dict variable
							builder.append("&{").append(data.getName()).append('}');
							break;
						case LIST:
							// full list variable
							builder.append("@{").append(data.getName()).append('}');
							break;
						// Any other parameter type appends nothing, but the data is still
						// registered below.
						default:
							break;
						}
						// The data is registered together with its parameter type, so the content
						// knows both the name and the kind of variable it is used as.
						scenarioContent.addImplementationData(data, parameter.getParameterType());
					}
				}

				protected void visitStepText(String text) {
					builder.append(text);
					// Every literal fragment is also handed to the shared content's checkVariable,
					// alongside being copied into the argument.
					scenarioContent.checkVariable(text);
				}
			}.visit(element);
		}
		return builder.toString();
	}

}
