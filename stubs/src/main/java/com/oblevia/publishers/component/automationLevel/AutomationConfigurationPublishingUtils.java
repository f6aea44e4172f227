// Stand-in for the host application: the automation calls of a scenario, as a publisher writes them.
package com.oblevia.publishers.component.automationLevel;

import com.oblevia.metamodel.AutomationCall;
import com.oblevia.metamodel.AutomationCallArgument;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.StepField;
import com.oblevia.metamodel.TestAction;
import com.oblevia.metamodel.TestScenario;
import com.oblevia.publishers.automation.KeywordParameterDefinition;
import com.oblevia.publishers.automation.KeywordProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public final class AutomationConfigurationPublishingUtils {

    private AutomationConfigurationPublishingUtils() {
    }

    /** The setup calls, with no step. */
    public static List<ScenarioAutomationCall> buildScenarioBeforeAutomationScript(AutomationConfiguration configuration, TestScenario scenario,
            KeywordProvider<?> keywordProvider) {
        return withoutStep(configuration.getBefore());
    }

    /** Step by step, the calls of each step's action, with that step. */
    public static List<ScenarioAutomationCall> buildScenarioBodyAutomationScript(AutomationConfiguration configuration, TestScenario scenario) {
        final List<ScenarioAutomationCall> calls = new ArrayList<>();
        for (TestAction step : scenario.getSteps()) {
            configuration.getActions().getOrDefault(step.getName(), Collections.emptyList())
                    .forEach(call -> calls.add(new ScenarioAutomationCall(call, Optional.of(step))));
        }
        return calls;
    }

    /** The teardown calls, with no step. */
    public static List<ScenarioAutomationCall> buildScenarioAfterAutomationScript(AutomationConfiguration configuration, TestScenario scenario,
            KeywordProvider<?> keywordProvider) {
        return withoutStep(configuration.getAfter());
    }

    public static List<ScenarioAutomationCall> buildCompleteScenarioAutomationScript(AutomationConfiguration configuration, TestScenario scenario,
            KeywordProvider<?> keywordProvider) {
        final List<ScenarioAutomationCall> calls = new ArrayList<>(buildScenarioBeforeAutomationScript(configuration, scenario, keywordProvider));
        calls.addAll(buildScenarioBodyAutomationScript(configuration, scenario));
        calls.addAll(buildScenarioAfterAutomationScript(configuration, scenario, keywordProvider));
        return calls;
    }

    /** The call's argument for that parameter's name. */
    public static Optional<AutomationCallArgument> tryFindAutomationCallArgument(AutomationCall call, KeywordParameterDefinition parameter) {
        return call.getArguments().stream().filter(argument -> Objects.equals(argument.getParameterName(), parameter.getName())).findFirst();
    }

    /** The step's value for the field's data, or "" with no step or value. */
    public static String getDesignValue(Optional<TestAction> step, StepField field) {
        return step.map(action -> action.getValue(field.getData())).orElse("");
    }

    private static List<ScenarioAutomationCall> withoutStep(List<AutomationCall> calls) {
        final List<ScenarioAutomationCall> result = new ArrayList<>();
        calls.forEach(call -> result.add(new ScenarioAutomationCall(call, Optional.empty())));
        return result;
    }
}
