/*
 * Tests the variables part of the Robot Framework publisher at three levels: the editor through
 * EditorFixture, the two file interpreters, and VariableTableManager on its own. In the editor,
 * variable file paths are edited through path dialogs and saved in "VariablePaths" as
 * newline-separated entries under ${PROJECT_DIR]. Rows of the local variable NatTable are saved in
 * "VariableList" as JSON pairs. The generated script and a keyword's offered values are then
 * checked against both. The interpreter test checks which names Python text and a .robot file
 * yield.
 */
package com.oblevia.publishers.robotframework.variables;

import static com.oblevia.publishers.robotframework.EditorFixture.button;
import static com.oblevia.publishers.robotframework.EditorFixture.click;
import static com.oblevia.publishers.robotframework.EditorFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oblevia.libs.gui.dialog.pathDialog.AbstractPathDialogModel;
import com.oblevia.libs.gui.nattable.EditableTableModel;
import com.oblevia.publishers.robotframework.EditorFixture;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;
import com.oblevia.tools.Pair;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.edit.command.UpdateDataCommand;
import org.eclipse.nebula.widgets.nattable.selection.command.SelectColumnCommand;
import org.eclipse.nebula.widgets.nattable.selection.command.SelectRowsCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VariablesTest {

    @TempDir
    Path folder;

    /**
     * Reads the name column (column 0) of every row from the table manager, in the manager's
     * current row order.
     */
    private static List<String> names(VariableModel model) {
        final EditableTableModel table = model.getVariableTableModel();
        return java.util.stream.IntStream.range(0, table.getManager().getRowCount()).mapToObj(row -> (String) table.getManager().getCellValue(0, row)).toList();
    }

    @Test
    void variableFilesAreAddedAndReplacedAndLocalVariablesEdited() throws Exception {
        // Starts with one variable file entry. The editor shows it with "<project>/" in place of
        // ${PROJECT_DIR}, as the label lookup below expects.
        try (EditorFixture fixture = EditorFixture.open(folder, project -> EditorFixture.parameters(project)
                .addProperty("VariablePaths", "${PROJECT_DIR}/variables/old_vars.py"))) {
            // This resource defines the list variable CARDS, which the keyword check at the end
            // expects to be offered.
            fixture.write("variables/shop.resource", "*** Variables ***\n@{CARDS}    visa    amex\n");
            final CLabel missing = find(fixture.shell, CLabel.class, label -> label.getText().equals("<project>/variables/old_vars.py"));
            // The select path button in the entry's own row opens a path dialog that replaces this
            // entry.
            fixture.inDialog(() -> click(button(missing.getParent(), RobotframeworkMessages.select_path_button)), dialog -> {
                // The path dialog keeps its model as widget data, so the test selects paths
                // through the model instead of the tree.
                final AbstractPathDialogModel dialogModel = (AbstractPathDialogModel) dialog.getData();
                dialogModel.selectPath(fixture.projectDirectory.resolve("project.json"));
                // project.json is not accepted as a variable file, so OK stays disabled.
                assertFalse(button(dialog, "OK").isEnabled());
                dialogModel.selectPath(fixture.projectDirectory.resolve("variables/shop_vars.py"));
                click(button(dialog, "OK"));
            });
            // The old entry is replaced, not kept beside the new one.
            assertEquals("${PROJECT_DIR}/variables/shop_vars.py", fixture.parameter("VariablePaths"));

            final CLabel python = find(fixture.shell, CLabel.class, label -> label.getText().equals("<project>/variables/shop_vars.py"));
            // The "+" belongs to the composite two levels above the label, and it adds a new entry
            // instead of replacing one.
            fixture.inDialog(() -> click(button(python.getParent().getParent(), "+")), dialog -> {
                ((AbstractPathDialogModel) dialog.getData()).selectPath(fixture.projectDirectory.resolve("variables/shop.resource"));
                // A default selection on the tree, like a double-click, confirms the dialog
                // without OK.
                find(dialog, Tree.class, tree -> true).notifyListeners(SWT.DefaultSelection, new Event());
            });
            // New entries are appended after a newline.
            assertEquals("${PROJECT_DIR}/variables/shop_vars.py\n${PROJECT_DIR}/variables/shop.resource", fixture.parameter("VariablePaths"));
            click(button(find(fixture.shell, CLabel.class, label -> label.getText().equals("<project>/variables/shop_vars.py")).getParent().getParent(), "-"));
            assertEquals("${PROJECT_DIR}/variables/shop.resource", fixture.parameter("VariablePaths"));

            // Tab 1 holds the local variables, and pumping the events lets its NatTable be built
            // before it is looked up.
            fixture.tabs().setSelection(1);
            EditorFixture.pump();
            final NatTable table = find(fixture.shell, NatTable.class, natTable -> true);
            final VariableModel variables = ((VariableLayerModel) fixture.model.getLayerModel(VariableLayerModel.VARIABLES_LAYER)).getVariableModel();
            variables.getVariableTableModel().insertRow();
            // The new row is named BASE and given a value. Renaming it to TIMEOUT, a name already
            // in the list, is expected to change nothing, since the saved list still shows BASE.
            table.doCommand(new UpdateDataCommand(table, 1, 2, "BASE"));
            table.doCommand(new UpdateDataCommand(table, 2, 2, "http://localhost"));
            table.doCommand(new UpdateDataCommand(table, 1, 2, "TIMEOUT"));
            // Sorting acts on the selected column, so the name column is selected first. The
            // ascending sort gives BASE, then TIMEOUT, in the saved parameter.
            table.doCommand(new SelectColumnCommand(table, 1, 1, false, false));
            variables.getSortAction().run();
            assertEquals("{\"variablePairs\":[{\"first\":\"BASE\",\"second\":\"http://localhost\"},{\"first\":\"TIMEOUT\",\"second\":\"10s\"}]}",
                    fixture.parameter("VariableList"));
            table.doCommand(new SelectColumnCommand(table, 1, 1, false, false));
            variables.getReverseSortAction().run();
            // The reverse sort puts TIMEOUT before BASE.
            assertEquals(List.of("TIMEOUT", "BASE"), names(variables));
            final String script = fixture.script(1);
            // The resource path is written relative to the script, as ../variables/shop.resource.
            assertTrue(script.contains("Resource \t../variables/shop.resource\n"));
            // After the reverse sort, ${TIMEOUT} is the first entry after the blank line that
            // follows the Variables header.
            assertTrue(script.contains("*** Variables ***\n\n${TIMEOUT}\t10s\n"));
            // Row position 1 is the first data row, which is TIMEOUT after the reverse sort, so
            // only BASE is left.
            table.doCommand(new SelectRowsCommand(table, 1, 1, false, false));
            variables.getVariableTableModel().removeSelectedRows();
            assertEquals("{\"variablePairs\":[{\"first\":\"BASE\",\"second\":\"http://localhost\"}]}", fixture.parameter("VariableList"));

            // The Login keyword's first parameter offers the remaining local variable ${BASE} and
            // the resource's @{CARDS} as constant values. TIMEOUT is no longer offered because it
            // was removed.
            assertEquals(List.of("${BASE}", "@{CARDS}"), fixture.model.getKeywordProvider().getKeywordById("Login").getParameters().iterator().next()
                    .getConstantValues());
        }
    }

    @Test
    void theInterpretersCollectTheVariablesOfTheFiles() throws Exception {
        // Expected: PORT is dropped for its numeric value, HIDDEN for sitting inside a docstring,
        // and OTHER for following a semicolon, leaving URL and USER.
        assertEquals(Set.of("URL", "USER"), PythonInterpreter.collectVariables(String.join("\n",
                "\"\"\"Shop variables.\"\"\"",
                "URL = \"http://localhost\"",
                "PORT = 8080",
                "\"\"\"",
                "HIDDEN = \"in a docstring\"",
                "\"\"\"",
                "USER=\"bob\"; OTHER = \"x\"")));
        final Path file = Files.writeString(folder.resolve("vars.robot"), String.join("\n",
                "*** Settings ***",
                "${NOT_A_VARIABLE}    1",
                "*** Variables ***",
                "${HOST}    localhost",
                "${BASE}    ${HOST}/shop",
                "  @{USERS}    bob    alice",
                "&{LOGIN}    user=bob",
                "*** Keywords ***",
                "${AFTER}    1"));
        // Only lines in the Variables section count, even indented ones. Each bare name maps to
        // its written form with its ${}, @{} or &{} sign, and lines in the Settings and Keywords
        // sections are ignored.
        assertEquals(Map.of("HOST", "${HOST}", "BASE", "${BASE}", "USERS", "@{USERS}", "LOGIN", "&{LOGIN}"), RobotInterpreter.collectVariables(file.toFile()));
        // A file without a Variables section gives an empty map.
        assertTrue(RobotInterpreter.collectVariables(Files.writeString(folder.resolve("none.robot"), "*** Keywords ***\n").toFile()).isEmpty());
    }

    @Test
    void theTableRefusesAUsedNameAndRemovesRowsFromTheHighest() {
        final VariableList list = new VariableList();
        list.getVariablePairs().addAll(List.of(Pair.makePair("A", "1"), Pair.makePair("B", "2"), Pair.makePair("C", "3"), Pair.makePair("D", "4")));
        final VariableTableManager manager = new VariableTableManager(list);
        final int[] updates = {0};
        manager.addListener(() -> updates[0]++);
        // Renaming A to C is refused because C is already used, so no listener is called.
        manager.setCellValue(0, 0, "C");
        assertEquals(0, updates[0]);
        manager.setCellValue(0, 0, "Z");
        // Removing rows 1 and 3 from [Z, B, C, D] leaves [Z, C] only if the higher index goes
        // first. Removing index 1 first would leave three rows, and index 3 would then not exist.
        manager.removeRows(List.of(1, 3));
        assertEquals(List.of("Z", "C"), list.getVariablePairs().stream().map(pair -> pair.first).toList());
        // Two calls in all: one for the rename and one for the whole removal.
        assertEquals(2, updates[0]);
        manager.insertRow(0);
        // An inserted row starts empty at the given index.
        assertTrue(manager.isEmptyRow(0));
    }
}
