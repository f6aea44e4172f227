/*
 * Checks keywords created in the host editor, which are stored one per line in the
 * "NewKeywordsList" parameter with a tab before each argument. The test reads them when the
 * project opens, adds one through the last two matching text fields and the Create button, lists
 * them in a dialog and removes them with its clean-up button. The lambda edits project.json before
 * the project opens. click pumps SWT events, so each assertion sees the parameter and the widgets
 * after the refresh.
 */
package com.oblevia.publishers.robotframework;

import static com.oblevia.publishers.robotframework.EditorFixture.all;
import static com.oblevia.publishers.robotframework.EditorFixture.button;
import static com.oblevia.publishers.robotframework.EditorFixture.click;
import static com.oblevia.publishers.robotframework.EditorFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreatedKeywordsTest {

    @TempDir
    Path folder;

    @Test
    void keywordsCreatedInTheHostAreStoredShownAndCleanedUp() throws Exception {
        try (EditorFixture fixture = EditorFixture.open(folder, project -> {
            // Login and Unused each carry one argument, x, and Audit has none. Audit is the one
            // the configuration's after-step below refers to, which is what the clean-up later
            // keeps.
            EditorFixture.parameters(project).add("NewKeywordsList", new JsonPrimitive("Login\tx\nAudit\nUnused\tx"));
            project.getAsJsonObject("configuration").getAsJsonArray("after").add(JsonParser.parseString("{\"keyword\": \"Audit\"}"));
        })) {
            final RobotframeworkKeywordProvider provider = (RobotframeworkKeywordProvider) fixture.model.getKeywordProvider();
            assertTrue(provider.getKeywordById("Login").isLoaded());
            final List<Text> fields = all(fixture.shell, Text.class, text -> text.getMessage().isEmpty() || text.getMessage().startsWith("parameters"));
            // Of the fields whose message is empty or starts with "parameters", the last two are
            // taken as the new keyword's name and its argument list, in the order they were made.
            fields.get(fields.size() - 2).setText("Pay");
            fields.get(fields.size() - 1).setText("amount, card");
            click(button(fixture.shell, "Create"));
            // "amount, card" is stored split into tab-separated arguments. The stored list no
            // longer holds "Login\tx" once it is rewritten, while the Login checked above is still
            // loaded. A Set is compared because the order of lines is not asserted.
            assertEquals(Set.of("Audit", "Unused\tx", "Pay\tamount\tcard"), Set.of(fixture.parameter("NewKeywordsList").split("\n")));
            fields.get(fields.size() - 2).setText("Login");
            click(button(fixture.shell, "Create"));
            // Creating a name that already exists adds no line and shows exactly one error label
            // naming it.
            assertEquals(1, all(fixture.shell, CLabel.class, label -> label.getText().contains("\"Login\" already exists")).size());

            fixture.model.getRefreshButton().click();
            // The refresh rereads the stored list, so the provider counts its three lines: Audit,
            // Unused and Pay.
            assertEquals(3, provider.getCreatedKeywords().size());
            fixture.inDialog(() -> click(button(fixture.shell, RobotframeworkMessages.created_keywords_button_label)), dialog -> {
                final StyledText text = find(dialog, StyledText.class, styledText -> true);
                // Each created keyword is rendered as a Robot keyword, with its arguments turned
                // into ${...} variables after "[Arguments]", each preceded by " \t".
                assertTrue(text.getText().contains("Pay\n\t[Arguments] \t${amount} \t${card}\n\n"));
                click(button(dialog, RobotframeworkMessages.cleanup_button));
                // Only Audit, the keyword used by the after-step, survives the clean-up; Pay and
                // Unused are gone from the dialog text.
                assertEquals("Audit\n\n", text.getText());
                click(button(dialog, RobotframeworkMessages.close_button));
                assertTrue(dialog.isDisposed());
            });
            fixture.model.getRefreshButton().click();
            // The clean-up reaches the stored parameter and the provider only once the editor is
            // refreshed.
            assertEquals("Audit", fixture.parameter("NewKeywordsList"));
            assertNull(provider.getKeywordById("Pay"));
        }
    }
}
