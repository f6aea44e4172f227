// Stand-in for the host application: a piece of a parameter value, here a text.
package com.oblevia.metamodel;

public class StepElement {

    private final String text;

    public StepElement(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
