/*
 * Drives the Robot Framework publisher's tag editor through EditorFixture, which opens the editor
 * on a temporary project folder and exposes its shell, configuration and saved parameters. Widgets
 * are found by class and text with find and all. inDialog takes the action that opens a dialog,
 * then the checks to run inside it. The first two tests go from clicks and typed text to the
 * "TagList" parameter stored as JSON. The third calls TagsUtils.collectTags directly, where a tag
 * such as "Requirement" is replaced by the values a scenario's matching lines list under that key.
 */
package com.oblevia.publishers.robotframework.tags;

import static com.oblevia.publishers.robotframework.EditorFixture.all;
import static com.oblevia.publishers.robotframework.EditorFixture.button;
import static com.oblevia.publishers.robotframework.EditorFixture.click;
import static com.oblevia.publishers.robotframework.EditorFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimap;
import com.oblevia.libs.ColorProvider;
import com.oblevia.libs.gui.ColorGroup;
import com.oblevia.metamodel.TestScenario;
import com.oblevia.publishers.robotframework.EditorFixture;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TagsTest {

    /**
     * JUnit gives each test a fresh temporary directory, and EditorFixture.open builds the project
     * in it.
     */
    @TempDir
    Path folder;

    private static List<String> labels(Shell dialog) {
        // Labels with empty text are dropped, so the list holds only the names the dialog actually
        // shows.
        return all(dialog, CLabel.class, label -> !label.getText().isEmpty()).stream().map(CLabel::getText).toList();
    }

    private static void type(Shell dialog, String text) {
        // The filter accepts any Text, so this writes into the first text field found in the
        // dialog.
        find(dialog, Text.class, field -> true).setText(text);
    }

    private static void pressEnter(Shell dialog) {
        // A Traverse event with TRAVERSE_RETURN detail is what the field's traverse listeners see
        // on Return, so no real key stroke is needed.
        final Event enter = new Event();
        enter.detail = SWT.TRAVERSE_RETURN;
        find(dialog, Text.class, field -> true).notifyListeners(SWT.Traverse, enter);
    }

    @Test
    void tagsArePickedInTheDialogThenRemovedAndMoved() throws Exception {
        try (EditorFixture fixture = EditorFixture.open(folder)) {
            final CLabel requirement = find(fixture.shell, CLabel.class, label -> label.getText().equals("Requirement"));
            // Colours are compared by RGB because getColor builds a new SWT Color on each call.
            assertEquals(ColorProvider.COLOR_PROVIDER.getColor(ColorGroup.ADDITIONAL_INFO_GROUP.getForeground()).getRGB(), requirement.getForeground().getRGB());
            assertNotNull(requirement.getImage());

            // The first "+" of the editor opens the tag picker dialog.
            fixture.inDialog(() -> click(all(fixture.shell, org.eclipse.swt.widgets.Button.class, b -> b.getText().equals("+")).get(0)), dialog -> {
                assertTrue(labels(dialog).contains("Priority"));
                // "Requirement" is already in the tag list, so the picker does not offer it again,
                // while "Priority" is still offered.
                assertFalse(labels(dialog).contains("Requirement"));
                type(dialog, "smoke");
                // "smoke" is already a tag, so the dialog shows the already-exists error and
                // disables its add button.
                assertTrue(labels(dialog).contains(RobotframeworkMessages.dialog_label_error_elementExists));
                assertFalse(button(dialog, "+").isEnabled());
                pressEnter(dialog);
                // Return with a refused name leaves the dialog open.
                assertFalse(dialog.isDisposed());
                type(dialog, "PRIO");
                // A mouse-up on an offered label picks that tag and closes the dialog, appending
                // it after the existing tags.
                find(dialog, CLabel.class, label -> label.getText().equals("Priority")).notifyListeners(SWT.MouseUp, new Event());
            });
            assertEquals(List.of("smoke", "Requirement", "Priority"), TagsUtils.getTags(fixture.configuration).getTags());

            // Removing the first tag turns [smoke, Requirement, Priority] into [Requirement,
            // Priority]. The first down arrow then moves Requirement below Priority.
            click(all(fixture.shell, org.eclipse.swt.widgets.Button.class, b -> b.getText().equals("-")).get(0));
            click(all(fixture.shell, org.eclipse.swt.widgets.Button.class, b -> b.getText().equals("\u2193")).get(0));
            // The new order is saved at once in the "TagList" parameter, and the editor's labels
            // are redrawn in the same order.
            assertEquals("{\"tags\":[\"Priority\",\"Requirement\"]}", fixture.parameter("TagList"));
            assertEquals(List.of("Priority", "Requirement"), all(fixture.shell, CLabel.class,
                    label -> label.getText().equals("Priority") || label.getText().equals("Requirement")).stream().map(CLabel::getText).toList());
        }
    }

    @Test
    void withNoTagTheSelectButtonAddsATypedTag() throws Exception {
        // Dropping "TagList" from the project parameters makes the editor start with no tags, so
        // it shows the select tag button instead of a list.
        try (EditorFixture fixture = EditorFixture.open(folder, project -> EditorFixture.parameters(project).remove("TagList"))) {
            fixture.inDialog(() -> click(button(fixture.shell, RobotframeworkMessages.select_tag_button)), dialog -> {
                type(dialog, "regression");
                // With no tag to choose from, Return adds the typed text as the first tag.
                pressEnter(dialog);
            });
            assertEquals("{\"tags\":[\"regression\"]}", fixture.parameter("TagList"));
        }
    }

    @Test
    void collectTagsGivesLiteralTagsAndTheCriterionValuesOfTheMatchingLines() throws Exception {
        try (EditorFixture fixture = EditorFixture.open(folder)) {
            // According to the expected set below, the first scenario of the fixture campaign has
            // matching lines that list REQ-1 and SHOP-12 under "Requirement".
            final TestScenario scenario = fixture.configuration.getCampaign().getScenarios().get(0);
            final TagList tagList = new TagList();
            tagList.setTags(List.of("smoke", "Requirement"));
            // "smoke" matches no key and stays literal, while "Requirement" expands to its two
            // values.
            assertEquals(Set.of("smoke", "REQ-1", "SHOP-12"), TagsUtils.collectTags(tagList, scenario));

            final Multimap<String, String> line = ImmutableListMultimap.of("Requirement", "https://tracker.example/issues/7", "Priority", "High");
            final TestScenario withoutIssueLink = new TestScenario("other", List.of(), List.of(), List.of(line));
            // "Priority" is not in the tag list, so its value "High" is left out, and only the
            // tracker address under "Requirement" is added.
            assertEquals(Set.of("smoke", "https://tracker.example/issues/7"), TagsUtils.collectTags(tagList, withoutIssueLink));

            final TestScenario withoutTrace = new TestScenario("none", List.of(), List.of(), Collections.emptyList());
            // With no matching lines, "Requirement" gives nothing, and only the literal tag
            // remains.
            assertEquals(Set.of("smoke"), TagsUtils.collectTags(tagList, withoutTrace));
            // An empty TagList gives an empty set, even for a scenario that has matching lines.
            assertTrue(TagsUtils.collectTags(new TagList(), scenario).isEmpty());
        }
    }
}
