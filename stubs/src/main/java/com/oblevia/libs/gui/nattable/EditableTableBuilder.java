// Stand-in for the host application: builds a NatTable grid over an editable table model.
package com.oblevia.libs.gui.nattable;

import com.oblevia.libs.gui.ControlBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.config.DefaultNatTableStyleConfiguration;
import org.eclipse.nebula.widgets.nattable.coordinate.Range;
import org.eclipse.nebula.widgets.nattable.data.IDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.data.DefaultCornerDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.data.DefaultRowHeaderDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.layer.ColumnHeaderLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.CornerLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.DefaultRowHeaderDataLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.GridLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.RowHeaderLayer;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.viewport.ViewportLayer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class EditableTableBuilder extends ControlBuilder<EditableTableBuilder> {

    public EditableTableBuilder(Composite parent, EditableTableModel model, EditableNatTableConfiguration configuration) {
        super(createTable(parent, model, configuration));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static NatTable createTable(Composite parent, EditableTableModel model, EditableNatTableConfiguration configuration) {
        final TableManager manager = model.getManager();
        final IDataProvider body = new IDataProvider() {
            @Override
            public Object getDataValue(int columnIndex, int rowIndex) {
                return manager.getCellValue(columnIndex, rowIndex);
            }

            @Override
            public void setDataValue(int columnIndex, int rowIndex, Object newValue) {
                manager.setCellValue(columnIndex, rowIndex, newValue);
            }

            @Override
            public int getColumnCount() {
                return manager.getColumnCount();
            }

            @Override
            public int getRowCount() {
                return manager.getRowCount();
            }
        };
        final IDataProvider header = new IDataProvider() {
            @Override
            public Object getDataValue(int columnIndex, int rowIndex) {
                return manager.getColumn(columnIndex);
            }

            @Override
            public void setDataValue(int columnIndex, int rowIndex, Object newValue) {
            }

            @Override
            public int getColumnCount() {
                return manager.getColumnCount();
            }

            @Override
            public int getRowCount() {
                return 1;
            }
        };
        final DataLayer bodyData = new DataLayer(body);
        bodyData.setColumnPercentageSizing(true);
        final SelectionLayer selection = new SelectionLayer(bodyData);
        final ViewportLayer viewport = new ViewportLayer(selection);
        final ColumnHeaderLayer columnHeader = new ColumnHeaderLayer(new DataLayer(header), viewport, selection);
        final DefaultRowHeaderDataProvider rowHeaderData = new DefaultRowHeaderDataProvider(body);
        final RowHeaderLayer rowHeader = new RowHeaderLayer(new DefaultRowHeaderDataLayer(rowHeaderData), viewport, selection);
        final CornerLayer corner = new CornerLayer(new DataLayer(new DefaultCornerDataProvider(header, rowHeaderData)), rowHeader, columnHeader);
        final NatTable natTable = new NatTable(parent, new GridLayer(viewport, columnHeader, rowHeader, corner), false);
        natTable.addConfiguration(new DefaultNatTableStyleConfiguration());
        natTable.addConfiguration(configuration);
        natTable.configure();

        model.setSelection(() -> boxed(selection.getSelectedColumnPositions()), () -> {
            final List<Integer> rows = new ArrayList<>();
            for (Range range : selection.getSelectedRowPositions()) {
                for (int row = range.start; row < range.end; row++) {
                    rows.add(row);
                }
            }
            return rows;
        });
        final Runnable refresh = natTable::refresh;
        model.addRefreshListener(refresh);
        natTable.addListener(SWT.Dispose, event -> model.removeRefreshListener(refresh));
        return natTable;
    }

    private static Collection<Integer> boxed(int[] positions) {
        return Arrays.stream(positions).boxed().toList();
    }
}
