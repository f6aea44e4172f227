// Stand-in for the host application: a visitor of step elements.
package com.oblevia.metamodel.utils.visitor;

import com.oblevia.metamodel.Data;
import com.oblevia.metamodel.StepElement;
import com.oblevia.metamodel.StepField;

public class StepElementVisitor {

    public void visit(StepElement element) {
        if (element instanceof StepField) {
            visitStepField((StepField) element, ((StepField) element).getData());
        } else {
            visitStepText(element.getText());
        }
    }

    protected void visitStepField(StepField stepField, Data data) {
    }

    protected void visitStepText(String text) {
    }
}
