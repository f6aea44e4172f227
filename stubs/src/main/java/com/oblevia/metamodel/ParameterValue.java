// Stand-in for the host application: the value given to a keyword parameter.
package com.oblevia.metamodel;

import java.util.List;

public class ParameterValue {

    private final List<StepElement> stepElements;

    public ParameterValue(List<StepElement> stepElements) {
        this.stepElements = stepElements;
    }

    public List<StepElement> getStepElements() {
        return stepElements;
    }
}
