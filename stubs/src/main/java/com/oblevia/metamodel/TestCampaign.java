// Stand-in for the host application: a campaign of test scenarios.
package com.oblevia.metamodel;

import java.util.List;

public class TestCampaign {

    private final String name;
    private final List<TestScenario> scenarios;

    public TestCampaign(String name, List<TestScenario> scenarios) {
        this.name = name;
        this.scenarios = scenarios;
    }

    public String getName() {
        return name;
    }

    public List<TestScenario> getScenarios() {
        return scenarios;
    }
}
