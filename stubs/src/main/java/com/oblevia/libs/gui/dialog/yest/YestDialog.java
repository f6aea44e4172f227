// Stand-in for the host application: a modal dialog that runs until its model commits or cancels.
package com.oblevia.libs.gui.dialog.yest;

import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.button.ButtonModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class YestDialog<M extends YestDialogModel> {

    private final Shell parentShell;
    private final M model;
    private boolean committed;

    protected YestDialog(Shell parentShell, M model) {
        this.parentShell = parentShell;
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    protected abstract void createContents(CompositeBuilder<?> shell);

    /** Adds OK, which commits, and Cancel; gives OK's model. */
    protected ButtonModel addOkCancelButtons(CompositeBuilder<?> parent) {
        final ButtonModel ok = new ButtonModel("OK");
        ok.addListener(model::requestCommit);
        final ButtonModel cancel = new ButtonModel("Cancel");
        cancel.addListener(model::requestCancel);
        final CompositeBuilder<?> footer = parent.addComposite().withGridLayout(2);
        footer.addButton(ok).defaultButton().withDialogSize();
        footer.addButton(cancel).withDialogSize();
        return ok;
    }

    /** The dialog's size, or null to fit its contents. */
    protected Point getInitialSize() {
        return null;
    }

    /** True when the model committed. */
    public boolean open() {
        final Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE);
        shell.setText(model.getHeaderTitle());
        shell.setData(model);
        committed = false;
        model.setCloser(commit -> {
            committed = commit;
            shell.dispose();
        });
        createContents(CompositeBuilder.of(shell));
        if (getInitialSize() == null) {
            shell.pack();
            shell.setSize(Math.max(420, shell.getSize().x), shell.getSize().y);
        } else {
            shell.setSize(getInitialSize());
        }
        shell.open();
        model.activated();
        final Display display = shell.getDisplay();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        model.dispose();
        return committed;
    }
}
