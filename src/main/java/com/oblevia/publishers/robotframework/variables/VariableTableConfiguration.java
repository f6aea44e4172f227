/*
 * Configures the variable table so that every cell is editable in NatTable's normal display mode
 * and is edited with a plain text cell editor in edit mode.
 */
package com.oblevia.publishers.robotframework.variables;

import com.oblevia.libs.gui.nattable.EditableNatTableConfiguration;
import com.oblevia.libs.gui.nattable.EditableTableModel;
import com.oblevia.libs.gui.nattable.cellEditor.DefaultTableTextCellEditor;

import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.config.IEditableRule;
import org.eclipse.nebula.widgets.nattable.edit.EditConfigAttributes;

public class VariableTableConfiguration extends EditableNatTableConfiguration {

    VariableTableConfiguration(EditableTableModel tableModel) {
        super(tableModel);
    }

    @Override
    protected void registerCellEditors(IConfigRegistry configRegistry) {
        // The third argument is the display mode, so ALWAYS_EDITABLE applies to cells in normal
        // mode without any label restriction.
        configRegistry.registerConfigAttribute(
                EditConfigAttributes.CELL_EDITABLE_RULE,
                IEditableRule.ALWAYS_EDITABLE,
                "NORMAL");

        configRegistry.registerConfigAttribute(
                EditConfigAttributes.CELL_EDITOR,
                new DefaultTableTextCellEditor(),
                "EDIT");
    }
}
