// Stand-in for the host application: a campaign of test scenarios.
package com.oblevia.metamodel;

import java.util.List;

public class TestCampaign {

    private final List<TestScenario> scenarios;

    public TestCampaign(List<TestScenario> scenarios) {
        this.scenarios = scenarios;
    }

    public List<TestScenario> getScenarios() {
        return scenarios;
    }
}
