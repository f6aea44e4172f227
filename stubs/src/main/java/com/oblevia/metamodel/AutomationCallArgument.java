// Stand-in for the host application: the value of one parameter in an automation call.
package com.oblevia.metamodel;

public class AutomationCallArgument {

    private final String parameterName;
    private final ParameterValue parameterValue;

    public AutomationCallArgument(String parameterName, ParameterValue parameterValue) {
        this.parameterName = parameterName;
        this.parameterValue = parameterValue;
    }

    public String getParameterName() {
        return parameterName;
    }

    public ParameterValue getParameterValue() {
        return parameterValue;
    }
}
