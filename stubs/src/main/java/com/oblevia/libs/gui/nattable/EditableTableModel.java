// Stand-in for the host application: an editable table over a table manager, with its selection and row actions.
package com.oblevia.libs.gui.nattable;

import com.oblevia.libs.clipboard.ClipboardProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiPredicate;
import java.util.function.Supplier;

public class EditableTableModel {

    private final TableManager<?, ?> manager;
    private final BiPredicate<Collection<Integer>, Integer> rowsPredicate;
    private final List<Runnable> refreshListeners = new CopyOnWriteArrayList<>();
    private Supplier<Collection<Integer>> selectedColumns = Collections::emptyList;
    private Supplier<Collection<Integer>> selectedRows = Collections::emptyList;

    /** The predicate tells whether those selected rows, out of the row count, may be removed. */
    public EditableTableModel(TableManager<?, ?> manager, ClipboardProvider clipboardProvider, BiPredicate<Collection<Integer>, Integer> rowsPredicate) {
        this.manager = manager;
        this.rowsPredicate = rowsPredicate;
    }

    public TableManager<?, ?> getManager() {
        return manager;
    }

    /** Set by the table's view. */
    public void setSelection(Supplier<Collection<Integer>> columns, Supplier<Collection<Integer>> rows) {
        selectedColumns = columns;
        selectedRows = rows;
    }

    public Collection<Integer> getSelectedColumns() {
        return selectedColumns.get();
    }

    /** A row below the last selected row, or at the end with no selection. */
    public void insertRow() {
        final Collection<Integer> rows = selectedRows.get();
        manager.insertRow(rows.isEmpty() ? manager.getRowCount() : Collections.max(rows) + 1);
        requestRefresh(true);
    }

    public void removeSelectedRows() {
        final Collection<Integer> rows = selectedRows.get();
        if (!rows.isEmpty() && rowsPredicate.test(rows, manager.getRowCount())) {
            manager.removeRows(rows);
            requestRefresh(true);
        }
    }

    public void requestRefresh(boolean structuralChange) {
        refreshListeners.forEach(Runnable::run);
    }

    public void addRefreshListener(Runnable listener) {
        refreshListeners.add(listener);
    }

    public void removeRefreshListener(Runnable listener) {
        refreshListeners.remove(listener);
    }

    public void dispose() {
        refreshListeners.clear();
    }
}
