// Stand-in for the host application: the rows and columns behind an editable table.
package com.oblevia.libs.gui.nattable;

import com.oblevia.libs.clipboard.StringTable;
import com.oblevia.libs.gui.nattable.cellsHandler.EditableCellsHandler;

import java.util.Collection;

public interface TableManager<H, V> {

    void setCellValue(int columnIndex, int rowIndex, V newValue);

    int getColumnCount();

    H getColumn(int index);

    V getCellValue(int columnIndex, int rowIndex);

    int getRowCount();

    void move(int source, int target);

    boolean isEmptyRow(int index);

    void insertRow(int index);

    void removeRows(Iterable<Integer> rowIndexes);

    void clearCells(Collection<TableCellIndex> cellIndexes, EditableCellsHandler.ClearKind clearKind);

    String getTransferId();

    StringTable copyEncodedCells(Iterable<TableCellIndex> cellList);
}
