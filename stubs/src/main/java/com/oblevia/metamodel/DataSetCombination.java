// Stand-in for the host application: the data sets that one run of a scenario combines.
package com.oblevia.metamodel;

import java.util.List;

public class DataSetCombination {

    private final List<DataSet> dataSets;

    public DataSetCombination(List<DataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
