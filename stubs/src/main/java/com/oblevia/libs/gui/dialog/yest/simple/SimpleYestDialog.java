// Stand-in for the host application: a dialog with a body and a footer, by default OK (commit) and Cancel.
package com.oblevia.libs.gui.dialog.yest.simple;

import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.dialog.yest.YestDialog;

import org.eclipse.swt.widgets.Shell;

@SuppressWarnings("rawtypes")
public abstract class SimpleYestDialog<M extends SimpleYestDialogModel> extends YestDialog<M> {

    protected SimpleYestDialog(Shell parentShell, M model) {
        super(parentShell, model);
    }

    protected abstract void createBody(CompositeBuilder<?> parent);

    protected void createFooter(CompositeBuilder<?> parent) {
        addOkCancelButtons(parent);
    }

    @Override
    protected void createContents(CompositeBuilder<?> shell) {
        createBody(shell.addComposite().fillBoth());
        createFooter(shell);
    }
}
