// Stand-in for the host application: a piece of a parameter value that refers to a data.
package com.oblevia.metamodel;

public class StepField extends StepElement {

    private final Data data;

    public StepField(Data data) {
        super(null);
        this.data = data;
    }

    public Data getData() {
        return data;
    }
}
