/*
 * Checks that the plug-in registers its publisher in AbstractPublisher.REGISTRY and removes it
 * again. It also checks the editor's state right after it opens, both on the example project and
 * on one marked readOnly in project.json.
 */
package com.oblevia.publishers.robotframework;

import static com.oblevia.publishers.robotframework.EditorFixture.all;
import static com.oblevia.publishers.robotframework.EditorFixture.button;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonPrimitive;
import com.oblevia.publishers.AbstractPublisher;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RobotframeworkPluginTest {

    @TempDir
    Path folder;

    @Test
    void startRegistersTheRobotPublisherAndStopUnregistersIt() {
        final RobotframeworkPlugin plugin = new RobotframeworkPlugin();
        plugin.startPlugin();
        // The publisher is looked up by name, because the registry may hold others.
        final AbstractPublisher publisher = AbstractPublisher.REGISTRY.stream().filter(p -> p.getName().equals("Robot Framework")).findFirst().orElseThrow();
        assertTrue(publisher.isAutomationPublisher());
        assertEquals(RobotframeworkEditor.class.getCanonicalName(), publisher.getEditorId());
        // Makes sure an SWT display exists before the image is read.
        Display.getDefault();
        assertNotNull(publisher.getImage().getImage());
        plugin.stopPlugin();
        // Stopping removes this very instance from the registry.
        assertFalse(AbstractPublisher.REGISTRY.contains(publisher));
    }

    @Test
    void theEditorOpensWithItsTabsAndTheKeywordsLoaded() throws Exception {
        try (EditorFixture fixture = EditorFixture.open(folder)) {
            assertEquals("Configuration, Variables, Scenarios, Keywords",
                    Arrays.stream(fixture.tabs().getItems()).map(TabItem::getText).collect(Collectors.joining(", ")));
            // The first Text found is the destination field, which holds "out" from the example
            // project.
            assertEquals("out", EditorFixture.find(fixture.shell, Text.class, text -> true).getText());
            // Source paths are shown with the project folder as "<project>", for both the keywords
            // folder and the variables file.
            assertEquals(2, all(fixture.shell, CLabel.class, label -> label.getText().equals("<project>/robot")
                    || label.getText().equals("<project>/variables/shop_vars.py")).size());
            assertTrue(button(fixture.shell, RobotframeworkMessages.created_keywords_button_label).isEnabled());
            // The Selenium selection stays disabled until its check box is ticked, as
            // SeleniumKeywordsTest shows.
            assertFalse(button(fixture.shell, RobotframeworkMessages.select_selenium_button).isEnabled());
            // The four keywords come from robot/shop.robot, the same ones listed in KeywordsTest.
            assertEquals(4, fixture.model.getKeywordProvider().getKeywords().size());
            assertTrue(fixture.model.getRefreshButton().isEnabled());
        }
    }

    @Test
    void aReadOnlyProjectDisablesTheDestinationAndTheRefreshButton() throws Exception {
        // The read-only flag is set in project.json before opening; it disables both the
        // destination field and the refresh button.
        try (EditorFixture fixture = EditorFixture.open(folder, project -> project.add("readOnly", new JsonPrimitive(true)))) {
            assertFalse(EditorFixture.find(fixture.shell, Text.class, text -> true).isEnabled());
            assertFalse(fixture.model.getRefreshButton().isEnabled());
        }
    }
}
