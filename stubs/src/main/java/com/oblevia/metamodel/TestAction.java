// Stand-in for the host application: a step of a scenario, an action with its design values.
package com.oblevia.metamodel;

import java.util.Map;

public class TestAction {

    private final String name;
    private final Map<Data, String> values;

    public TestAction(String name, Map<Data, String> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    /** The step's value for that data, or null. */
    public String getValue(Data data) {
        return values.get(data);
    }
}
