// Stand-in for the host application: a named set of data values.
package com.oblevia.metamodel;

import java.util.List;

public class DataSet {

    private final String name;
    private final List<DataValueMapping> values;

    public DataSet(String name, List<DataValueMapping> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public List<DataValueMapping> getValues() {
        return values;
    }
}
