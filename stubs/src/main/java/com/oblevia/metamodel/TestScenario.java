// Stand-in for the host application: a test scenario with its steps, data sets and matching lines.
package com.oblevia.metamodel;

import com.google.common.collect.Multimap;

import java.util.List;

public class TestScenario {

    private final String name;
    private final List<TestAction> steps;
    private final List<DataSetCombination> dataSetCombinations;
    private final List<Multimap<String, String>> matchingLines;

    public TestScenario(String name, List<TestAction> steps, List<DataSetCombination> dataSetCombinations,
            List<Multimap<String, String>> matchingLines) {
        this.name = name;
        this.steps = steps;
        this.dataSetCombinations = dataSetCombinations;
        this.matchingLines = matchingLines;
    }

    public String getName() {
        return name;
    }

    public List<TestAction> getSteps() {
        return steps;
    }

    public List<DataSetCombination> getDataSetCombinations() {
        return dataSetCombinations;
    }

    /** Each line maps a criterion type to its values. */
    public List<Multimap<String, String>> getMatchingLines() {
        return matchingLines;
    }
}
