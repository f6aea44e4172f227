// Stand-in for the host application: the model of a dialog, its title and how it ends.
package com.oblevia.libs.gui.dialog.yest;

import java.util.function.Consumer;

public abstract class YestDialogModel {

    private Consumer<Boolean> closer = commit -> {
    };

    protected abstract String getHeaderTitle();

    /** Called once the dialog is open. */
    protected void activated() {
    }

    public void requestCommit() {
        closer.accept(true);
    }

    public void requestCancel() {
        closer.accept(false);
    }

    void setCloser(Consumer<Boolean> closer) {
        this.closer = closer;
    }

    public void dispose() {
    }
}
