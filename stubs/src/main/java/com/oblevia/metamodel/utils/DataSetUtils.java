// Stand-in for the host application: data set helpers.
package com.oblevia.metamodel.utils;

import com.oblevia.metamodel.DataSetCombination;
import com.oblevia.metamodel.TestCampaign;
import com.oblevia.metamodel.TestScenario;

import java.util.List;

public final class DataSetUtils {

    private DataSetUtils() {
    }

    /** The scenario's data set combinations. */
    public static List<DataSetCombination> getDataSetCombinations(TestScenario scenario, TestCampaign campaign) {
        return scenario.getDataSetCombinations();
    }
}
