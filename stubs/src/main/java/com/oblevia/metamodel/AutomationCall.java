// Stand-in for the host application: a call of a keyword with its arguments.
package com.oblevia.metamodel;

import java.util.List;

public class AutomationCall {

    private final String keywordId;
    private final List<AutomationCallArgument> arguments;

    public AutomationCall(String keywordId, List<AutomationCallArgument> arguments) {
        this.keywordId = keywordId;
        this.arguments = arguments;
    }

    public String getKeywordId() {
        return keywordId;
    }

    public List<AutomationCallArgument> getArguments() {
        return arguments;
    }
}
