// Stand-in for the host application: tells whether notifications concern a scenario's script.
package com.oblevia.publishers.component.automationLevel.script.view.common;

import com.oblevia.core.tracking.TrackingNotification;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.TestCampaign;
import com.oblevia.metamodel.TestScenario;

public final class AutomationNotificationUtils {

    private AutomationNotificationUtils() {
    }

    /** One of them changed that configuration or scenario. */
    public static boolean needScenarioScriptRefresh(Iterable<TrackingNotification> notifications, TestScenario scenario,
            AutomationConfiguration configuration) {
        for (TrackingNotification notification : notifications) {
            if (notification.getElement() == configuration || notification.getElement() == scenario) {
                return true;
            }
        }
        return false;
    }

    /** One of them changed that scenario's data sets. */
    public static boolean needCombinationRefresh(Iterable<TrackingNotification> notifications, TestCampaign campaign, TestScenario scenario) {
        for (TrackingNotification notification : notifications) {
            if ((notification.getElement() == scenario || notification.getElement() == campaign)
                    && TrackingNotification.DATA_SETS.equals(notification.getFeature())) {
                return true;
            }
        }
        return false;
    }
}
