// Stand-in for the host application: the plain text cell editor of editable tables.
package com.oblevia.libs.gui.nattable.cellEditor;

import org.eclipse.nebula.widgets.nattable.edit.editor.TextCellEditor;

public class DefaultTableTextCellEditor extends TextCellEditor {

    public DefaultTableTextCellEditor() {
        super(true, true);
    }
}
