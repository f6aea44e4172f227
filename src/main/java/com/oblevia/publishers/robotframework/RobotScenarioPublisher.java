/*
 * Writes one rendered test scenario to a .robot file in the output directory. publish builds a
 * ScenarioRenderer from the stored settings and takes the script text and name from the resulting
 * builder. It then writes "<name>.robot" under outputPath as UTF-8. An existing file is rewritten
 * only when its content differs. Read or write failures are reported to the publisher console
 * instead of being thrown.
 */
package com.oblevia.publishers.robotframework;

import com.oblevia.libs.ObleviaNLS;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.TestScenario;
import com.oblevia.publishers.rightPanel.console.PublisherConsoleModel;
import com.oblevia.publishers.robotframework.variables.VariableListProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;

/**
 * This class Publishes a Robot scenario into a test script
 */
class RobotScenarioPublisher {


    private final Path outputPath;
    private final AutomationConfiguration configuration;
    private final RobotframeworkKeywordProvider keywordProvider;
    private final VariableListProvider variableListProvider;
    private final boolean useSeleniumKeywords;
    private final PublisherConsoleModel publisherConsoleModel;

    RobotScenarioPublisher(Path outputPath,
                           AutomationConfiguration configuration,
                           RobotframeworkKeywordProvider keywordProvider,
                           VariableListProvider variableListProvider,
                           boolean useSeleniumKeywords,
                           PublisherConsoleModel publisherConsoleModel) {
        this.outputPath = outputPath;
        this.configuration = configuration;
        this.keywordProvider = keywordProvider;
        this.variableListProvider = variableListProvider;
        this.useSeleniumKeywords = useSeleniumKeywords;
        this.publisherConsoleModel = publisherConsoleModel;
    }


    /**
     * A fresh renderer is built on every call, so no rendering state carries over from one
     * scenario to the next.
     */
    void publish(TestScenario testScenario) {
        publisherConsoleModel.logInfo(ObleviaNLS.bind(RobotframeworkMessages.publish_scenario_1, testScenario.getName()));
        ScenarioRenderer renderer = new ScenarioRenderer(
                keywordProvider,
                configuration,
                variableListProvider,
                useSeleniumKeywords,
                outputPath);

        RobotScenarioBuilder builder = renderer.buildContent(testScenario);
        String script = builder.getScript().getString();
        String scriptName = builder.getScriptName();
        // For example, script name "Login" with outputPath /out resolves to /out/Login.robot.
        Path scriptPath = outputPath.resolve(scriptName + ".robot");
        if (Files.exists(scriptPath)) {
            // script should be updated
            try {
                String existing = FileUtils.readFileToString(scriptPath.toFile(), Charsets.UTF_8);
                // Comparing before writing leaves an unchanged file untouched and logs nothing in
                // that case.
                if (!Objects.equals(script, existing)) {
                    publisherConsoleModel.logInfo(RobotframeworkMessages.updating_script);
                    FileUtils.writeStringToFile(scriptPath.toFile(), script, Charsets.UTF_8);
                }
            } catch (IOException e) {
                // An IOException from either the read or the write ends here. Only the path is
                // logged; the exception itself is discarded and publishing continues.
                publisherConsoleModel.logError(ObleviaNLS.bind(RobotframeworkMessages.failed_write_script_1, scriptPath.toString()));
            }
        } else {
            // new script
            try {
                publisherConsoleModel.logInfo(RobotframeworkMessages.writing_new_script);
                FileUtils.writeStringToFile(scriptPath.toFile(), script, Charsets.UTF_8);
            } catch (IOException e) {
                // The parent directory is not checked here; any write failure is only reported
                // through the console.
                publisherConsoleModel.logError(ObleviaNLS.bind(RobotframeworkMessages.failed_write_script_1, scriptPath.toString()));
            }
        }

    }

}
