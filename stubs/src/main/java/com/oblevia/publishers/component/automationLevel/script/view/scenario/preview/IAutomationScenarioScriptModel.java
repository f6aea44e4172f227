// Stand-in for the host application: the model of the script shown for the chosen scenario.
package com.oblevia.publishers.component.automationLevel.script.view.scenario.preview;

import com.oblevia.core.tracking.TrackingNotification;
import com.oblevia.metamodel.TestScenario;

public interface IAutomationScenarioScriptModel {

    void updateScenario(TestScenario scenario);

    void refresh();

    void handleNotifications(Iterable<TrackingNotification> notifications);
}
