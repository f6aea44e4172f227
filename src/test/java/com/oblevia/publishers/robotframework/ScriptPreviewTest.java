/*
 * Checks the script preview of a scenario. FIRST_SCRIPT is the full text expected for the first
 * scenario of the example project, and PublishTest also uses it as the content of the published
 * file. The test checks the switch from the empty layer to the code layer, the text and its
 * styles, and that changing the "TagList" parameter updates the shown script.
 */
package com.oblevia.publishers.robotframework;

import static com.oblevia.publishers.robotframework.EditorFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oblevia.publishers.robotframework.RobotframeworkPreviewModel.RobotframeworkPreviewLayer;
import com.oblevia.publishers.utils.PublisherConfigurationUtils;

import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptPreviewTest {

    /**
     * The sections come in order: Settings, Variables, Test Cases, Keywords. Each test case row is
     * a data set name and its values, and Test Template names the scenario keyword. The double
     * space in "bob  smith" is written as ${SPACE*2}.
     */
    static final String FIRST_SCRIPT = String.join("\n",
            "*** Settings ***",
            "",
            "Resource \t../robot/shop.robot",
            "Variables \t../variables/shop_vars.py",
            "Test Template\tCreer_compte_client",
            "Test Teardown\tMyTearDown",
            "Force Tags\tREQ-1\tsmoke\tSHOP-12",
            "",
            "",
            "*** Variables ***",
            "",
            "${TIMEOUT}\t10s",
            "",
            "",
            "*** Test Cases ***",
            "",
            "valid\tsecret",
            "wrong\tnope",
            "",
            "",
            "*** Keywords ***",
            "",
            "Creer_compte_client",
            "\t[Arguments] \t${password}",
            "\tStart Session \t${TIMEOUT}",
            "\tOpen Shop \thttp://localhost:8080/shop",
            "\tLogin \tbob${SPACE*2}smith \t${password}",
            "",
            "MyTearDown",
            "\tEnd Session",
            "");

    @TempDir
    Path folder;

    @Test
    void choosingAScenarioShowsItsStyledScriptWhichFollowsTheConfiguration() throws Exception {
        try (EditorFixture fixture = EditorFixture.open(folder)) {
            final RobotframeworkPreviewModel preview = (RobotframeworkPreviewModel) fixture.model.getAutomationScenarioLayerModel()
                    .getAutomationScenarioScriptModel();
            // No scenario has been chosen yet, so the empty layer is shown.
            assertEquals(RobotframeworkPreviewLayer.EMPTY_SCENARIO_LAYER, preview.getStackModel().getSelectedLayer());

            fixture.chooseScenario(0);
            assertEquals(RobotframeworkPreviewLayer.CODE_LAYER, preview.getStackModel().getSelectedLayer());
            final StyledText text = find(fixture.shell, StyledText.class, styledText -> styledText.getText().startsWith("*** Settings"));
            assertEquals(FIRST_SCRIPT, text.getText());
            // Section headers are bold and blue, RGB 20,60,200. Setting names such as Resource are
            // bold as well.
            final StyleRange header = text.getStyleRangeAtOffset(0);
            assertEquals(SWT.BOLD, header.fontStyle);
            assertEquals(new RGB(20, 60, 200), header.foreground.getRGB());
            assertEquals(SWT.BOLD, text.getStyleRangeAtOffset(FIRST_SCRIPT.indexOf("Resource")).fontStyle);
            // The search starts at "\tLogin" so that it finds the ${password} used in the step,
            // not the one after [Arguments]. Data variables are bold italic purple.
            final StyleRange data = text.getStyleRangeAtOffset(FIRST_SCRIPT.indexOf("${password}", FIRST_SCRIPT.indexOf("\tLogin")));
            assertEquals(SWT.BOLD | SWT.ITALIC, data.fontStyle);
            assertEquals(new RGB(128, 0, 128), data.foreground.getRGB());

            // The tag list is set as Gson JSON through the command executor. pump runs the refresh
            // queued after the current event, and then the Force Tags line holds only "nightly".
            PublisherConfigurationUtils.setParameter(fixture.model.getEditorContext().getCommandExecutor(), fixture.configuration, "TagList",
                    "{\"tags\":[\"nightly\"]}");
            EditorFixture.pump();
            assertTrue(text.getText().contains("\nForce Tags\tnightly\n"));
        }
    }
}
