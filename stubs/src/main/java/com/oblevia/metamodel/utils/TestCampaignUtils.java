// Stand-in for the host application: campaign helpers.
package com.oblevia.metamodel.utils;

import com.oblevia.metamodel.TestCampaign;
import com.oblevia.metamodel.TestScenario;

import java.util.ArrayList;
import java.util.Collection;

public final class TestCampaignUtils {

    private TestCampaignUtils() {
    }

    public static Collection<TestScenario> collectAllTestScenarios(TestCampaign campaign) {
        return new ArrayList<>(campaign.getScenarios());
    }
}
