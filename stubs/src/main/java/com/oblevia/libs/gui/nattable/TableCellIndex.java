// Stand-in for the host application: the index of a table cell.
package com.oblevia.libs.gui.nattable;

public class TableCellIndex {
}
