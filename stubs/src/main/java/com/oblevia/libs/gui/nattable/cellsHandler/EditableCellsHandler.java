// Stand-in for the host application: how an editable table clears cells.
package com.oblevia.libs.gui.nattable.cellsHandler;

public final class EditableCellsHandler {

    public enum ClearKind {
        CONTENT
    }

    private EditableCellsHandler() {
    }
}
