/*
 * Checks the source paths in the "RobotPathList" parameter, stored one per line: picking one in a
 * path dialog, replacing a missing one, moving and removing rows. It also checks how the project
 * folder is stored as ${PROJECT_DIR} and shown as "<project>". The helpers drive the dialog
 * through the model kept as its shell's data and through its tree. They reach a row's buttons from
 * its label.
 */
package com.oblevia.publishers.robotframework.sources;

import static com.oblevia.publishers.robotframework.EditorFixture.button;
import static com.oblevia.publishers.robotframework.EditorFixture.click;
import static com.oblevia.publishers.robotframework.EditorFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.oblevia.libs.ColorProvider;
import com.oblevia.libs.Colors;
import com.oblevia.libs.gui.dialog.pathDialog.AbstractPathDialogModel;
import com.oblevia.publishers.robotframework.EditorFixture;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SourcePathsTest {

    @TempDir
    Path folder;

    /** Selects the path in the dialog's tree, then double-clicks it. */
    private static void doubleClick(Shell dialog, Path path) {
        ((AbstractPathDialogModel) dialog.getData()).selectPath(path);
        // DefaultSelection is the event SWT sends for a double-click on a tree item, and it picks
        // the selected path.
        find(dialog, Tree.class, tree -> true).notifyListeners(SWT.DefaultSelection, new Event());
    }

    /**
     * Starting from the tree's first item, follows one child for each name element of the folder,
     * whose root is not among them. It then returns the texts of that item's children.
     */
    private static List<String> shownChildren(Shell dialog, Path folder) {
        final Tree tree = find(dialog, Tree.class, t -> true);
        TreeItem item = tree.getItem(0);
        for (Path name : folder) {
            item = Arrays.stream(item.getItems()).filter(child -> child.getText().equals(name.toString())).findFirst().orElseThrow();
        }
        return Arrays.stream(item.getItems()).map(TreeItem::getText).toList();
    }

    /** A button of the dynamic list's row that shows that label. */
    private static Button rowButton(Shell shell, String label, String button) {
        // The row's buttons sit under the grandparent of its label.
        return find(find(shell, CLabel.class, l -> l.getText().equals(label)).getParent().getParent(), Button.class, b -> b.getText().equals(button));
    }

    @Test
    void aSourcePathIsPickedInTheDialogAndAMissingOneReplaced() throws Exception {
        // With the parameter removed, the list starts empty.
        try (EditorFixture fixture = EditorFixture.open(folder, project -> EditorFixture.parameters(project).remove("RobotPathList"))) {
            // The hidden folder is made so the next check shows that dot-folders are left out of
            // the tree.
            Files.createDirectories(fixture.projectDirectory.resolve(".hidden"));
            final Path keywords = fixture.projectDirectory.resolve("robot/shop.robot");
            fixture.inDialog(() -> click(button(fixture.shell, RobotframeworkMessages.select_path_button)), dialog -> {
                ((AbstractPathDialogModel) dialog.getData()).selectPath(keywords);
                assertEquals(List.of("robot", "variables"), shownChildren(dialog, fixture.projectDirectory));
                doubleClick(dialog, keywords);
            });
            // A path inside the project is stored with ${PROJECT_DIR} in place of the project
            // folder.
            assertEquals("${PROJECT_DIR}/robot/shop.robot", fixture.parameter("RobotPathList"));
            assertEquals(4, fixture.model.getKeywordProvider().getKeywords().size());

            Files.move(keywords, fixture.projectDirectory.resolve("robot/moved.robot"));
            // Moving the file makes the stored path missing. The new path is inserted at index 1,
            // after it.
            fixture.model.getSourcePathModel().addToSourceList("/nowhere/lib.robot", 1);
            final CLabel missing = find(fixture.shell, CLabel.class, label -> label.getText().equals("<project>/robot/shop.robot"));
            // A missing path is shown in red.
            assertEquals(ColorProvider.COLOR_PROVIDER.getColor(Colors.RED).getRGB(), missing.getForeground().getRGB());
            // The first button of the missing row opens the dialog, and the replacement keeps the
            // row's place.
            fixture.inDialog(() -> click(find(missing.getParent(), Button.class, b -> true)),
                    dialog -> doubleClick(dialog, fixture.projectDirectory.resolve("robot/moved.robot")));
            assertEquals("${PROJECT_DIR}/robot/moved.robot\n/nowhere/lib.robot", fixture.parameter("RobotPathList"));

            // The arrow moves the row down by one place, and "-" removes it.
            click(rowButton(fixture.shell, "<project>/robot/moved.robot", "\u2193"));
            assertEquals("/nowhere/lib.robot\n${PROJECT_DIR}/robot/moved.robot", fixture.parameter("RobotPathList"));
            click(rowButton(fixture.shell, "/nowhere/lib.robot", "-"));
            assertEquals("${PROJECT_DIR}/robot/moved.robot", fixture.parameter("RobotPathList"));
        }
    }

    @Test
    void sourcePathsKeepTheProjectFolderEncodedAndShowItAsAPlaceholder() throws Exception {
        // Lines separated by "\r\n" are read too, and the stored list is written back with "\n".
        // The path /opt/Shop, which need not exist, adds no keywords to the four.
        try (EditorFixture fixture = EditorFixture.open(folder, project -> EditorFixture.parameters(project).addProperty("RobotPathList", "${PROJECT_DIR}/robot\r\n/opt/Shop"))) {
            assertEquals(4, fixture.model.getKeywordProvider().getKeywords().size());
            final SourcePath inside = new SourcePath("${PROJECT_DIR}/robot/Shop/a.robot");
            // getRealPath expands ${PROJECT_DIR} only. The inner "Shop", which is also the project
            // folder's name, is kept as it is, both here and in the path outside the project.
            assertEquals(fixture.projectDirectory + "/robot/Shop/a.robot", inside.getRealPath());
            assertEquals("<project>/robot/Shop/a.robot", inside.getLabelRealPath());
            assertEquals("/opt/Shop/a.robot", new SourcePath("/opt/Shop/a.robot").getRealPath());

            final SourcePathModel model = fixture.model.getSourcePathModel();
            // An absolute path inside the project is stored encoded, at index 0.
            model.addToSourceList(fixture.projectDirectory.resolve("lib").toString(), 0);
            // Replacing a path that is not stored changes nothing, so "/other" is not added.
            model.replaceSourcePath("/not/stored", "/other");
            assertEquals("${PROJECT_DIR}/lib\n${PROJECT_DIR}/robot\n/opt/Shop", fixture.parameter("RobotPathList"));
            // The stored ${PROJECT_DIR} form is expanded back to the absolute path.
            assertEquals(fixture.projectDirectory.resolve("lib").toString(), model.getSourceCollection().get(0).getRealPath());
        }
    }
}
