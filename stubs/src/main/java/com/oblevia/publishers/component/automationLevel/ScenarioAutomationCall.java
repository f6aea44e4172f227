// Stand-in for the host application: an automation call of a scenario, with the step it belongs to.
package com.oblevia.publishers.component.automationLevel;

import com.oblevia.metamodel.AutomationCall;
import com.oblevia.metamodel.TestAction;

import java.util.Optional;

public class ScenarioAutomationCall {

    private final AutomationCall call;
    private final Optional<TestAction> step;

    public ScenarioAutomationCall(AutomationCall call, Optional<TestAction> step) {
        this.call = call;
        this.step = step;
    }

    public AutomationCall getCall() {
        return call;
    }

    public Optional<TestAction> getStep() {
        return step;
    }
}
