// Stand-in for the host application: what an automation publisher gives its editor.
package com.oblevia.publishers;

import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.publishers.component.automationLevel.script.view.scenario.preview.IAutomationScenarioScriptModel;
import com.oblevia.publishers.component.testCampaign.TestCampaignProvider;

import java.util.Optional;

public interface IAutomationEditorConfigurator<K, E> {

    E getEditorContext();

    PublisherEditorConfiguration<AutomationConfiguration> getEditorConfiguration();

    K getKeywordProvider();

    Optional<IAutomationScenarioScriptModel> getScenarioScriptModel();

    TestCampaignProvider getTestCampaignProvider();
}
