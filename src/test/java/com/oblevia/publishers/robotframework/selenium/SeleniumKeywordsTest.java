/*
 * Checks Selenium keywords, turned on by ticking the editor's only check box. That stores
 * "UseSeleniumKeywords" as "true", adds keywords named with a " [Selenium]" suffix to the provider
 * and makes scripts import SeleniumLibrary. A dialog then lets some of them be excluded; the
 * excluded names are stored in "SeleniumExcludedKeywords", joined by "###".
 */
package com.oblevia.publishers.robotframework.selenium;

import static com.oblevia.publishers.robotframework.EditorFixture.all;
import static com.oblevia.publishers.robotframework.EditorFixture.button;
import static com.oblevia.publishers.robotframework.EditorFixture.click;
import static com.oblevia.publishers.robotframework.EditorFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oblevia.publishers.automation.KeywordDefinition;
import com.oblevia.publishers.robotframework.EditorFixture;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SeleniumKeywordsTest {

    @TempDir
    Path folder;

    @Test
    void theCheckBoxAddsTheSeleniumKeywordsAndTheDialogExcludesSome() throws Exception {
        try (EditorFixture fixture = EditorFixture.open(folder)) {
            click(find(fixture.shell, Button.class, button -> (button.getStyle() & SWT.CHECK) != 0));
            assertEquals("true", fixture.parameter("UseSeleniumKeywords"));
            // The 4 keywords from the sources plus 13 from Selenium give 17.
            assertEquals(17, fixture.model.getKeywordProvider().getKeywords().size());
            assertTrue(fixture.model.getKeywordProvider().getKeywords().stream().map(KeywordDefinition::getName).toList().contains("Click Button [Selenium]"));
            assertTrue(fixture.script(0).contains("Library \tSeleniumLibrary\n"));

            final Button select = button(fixture.shell, RobotframeworkMessages.select_selenium_button);
            assertTrue(select.isEnabled());
            fixture.inDialog(() -> click(select), dialog -> {
                final List<String> names = all(dialog, CLabel.class, label -> true).stream().map(CLabel::getText).toList();
                // The dialog lists its 13 names in sorted order.
                assertEquals(names.stream().sorted().toList(), names);
                assertEquals(13, names.size());
                final List<Button> boxes = all(dialog, Button.class, button -> (button.getStyle() & SWT.CHECK) != 0);
                // Check boxes and labels are matched by index. This holds because all() returns
                // both in the order they were made.
                click(boxes.get(names.indexOf("Go To")));
                click(boxes.get(names.indexOf("Close Browser")));
                click(button(dialog, "OK"));
            });
            // A Set is compared because the order of the stored names is not asserted.
            assertEquals(Set.of("Go To", "Close Browser"), Set.of(fixture.parameter("SeleniumExcludedKeywords").split("###")));
            // The two excluded keywords leave the provider: 17 - 2 = 15.
            assertEquals(15, fixture.model.getKeywordProvider().getKeywords().size());
            assertFalse(fixture.model.getKeywordProvider().getKeywords().stream().map(KeywordDefinition::getId).toList().contains("Go To"));
        }
    }
}
