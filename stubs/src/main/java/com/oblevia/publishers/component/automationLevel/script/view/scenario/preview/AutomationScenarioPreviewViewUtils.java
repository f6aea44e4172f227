// Stand-in for the host application: common parts of script previews.
package com.oblevia.publishers.component.automationLevel.script.view.scenario.preview;

import com.oblevia.libs.gui.ControlBuilder;
import com.oblevia.libs.gui.stack.StackBuilder;

public final class AutomationScenarioPreviewViewUtils {

    private AutomationScenarioPreviewViewUtils() {
    }

    /** The layer shown when a scenario has no script. */
    public static ControlBuilder<?> createEmptyScenarioLayer(StackBuilder<?> stack) {
        return stack.addLabel("No script for this scenario.");
    }
}
