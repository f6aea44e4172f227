// Stand-in for the host application: an automation publisher's configuration and its automation calls.
package com.oblevia.metamodel;

import java.util.List;
import java.util.Map;

public class AutomationConfiguration extends PublisherConfiguration {

    private final TestCampaign campaign;
    private final List<AutomationCall> before;
    private final Map<String, List<AutomationCall>> actions;
    private final List<AutomationCall> after;

    public AutomationConfiguration(String publisher, String destination, Map<String, String> parameters, TestCampaign campaign,
            List<AutomationCall> before, Map<String, List<AutomationCall>> actions, List<AutomationCall> after) {
        super(publisher, destination, parameters);
        this.campaign = campaign;
        this.before = before;
        this.actions = actions;
        this.after = after;
    }

    public TestCampaign getCampaign() {
        return campaign;
    }

    /** The setup calls of every scenario. */
    public List<AutomationCall> getBefore() {
        return before;
    }

    /** The calls of each step, by the name of its action. */
    public Map<String, List<AutomationCall>> getActions() {
        return actions;
    }

    /** The teardown calls of every scenario. */
    public List<AutomationCall> getAfter() {
        return after;
    }
}
