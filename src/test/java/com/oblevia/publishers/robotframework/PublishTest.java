/*
 * Checks publication, which writes one .robot file per scenario into the destination folder out/
 * and logs each step to the editor's console. console() reads that log and empties it, so each
 * check sees only the latest run. The tests cover rewriting only changed scripts, a write failure,
 * an empty destination, inline setup and teardown with duplicate rows dropped, and manageSpaces.
 */
package com.oblevia.publishers.robotframework;

import static com.oblevia.publishers.robotframework.EditorFixture.button;
import static com.oblevia.publishers.robotframework.EditorFixture.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;

import org.eclipse.swt.custom.StyledText;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PublishTest {

    @TempDir
    Path folder;

    /** The lines of the editor's console, which is emptied. */
    private static List<String> console(EditorFixture fixture) {
        // The console is the StyledText whose parent is the shell itself, which sets it apart from
        // the preview's StyledText nested deeper.
        final StyledText console = EditorFixture.find(fixture.shell, StyledText.class, text -> text.getParent() == fixture.shell);
        final List<String> lines = console.getText().lines().toList();
        // Emptied so that the next call returns only the messages logged after this one.
        console.setText("");
        return lines;
    }

    @Test
    void publishWritesOneScriptPerScenarioAndRewritesOnlyChangedOnes() throws Exception {
        try (EditorFixture fixture = EditorFixture.open(folder)) {
            click(button(fixture.shell, "Publish"));
            // The scenario name "Créer compte-client" gives the file name "Creer_compte_client":
            // the accent is dropped and the space and hyphen become underscores. Files.list has no
            // set order, so published() sorts the names.
            assertEquals(List.of("Browse_catalogue.robot", "Creer_compte_client.robot"), fixture.published().map(path -> path.getFileName().toString()).toList());
            assertEquals(ScriptPreviewTest.FIRST_SCRIPT, fixture.read("out/Creer_compte_client.robot"));
            assertEquals(List.of("INFO  Publication started", "INFO  Publishing scenario Créer compte-client", "INFO  Writing a new script",
                    "INFO  Publishing scenario Browse catalogue", "INFO  Writing a new script", "INFO  Publication ended"), console(fixture));

            final Path first = fixture.projectDirectory.resolve("out/Creer_compte_client.robot");
            // With its time set to zero, any rewrite of this file would show up. The second
            // publish leaves it at zero because its content is unchanged, and it logs no writing
            // line for that scenario.
            Files.setLastModifiedTime(first, FileTime.fromMillis(0));
            fixture.write("out/Browse_catalogue.robot", "changed by hand");
            fixture.model.requestPublish();
            assertEquals(0, Files.getLastModifiedTime(first).toMillis());
            // The script edited by hand is restored from the scenario, which logs "Updating the
            // script" instead of "Writing a new script".
            assertTrue(fixture.read("out/Browse_catalogue.robot").startsWith("*** Settings ***"));
            assertEquals(List.of("INFO  Publication started", "INFO  Publishing scenario Créer compte-client",
                    "INFO  Publishing scenario Browse catalogue", "INFO  Updating the script", "INFO  Publication ended"), console(fixture));
        }
    }

    @Test
    void aScriptThatCannotBeWrittenIsLoggedAndWithoutDestinationNothingIsPublished() throws Exception {
        try (EditorFixture fixture = EditorFixture.open(folder)) {
            // A directory in place of the script file makes the write fail, and the error line
            // carries the full path.
            Files.createDirectories(fixture.projectDirectory.resolve("out/Browse_catalogue.robot"));
            fixture.model.requestPublish();
            assertTrue(console(fixture).contains("ERROR Failed to write the script " + fixture.projectDirectory.resolve("out/Browse_catalogue.robot")));

            fixture.chooseScenario(0);
            // With the destination emptied, the preview writes the resource path relative to the
            // project folder, without "../". pump lets the refresh run first.
            fixture.model.getDestinationPathComponentModel().setDestination("");
            EditorFixture.pump();
            assertTrue(EditorFixture.find(fixture.shell, StyledText.class, text -> text.getText().startsWith("*** Settings")).getText()
                    .contains("\nResource \trobot/shop.robot\n"));
            fixture.model.requestPublish();
            // With no destination, publishing logs one error and writes nothing, so out/ still
            // holds the two files from the first publish.
            assertEquals(List.of("ERROR The destination folder is not set."), console(fixture));
            assertEquals(2, fixture.published().count());
        }
    }

    @Test
    void setupAndTeardownStandInlineWhenTheyUseVariablesAndSimilarRowsAreDropped() throws Exception {
        try (EditorFixture fixture = EditorFixture.open(folder, project -> {
            final JsonObject configuration = project.getAsJsonObject("configuration");
            // The before-step uses no variable and the after-step binds timeout to the data
            // "password". Together they decide which of the two is written as a separate setup
            // keyword.
            configuration.add("before", JsonParser.parseString("[{\"keyword\": \"End Session\"}]"));
            configuration.add("after", JsonParser.parseString("[{\"keyword\": \"Start Session\", \"arguments\": {\"timeout\": [{\"data\": \"password\"}]}}]"));
            final JsonObject scenario = project.getAsJsonObject("campaign").getAsJsonArray("scenarios").get(0).getAsJsonObject();
            // The characters ":", "/" and "?" are removed and the spaces become underscores,
            // giving "Pay_by_cardcash" for both the file and the keyword.
            scenario.addProperty("name", "Pay: by card/cash?");
            final JsonArray dataSets = scenario.getAsJsonArray("dataSets");
            // The expected text shows which of these rows survive. "again", whose value repeats
            // valid's, and "other" do not appear, while "empty" is kept with an empty cell.
            dataSets.add(JsonParser.parseString("[{\"name\": \"again\", \"values\": {\"password\": \"secret\"}}, {\"name\": \"other\"}]"));
            dataSets.add(JsonParser.parseString("[{\"name\": \"empty\"}]"));
        })) {
            fixture.model.requestPublish();
            // The regex cuts everything before "*** Test Cases" so that only the test rows and
            // keywords are compared. Start Session uses ${password} and so stands inline as the
            // last step, while End Session becomes MySetup.
            assertEquals(String.join("\n",
                    "*** Test Cases ***",
                    "",
                    "valid\tsecret",
                    "wrong\tnope",
                    "empty\t",
                    "",
                    "",
                    "*** Keywords ***",
                    "",
                    "Pay_by_cardcash",
                    "\t[Arguments] \t${password}",
                    "\tOpen Shop \thttp://localhost:8080/shop",
                    "\tLogin \tbob${SPACE*2}smith \t${password}",
                    "\tStart Session \t${password}",
                    "",
                    "MySetup",
                    "\tEnd Session",
                    ""), fixture.read("out/Pay_by_cardcash.robot").replaceFirst("(?s).*(\\*\\*\\* Test Cases)", "$1"));
            // The setup without variables is referred to from Settings. The inlined after-step
            // leaves no Teardown line anywhere in the file.
            assertTrue(fixture.read("out/Pay_by_cardcash.robot").contains("\nTest Setup\tMySetup\n"));
            assertFalse(fixture.read("out/Pay_by_cardcash.robot").contains("Teardown"));
        }
    }

    @Test
    void spacesRunsBecomeRobotSpaceVariables() {
        // Runs of two or more spaces or tabs become ${SPACE*n}, where n is the run length: "   "
        // gives 3, "\t\t" gives 2, and a single space stays as is.
        assertEquals("a${SPACE*3}b${SPACE*2}c d", RobotScenarioBuilder.manageSpaces("a   b\t\tc d"));
        assertEquals("plain", RobotScenarioBuilder.manageSpaces("plain"));
    }
}
