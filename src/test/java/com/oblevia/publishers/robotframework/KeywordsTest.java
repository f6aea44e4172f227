/*
 * Checks how keywords are read from Robot Framework source files, both through the editor and
 * directly. Through the editor, files under robot/ become rows of the Keywords table and scripts
 * import them as resources. Directly, RobotKeywordsLoader.buildKeywords parses one file's text.
 * render flattens a definition into a string so that a whole list compares at once.
 */
package com.oblevia.publishers.robotframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oblevia.publishers.automation.KeywordParameterDefinition;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeywordsTest {

    @TempDir
    Path folder;

    /**
     * Name followed by " TYPE:name" for each parameter; for example, a keyword Pay with the scalar
     * argument ${amount} gives "Pay BASIC:amount".
     */
    private static String render(RobotframeworkKeywordDefinition definition) {
        return definition.getName() + definition.getParameters().stream()
                .map(parameter -> " " + ((RobotframeworkKeywordParameter) parameter).getParameterType() + ':' + parameter.getName())
                .collect(Collectors.joining());
    }

    @Test
    void theKeywordsOfTheSourceFilesShowInTheKeywordsTabAndScriptsImportTheirFile() throws Exception {
        try (EditorFixture fixture = EditorFixture.open(folder)) {
            // A .resource file in a subfolder is read. The expected rows show that the .robot file
            // under a dot-folder and the .md file are not, even though both hold a Keywords
            // section.
            fixture.write("robot/more/extra.resource", "*** Keywords ***\nCheck Basket\n    [Arguments]    ${x}    @{items}    &{options}\n    Log    ${x}\n");
            fixture.write("robot/.hidden/secret.robot", "*** Keywords ***\nHidden Keyword\n    No Operation\n");
            fixture.write("robot/notes.md", "*** Keywords ***\nNot A Keyword\n");
            // The refresh makes the provider read the new files; without it the table keeps the
            // keywords loaded at opening.
            fixture.model.getRefreshButton().click();
            final List<String> rows = Arrays.stream(EditorFixture.find(fixture.shell, Table.class, table -> true).getItems())
                    .map(item -> item.getText(0) + " | " + item.getText(1)).toList();
            // Rows come sorted by name, and arguments are shown without their ${, @{ or &{ sigils.
            // End Session has no arguments, so its second column is empty.
            assertEquals(List.of("Check Basket | x, items, options", "End Session | ", "Login | user, pwd", "Open Shop | url", "Start Session | timeout"), rows);
            // The script sits in out/, so the resource path is written relative to it, with "../".
            assertTrue(fixture.script(0).contains("Resource \t../robot/shop.robot\n"));
        }
    }

    @Test
    void theLoaderReadsTheKeywordsSectionOnly() {
        // The section header "***keywords  ***" has odd case and spacing yet still opens the
        // section. Lines under Settings and Variables, comments, blank lines and indented lines do
        // not name keywords.
        final String content = String.join("\n",
                "*** Settings ***",
                "Not A Keyword",
                "***keywords  ***",
                "# a comment",
                "Close Shop",
                "    Close Browser",
                "Pay",
                "    [Arguments]    ${amount}",
                "",
                "Open Shop",
                "",
                "    [Documentation]    opens",
                "    [Arguments]    ${url}    ${browser}=firefox    @{list}    &{map}",
                "    [Arguments]    ${second}",
                "  Indented Line",
                "*** Variables ***",
                "After The Section");
        final List<String> keywords = RobotKeywordsLoader.buildKeywords(content, null).stream()
                .sorted(Comparator.comparing(RobotframeworkKeywordDefinition::getName)).map(KeywordsTest::render).toList();
        // For Open Shop, only the first [Arguments] line counts, so ${second} is absent. The
        // default in "${browser}=firefox" is dropped from the name, "@" maps to LIST and "&" to
        // DICTIONARY.
        assertEquals(List.of("Close Shop", "Open Shop BASIC:url BASIC:browser LIST:list DICTIONARY:map", "Pay BASIC:amount"), keywords);
        // Text with no Keywords section yields an empty list rather than an error.
        assertTrue(RobotKeywordsLoader.buildKeywords("*** Test Cases ***\nA Test\n", null).isEmpty());
    }
}
