/*
 * Generates the Robot Framework script for one test scenario as a styled string, built entirely in
 * the constructor. The Settings section lists the library, resources, variable files, an optional
 * Test Template, setup, teardown and tags, and a Variables section follows when variables are
 * used. When the scenario has implementation data, each data-set combination becomes a test-case
 * row for a template keyword named after the scenario. Otherwise the scenario body is itself the
 * test case. Setup and teardown calls without parameters become the MySetup and MyTearDown
 * keywords; those with parameters are inlined into the body.
 */
package com.oblevia.publishers.robotframework;

import static com.oblevia.libs.gui.text.StyledStringUtils.BLUE_BOLD_STYLER;
import static com.oblevia.libs.gui.text.StyledStringUtils.createStyledString;
import static com.oblevia.metamodel.utils.DataSetCombinationUtils.renderDataSetCombinationName;

import com.google.common.base.Joiner;
import com.google.common.collect.Sets;
import com.oblevia.libs.gui.text.StyledStringStyles;
import com.oblevia.metamodel.Data;
import com.oblevia.metamodel.DataSet;
import com.oblevia.metamodel.DataSetCombination;
import com.oblevia.metamodel.DataValueMapping;
import com.oblevia.metamodel.TestScenario;
import com.oblevia.metamodel.utils.DataSetCombinationUtils;
import com.oblevia.publishers.robotframework.tags.TagList;
import com.oblevia.publishers.robotframework.tags.TagsUtils;
import com.oblevia.publishers.robotframework.variables.VariableListProvider;
import com.oblevia.publishers.utils.FileUtils;
import com.oblevia.tools.stream.StreamUtils;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.viewers.StyledString;

final class RobotScenarioBuilder {

    /**
     * These names appear both in the Test Setup and Test Teardown declarations and as the headings
     * of the generated keywords, so each reference matches its definition.
     */
    private static final String SETUP_NAME = "MySetup";
    private static final String TEARDOWN_NAME = "MyTearDown";

    /**
     * Two or more consecutive whitespace characters, which Robot's plain-text format reads as a
     * cell separator.
     */
    private static final Pattern MULTI_SPACE = Pattern.compile("\\s\\s+");

    private static final StyledString.Styler RESERVED_STYLER = StyledStringStyles.createStyler("bold");
    private static final StyledString.Styler ARGUMENTS_STYLER = StyledStringStyles.createStyler("bold", "italic");
    private static final StyledString.Styler DATA_STYLER = StyledStringStyles.createStyler("purple", "bold", "italic");

    private final String scriptName;
    private final RobotScenarioContent scenarioContent;
    private final VariableListProvider variableListProvider;
    private final Collection<String> tags;
    private final Collection<DataSetCombination> dataSetCombinations;

    /**
     * Accumulates the whole script. getScript returns this same instance.
     */
    private final StyledString builder = createStyledString();

    RobotScenarioBuilder(TestScenario scenario, RobotScenarioContent scenarioContent,
                         VariableListProvider variableListProvider, TagList tagList,
                         boolean useSeleniumKeywords,
                         Iterable<DataSetCombination> dataSetCombinations) {
        this.scriptName = buildScenarioName(scenario.getName());
        this.scenarioContent = scenarioContent;
        this.variableListProvider = variableListProvider;
        this.tags = TagsUtils.collectTags(tagList, scenario);
        // Assigned before buildScript runs, because appendTemplateCalls reads it. The combinations
        // are filtered against the implementation data list.
        this.dataSetCombinations = DataSetCombinationUtils.removeSimilarCombinationsWithData(dataSetCombinations,
                                                                                             this.scenarioContent.getImplementationDataList());
        // Must stay last, since buildScript reads every field assigned above.
        buildScript(useSeleniumKeywords);
    }

    private void buildScript(boolean useSeleniumKeywords) {
        builder.append("*** Settings ***\n\n", BLUE_BOLD_STYLER);
        appendResources(useSeleniumKeywords);
        appendVariableFiles();
        // In templated mode, Test Template names the scenario keyword, the test-case section holds
        // one data row per combination, and the scenario body moves under Keywords with the data
        // as its arguments.
        final boolean isTemplated = !scenarioContent.getImplementationDataList().isEmpty();
        if (isTemplated) {
            appendTemplateDeclaration();
        }
        appendSetupDeclaration();
        appendTeardownDeclaration();
        appendTags();
        appendVariableDeclarations();
        builder.append("\n\n*** Test Cases ***\n\n", BLUE_BOLD_STYLER);
        if (isTemplated) {
            appendTemplateCalls();
            builder.append("\n\n*** Keywords ***\n\n", BLUE_BOLD_STYLER);
            builder.append(scriptName).append('\n');
            appendTemplateArguments();
            appendBodyScript();
        } else {
            // Without template data the scenario name is the test case. The Keywords header is
            // written even when no setup or teardown keyword follows it.
            builder.append(scriptName).append('\n');
            appendBodyScript();
            builder.append("\n\n*** Keywords ***\n\n", BLUE_BOLD_STYLER);
        }
        // Uses the same condition as appendSetupDeclaration, so MySetup is defined exactly when
        // Test Setup refers to it.
        if (!scenarioContent.getSetupCalls()
                            .isEmpty()
                && !scenarioContent.isSetupWithParameters()) {
            builder.append('\n')
                   .append(SETUP_NAME)
                   .append('\n');
            appendSetupScript();
        }
        // Uses the same condition as appendTeardownDeclaration, so MyTearDown is defined exactly
        // when Test Teardown refers to it.
        if (!scenarioContent.getTeardownCalls()
                            .isEmpty()
                && !scenarioContent.isTeardownWithParameters()) {
            builder.append('\n')
                   .append(TEARDOWN_NAME)
                   .append('\n');
            appendTeardownScript();
        }
    }

    /**
     * Writes only variables with a non-blank local value, each as its Robot name, a tab and the
     * value. If every used variable is blank, an empty Variables header is still written.
     */
    private void appendVariableDeclarations() {
        if (scenarioContent.getUsedVariables()
                           .isEmpty()) {
            return;
        }
        builder.append("\n\n*** Variables ***\n\n", BLUE_BOLD_STYLER);
        for (String name : scenarioContent.getUsedVariables()) {
            final String value = variableListProvider.getLocalValue(name);
            if (!StringUtils.isBlank(value)) {
                builder.append(variableListProvider.getRobotVariable(name))
                       .append('\t')
                       .append(value)
                       .append('\n');
            }
        }
    }

    /**
     * Relativizes each variable file to the script destination and switches backslashes to forward
     * slashes. Example: destination /p/tests and file /p/vars/v.py give ../vars/v.py. A hash set
     * removes duplicates, so the output order is the set's order. Files ending in .py become
     * Variables imports. Other files become Resource imports unless they are already in the
     * resource list, which appendResources has written.
     */
    private void appendVariableFiles() {
        final Collection<String> fileToImport = Sets.newHashSet();
        final Path scriptDestination = scenarioContent.getScriptDestination();
        for (String fileFromVariable : variableListProvider.getAllVariableFiles()) {
            final Path filePath = Paths.get(fileFromVariable);
            final Path relative = RobotFilesUtils.getRelativePath(scriptDestination, filePath);
            fileToImport.add(relative.toString()
                                     .replace('\\', '/'));
        }
        for (String fileName : fileToImport) {
            if (fileName.endsWith(".py")) {
                builder.append("Variables \t", RESERVED_STYLER)
                       .append(fileName)
                       .append('\n');
            } else if (!scenarioContent.getResourceList().contains(fileName)) {
                builder.append("Resource \t", RESERVED_STYLER)
                       .append(fileName)
                       .append('\n');
            }
        }
    }

    /**
     * Puts all tags on one tab-separated Force Tags line and writes nothing when there are none.
     */
    private void appendTags() {
        if (tags.isEmpty()) {
            return;
        }
        builder.append("Force Tags\t", RESERVED_STYLER)
               .append(Joiner.on('\t')
                             .join(tags))
               .append('\n');
    }

    /**
     * Declares one argument per implementation data item in list order. appendTemplateCalls writes
     * its value columns in the same order.
     */
    private void appendTemplateArguments() {
        builder.append("\t[Arguments] \t", ARGUMENTS_STYLER);
        builder.append(Joiner.on(" \t")
                             .join(StreamUtils.mapping(scenarioContent.getImplementationDataList(),
                                                       scenarioContent::getImplementationDataAsArgument)), DATA_STYLER);
        builder.append('\n');
    }

    private void appendTeardownScript() {
        appendLines(scenarioContent.getTeardownCalls());
    }

    private void appendSetupScript() {
        appendLines(scenarioContent.getSetupCalls());
    }

    /**
     * Setup and teardown calls that take parameters have no separate keyword, so they are inlined
     * before and after the body here.
     */
    private void appendBodyScript() {
        if (scenarioContent.isSetupWithParameters()) {
            appendLines(scenarioContent.getSetupCalls());
        }
        appendLines(scenarioContent.getBodyCalls());
        if (scenarioContent.isTeardownWithParameters()) {
            appendLines(scenarioContent.getTeardownCalls());
        }
    }

    private void appendLines(Iterable<String> lines) {
        for (String line : lines) {
            final StyledString styledLine = createStyledString();
            completeStyling(styledLine, line);
            builder.append(styledLine)
                   .append('\n');
        }
    }

    /**
     * Styles each "${" up to, but not including, the next "}" with DATA_STYLER, then recurses on
     * the rest starting at that "}". Example: "Log ${a} and ${b}" gives "Log " plain, "${a"
     * styled, "} and " plain, "${b" styled and "}" plain. An unclosed "${" leaves the rest of the
     * line plain.
     */
    private static void completeStyling(StyledString styledLine, String line) {
        final int indexData = line.indexOf("${");
        if (indexData < 0) {
            styledLine.append(line);
        } else {
            styledLine.append(line.substring(0, indexData));
            final String following = line.substring(indexData);
            final int indexEndData = following.indexOf('}');
            if (indexEndData < 0) {
                styledLine.append(following);
            } else {
                styledLine.append(following.substring(0, indexEndData), DATA_STYLER);
                completeStyling(styledLine, following.substring(indexEndData));
            }
        }
    }

    /**
     * Writes one row per combination: the combination's rendered name, then one tab-separated
     * value per implementation data item, in template-argument order.
     */
    private void appendTemplateCalls() {
        for (DataSetCombination dataSetCombination : dataSetCombinations) {
            builder.append(renderDataSetCombinationName(dataSetCombination));
            for (Data data : scenarioContent.getImplementationDataList()) {
                builder.append('\t')
                       .append(manageSpaces(findValue(data, dataSetCombination)));
            }
            builder.append('\n');
        }
    }

    /**
     * Replaces one run of two or more whitespace characters per recursive call with ${SPACE*n}, so
     * the value stays in a single Robot cell; single spaces are kept. Example: "a   b" with three
     * spaces becomes "a${SPACE*3}b". The leading backslash stops replaceFirst from reading "$" as
     * a group reference.
     */
    static String manageSpaces(String value) {
        final Matcher matcher = MULTI_SPACE.matcher(value);
        if (matcher.find()) {
            final String group = matcher.group();
            final String replacement = "\\${SPACE*" + group.length() + '}';
            final String result = matcher.replaceFirst(replacement);
            return manageSpaces(result);
        }
        return value;
    }

    /**
     * Returns the value mapped to this data in the first data set that has one, or an empty
     * string, which leaves an empty cell in the row.
     */
    private static String findValue(Data data, DataSetCombination combination) {
        for (DataSet dataSet : combination.getDataSets()) {
            for (DataValueMapping dataValueMapping : dataSet.getValues()) {
                if (Objects.equals(data, dataValueMapping.getData())) {
                    return dataValueMapping.getValue();
                }
            }
        }
        return "";
    }

    private void appendTeardownDeclaration() {
        if (!scenarioContent.getTeardownCalls()
                            .isEmpty()
                && !scenarioContent.isTeardownWithParameters()) {
            builder.append("Test Teardown\t", RESERVED_STYLER)
                   .append(TEARDOWN_NAME)
                   .append('\n');
        }
    }

    private void appendSetupDeclaration() {
        if (!scenarioContent.getSetupCalls()
                            .isEmpty()
                && !scenarioContent.isSetupWithParameters()) {
            builder.append("Test Setup\t", RESERVED_STYLER)
                   .append(SETUP_NAME)
                   .append('\n');
        }
    }

    private void appendTemplateDeclaration() {
        builder.append("Test Template\t", RESERVED_STYLER)
               .append(scriptName)
               .append('\n');
    }

    /**
     * When requested, SeleniumLibrary is imported first, followed by every resource of the
     * scenario content in list order.
     */
    private void appendResources(boolean useSeleniumKeywords) {
        if (useSeleniumKeywords) {
            builder.append("Library \tSeleniumLibrary\n", RESERVED_STYLER);
        }
        for (String resource : scenarioContent.getResourceList()) {
            builder.append("Resource \t", RESERVED_STYLER)
                   .append(resource)
                   .append('\n');
        }
    }

    StyledString getScript() {
        return builder;
    }

    String getScriptName() {
        return scriptName;
    }

    /**
     * Strips accents and turns hyphens and whitespace runs into underscores, then encodes
     * file-system reserved characters and trims. Example: "Créer un-compte" becomes
     * "Creer_un_compte" before the encoding step.
     */
    private static String buildScenarioName(String name) {
        return FileUtils.encodeFSReservedCharacters(StringUtils.stripAccents(name)
                                                               .replace('-', '_')
                                                               .replaceAll("\\s+", "_"), "").trim();
    }
}
