// Stand-in for the host application: the view of the script shown for the chosen scenario.
package com.oblevia.publishers.component.automationLevel.script.view.scenario.preview;

import com.oblevia.libs.gui.CompositeBuilder;

public interface IAutomationScenarioScriptView {

    void create(CompositeBuilder<?> parent);
}
