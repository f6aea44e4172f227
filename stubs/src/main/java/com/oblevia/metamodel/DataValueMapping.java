// Stand-in for the host application: the value that a data set gives a data.
package com.oblevia.metamodel;

public class DataValueMapping {

    private final Data data;
    private final String value;

    public DataValueMapping(Data data, String value) {
        this.data = data;
        this.value = value;
    }

    public Data getData() {
        return data;
    }

    public String getValue() {
        return value;
    }
}
