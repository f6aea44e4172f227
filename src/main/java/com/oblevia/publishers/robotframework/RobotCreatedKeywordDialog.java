/*
 * Lays out the created-keywords dialog from its model: a bordered read-only rich text fills the
 * body, and a three-column footer holds the clean-up button and the default close button.
 */
package com.oblevia.publishers.robotframework;

import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.dialog.yest.simple.SimpleYestDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class RobotCreatedKeywordDialog extends SimpleYestDialog<RobotCreatedKeywordDialogModel> {

    RobotCreatedKeywordDialog(Shell parentShell, RobotCreatedKeywordDialogModel contentModel) {
        super(parentShell, contentModel);
    }

    @Override
    protected void createBody(CompositeBuilder<?> parent) {
        parent.addReadOnlyRichText(getModel().getKeywordsTextModel(), SWT.BORDER)
              .fillBoth();
    }

    @Override
    protected void createFooter(CompositeBuilder<?> parent) {
        final CompositeBuilder<?> footer = parent.addComposite().withGridLayout(3);
        footer.addButton(getModel().getCleanUpButton());
        // This empty composite stretches across the middle column and pushes the close button to
        // the right edge.
        footer.addComposite().fillHorizontal();
        footer.addButton(getModel().getCloseButton())
              .defaultButton()
              .withDialogSize();
    }
}
