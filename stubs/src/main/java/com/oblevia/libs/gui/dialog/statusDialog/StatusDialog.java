// Stand-in for the host application: a dialog of a given size with OK, enabled while its model validates, and Cancel.
package com.oblevia.libs.gui.dialog.statusDialog;

import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.button.ButtonModel;
import com.oblevia.libs.gui.dialog.yest.YestDialog;
import com.oblevia.libs.gui.label.LabelBuilder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public abstract class StatusDialog<M extends StatusDialogModel> extends YestDialog<M> {

    private final Point size;

    protected StatusDialog(Shell parentShell, M model, int width, int height) {
        super(parentShell, model);
        this.size = new Point(width, height);
    }

    protected abstract void createBody(CompositeBuilder<?> parent);

    @Override
    protected Point getInitialSize() {
        return size;
    }

    @Override
    protected void createContents(CompositeBuilder<?> shell) {
        createBody(shell.addComposite().fillBoth());
        final LabelBuilder status = getModel().hasStatusLabel() ? shell.addLabel("").fillHorizontal() : null;
        final ButtonModel ok = addOkCancelButtons(shell);
        final Listener validation = event -> {
            final boolean valid = getModel().validate();
            ok.requestStateChange(valid);
            if (status != null && !status.getControl().isDisposed()) {
                ((CLabel) status.getControl()).setText(valid ? "" : "The selection is not valid.");
            }
        };
        validation.handleEvent(null);
        shell.getComposite().getDisplay().addFilter(SWT.Selection, validation);
        shell.getComposite().addListener(SWT.Dispose, event -> event.display.removeFilter(SWT.Selection, validation));
    }
}
