// Stand-in for the host application: the model of a dialog whose OK needs a valid state.
package com.oblevia.libs.gui.dialog.statusDialog;

import com.oblevia.libs.gui.dialog.yest.YestDialogModel;

public abstract class StatusDialogModel extends YestDialogModel {

    /** Whether OK may commit. */
    public abstract boolean validate();

    /** Whether the dialog shows a status line. */
    protected boolean hasStatusLabel() {
        return true;
    }
}
