/*
 * Adapts the shared VariableList to a two-column table, names in column 0 and values in column 1,
 * reading and changing its pair list directly. Cell edits and row removals notify the registered
 * listeners, which persist the list, while inserting a row does not. A rename to a name already
 * present in any row is dropped silently.
 */
package com.oblevia.publishers.robotframework.variables;

import com.google.common.collect.Lists;
import com.oblevia.libs.clipboard.StringTable;
import com.oblevia.libs.gui.nattable.TableCellIndex;
import com.oblevia.libs.gui.nattable.TableManager;
import com.oblevia.libs.gui.nattable.cellsHandler.EditableCellsHandler;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;
import com.oblevia.tools.Pair;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class VariableTableManager implements TableManager<String, String> {

    private final VariableList variableList;
    /**
     * Listeners are called in registration order each time a change is fired.
     */
    private final Collection<VariableListListener> listeners = Lists.newArrayList();

    VariableTableManager(VariableList variableList) {
        this.variableList = variableList;
    }

    @Override
    public void setCellValue(int columnIndex, int rowIndex, String newValue) {
        if (columnIndex == 0) {
            // The check covers every row including the one being edited, so re-entering a row's
            // own name is ignored; likewise a second blank name is rejected while a blank inserted
            // row exists.
            if (existsName(newValue)) {
                return;
            }
            variableList.setName(rowIndex, newValue);
        } else {
            variableList.setValue(rowIndex, newValue);
        }
        fireUpdateVariableList();
    }

    private boolean existsName(final String name) {
        for (Pair<String, String> variablePair : variableList.getVariablePairs()) {
            // Objects.equals lets a null name match a null entry without throwing.
            if (Objects.equals(variablePair.first, name)) {
                return true;
            }
        }
        return false;
    }

    private void fireUpdateVariableList() {
        listeners.forEach(VariableListListener::updated);
    }

    void addListener(VariableListListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumn(int index) {
        if (index == 0) return RobotframeworkMessages.variable_name_title;
        return RobotframeworkMessages.variable_value_title;
    }

    @Override
    public String getCellValue(int columnIndex, int rowIndex) {
        // Any column other than 0 returns the value.
        Pair<String, String> variable = variableList.getVariablePairs().get(rowIndex);
        if (columnIndex == 0) {
            return variable.first;
        } else {
            return variable.second;
        }
    }

    @Override
    public int getRowCount() {
        return variableList.getVariablePairs().size();
    }

    @Override
    public void move(int source, int target) {
        // not used
    }

    @Override
    public boolean isEmptyRow(int index) {
        Pair<String, String> variable = variableList.getVariablePairs().get(index);
        // A row counts as empty only when both name and value are blank, so whitespace-only
        // entries count as empty too.
        return StringUtils.isBlank(variable.first) && StringUtils.isBlank(variable.second);
    }

    @Override
    public void insertRow(int index) {
        // Any index at or past the end appends the blank row. Inserting adds nothing to saved
        // state until a later edit fires an update.
        if (index >= 0 && index < variableList.getVariablePairs().size()) {
            variableList.getVariablePairs().add(index, Pair.makePair("", ""));
        } else {
            variableList.getVariablePairs().add(Pair.makePair("", ""));
        }
    }

    @Override
    public void removeRows(Iterable<Integer> rowIndexes) {
        List<Integer> sorted = Lists.newArrayList(rowIndexes);
        sorted.sort(Comparator.reverseOrder());
        // Indices are removed from highest to lowest so earlier removals don't shift later ones:
        // removing 1 and 3 from [a, b, c, d] takes d then b, leaving [a, c]; intValue selects
        // remove by index rather than by object.
        sorted.forEach(rowIndexToRemove -> variableList.getVariablePairs().remove(rowIndexToRemove.intValue()));
        // Fires once per call, even when no indices were given.
        fireUpdateVariableList();
    }

    @Override
    public void clearCells(Collection<TableCellIndex> cellIndexes, EditableCellsHandler.ClearKind clearKind) {
        // not used
    }

    @Override
    public String getTransferId() {
        return "RobotVariableTransferId";
    }

    @Override
    public StringTable copyEncodedCells(Iterable<TableCellIndex> cellList) {
        return null;
    }

    /**
     * Implemented by VariableModel, whose updated() saves the list after each change.
     */
    public interface VariableListListener {
        void updated();
    }
}
