// Stand-in for the host application: the configuration of an editable NatTable, its cell editors and its column header menu.
package com.oblevia.libs.gui.nattable;

import com.oblevia.libs.gui.menu.MenuModelItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.config.AbstractRegistryConfiguration;
import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.grid.GridRegion;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.MouseEventMatcher;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public abstract class EditableNatTableConfiguration extends AbstractRegistryConfiguration {

    private final EditableTableModel tableModel;
    private final List<MenuModelItem> columnHeaderItems = new ArrayList<>();
    private boolean editActions;

    protected EditableNatTableConfiguration(EditableTableModel tableModel) {
        this.tableModel = tableModel;
    }

    /** Registers the editable rule and the cell editors. */
    protected abstract void registerCellEditors(IConfigRegistry configRegistry);

    /** The column header menu: the group's actions, then the items. */
    public EditableNatTableConfiguration withColumnHeaderActions(ActionGroup group, MenuModelItem... items) {
        editActions = group == ActionGroup.EDIT_ACTIONS;
        columnHeaderItems.addAll(Arrays.asList(items));
        return this;
    }

    @Override
    public void configureRegistry(IConfigRegistry configRegistry) {
        registerCellEditors(configRegistry);
    }

    @Override
    public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
        uiBindingRegistry.registerMouseDownBinding(new MouseEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, MouseEventMatcher.RIGHT_BUTTON),
                (natTable, event) -> createColumnHeaderMenu(natTable).setVisible(true));
    }

    public Menu createColumnHeaderMenu(NatTable natTable) {
        final Menu menu = new Menu(natTable);
        if (editActions) {
            addItem(menu, "Insert row", tableModel::insertRow);
            addItem(menu, "Remove selected rows", tableModel::removeSelectedRows);
        }
        columnHeaderItems.forEach(item -> addItem(menu, item.getAction().getText(), item.getAction()::run));
        return menu;
    }

    private static void addItem(Menu menu, String text, Runnable action) {
        final MenuItem item = new MenuItem(menu, SWT.PUSH);
        item.setText(text);
        item.addListener(SWT.Selection, event -> action.run());
    }
}
