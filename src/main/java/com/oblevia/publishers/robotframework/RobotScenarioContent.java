/*
 * Collects the parts of one generated Robot Framework test script: resource import paths, setup,
 * body and teardown keyword call lines, data items with their parameter kind, and referenced
 * variable names. While a scenario is rendered, callers feed it through the add and check methods,
 * then read it back through the getters. The resource list is complete only after every automation
 * call has gone through addResource. Setup and teardown lines are deduplicated and keep insertion
 * order, body lines are kept exactly as given, and resources and variable names are unordered
 * sets.
 */
package com.oblevia.publishers.robotframework;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.oblevia.metamodel.Data;
import com.oblevia.publishers.component.automationLevel.ScenarioAutomationCall;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This class allows to record lines in the test script corresponding to a Robot scenario.
 * Once the content is generated, the list of resources that must be imported is also known.
 */
class RobotScenarioContent {

    private final RobotframeworkKeywordProvider keywordProvider;
    private final Path scriptDestination;

    /**
     * A hash set, so a resource reached by several calls is imported once, and iteration order is
     * not insertion order.
     */
    private final Collection<String> resourceList = Sets.newHashSet();
    private final ArrayList<String> setupCalls = Lists.newArrayList();
    private final ArrayList<String> bodyCalls = Lists.newArrayList();
    private final ArrayList<String> teardownCalls = Lists.newArrayList();

    /**
     * Maps each data item to the way it is passed as a keyword argument; a later put for the same
     * data replaces the earlier kind.
     */
    private final Map<Data, RobotframeworkKeywordParameter.ParameterType> implementationDataMap =
            Maps.newHashMap();

    private final Collection<String> usedVariables = Sets.newHashSet();

    RobotScenarioContent(RobotframeworkKeywordProvider keywordProvider, Path scriptDestination) {
        this.keywordProvider = keywordProvider;
        this.scriptDestination = scriptDestination;
    }

    /**
     * Looks up the keyword behind the call and records where its resource file sits. Calls whose
     * keyword is unknown or has no resource path add nothing. Backslashes are replaced by forward
     * slashes in either branch, so Windows separators never reach the import line.
     */
    void addResource(ScenarioAutomationCall automationCall) {
        RobotframeworkKeywordDefinition keywordDefinition =
                keywordProvider.getKeywordById(automationCall.getCall().getKeywordId());
        if (keywordDefinition != null) {
            Path resourcePath = keywordProvider.getResourcePath(keywordDefinition);

            if (resourcePath != null) {
                // If the helper cannot express the resource relative to the script destination and
                // throws IllegalArgumentException, the full resource path is recorded instead.
                try {
                    Path relative = RobotFilesUtils.getRelativePath(scriptDestination, resourcePath);
                    this.resourceList.add(relative.toString().replaceAll("\\\\", "/"));
                } catch (IllegalArgumentException e) {
                    this.resourceList.add(resourcePath.toString().replaceAll("\\\\", "/"));
                }

            }
        }
    }

    /**
     * The linear contains check keeps the first occurrence in its original position and ignores
     * later duplicates.
     */
    void addSetupCall(String call) {
        if (!setupCalls.contains(call)) {
            setupCalls.add(call);
        }
    }

    /**
     * Body calls are not deduplicated, so a step added twice is written twice.
     */
    void addBodyCall(String call) {
        bodyCalls.add(call);
    }

    void addTeardownCall(String call) {
        if (!teardownCalls.contains(call)) {
            teardownCalls.add(call);
        }
    }

    /**
     * True as soon as any setup line holds a scalar, list or dictionary variable opener. For
     * example, "Open Browser    ${url}" gives true, "Close All Browsers" alone gives false, and an
     * empty setup gives false.
     */
    boolean isSetupWithParameters() {
        for (String call : setupCalls) {
            if (call.contains("${")
                    || call.contains("@{")
                    || call.contains("&{")) {
                return true;
            }
        }
        return false;
    }

    boolean isTeardownWithParameters() {
        for (String call : teardownCalls) {
            if (call.contains("${")
                    || call.contains("@{")
                    || call.contains("&{")) {
                return true;
            }
        }
        return false;
    }

    void addImplementationData(Data data, RobotframeworkKeywordParameter.ParameterType parameterType) {
        implementationDataMap.put(data, parameterType);
    }

    Collection<String> getResourceList() {
        return resourceList;
    }

    /**
     * Groups data by kind: all BASIC first, then LIST, then DICTIONARY. Within a kind the order
     * follows hash map iteration, and data mapped to any other kind is not returned.
     */
    Collection<Data> getImplementationDataList() {
        List<Data> resultList = Lists.newArrayList();
        resultList.addAll(getImplementationDataOf(RobotframeworkKeywordParameter.ParameterType.BASIC));
        resultList.addAll(getImplementationDataOf(RobotframeworkKeywordParameter.ParameterType.LIST));
        resultList.addAll(getImplementationDataOf(RobotframeworkKeywordParameter.ParameterType.DICTIONARY));

        return resultList;
    }

    /**
     * Builds the variable reference from the recorded kind. For example, data named "users"
     * registered as LIST gives "@{users}", as DICTIONARY gives "&{users}", and unregistered data
     * gives "${users}".
     */
    String getImplementationDataAsArgument(Data data) {
        if (!implementationDataMap.containsKey(data)) {
            return "${" + data.getName() + '}';
        }
        RobotframeworkKeywordParameter.ParameterType parameterType = implementationDataMap.get(data);

        switch (parameterType) {
            case BASIC:
                return "${" + data.getName() + '}';
            case DICTIONARY:
                return "&{" + data.getName() + '}';
            case LIST:
                return "@{" + data.getName() + '}';
            default:
                return "${" + data.getName() + '}';
        }
    }

    private Collection<Data> getImplementationDataOf(RobotframeworkKeywordParameter.ParameterType type) {
        Collection<Data> result = Lists.newArrayList();
        for (Map.Entry<Data, RobotframeworkKeywordParameter.ParameterType> entry : implementationDataMap.entrySet()) {
            if (entry.getValue() == type) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    ArrayList<String> getSetupCalls() {
        return setupCalls;
    }

    ArrayList<String> getBodyCalls() {
        return bodyCalls;
    }

    ArrayList<String> getTeardownCalls() {
        return teardownCalls;
    }

    Collection<String> getUsedVariables() {
        return usedVariables;
    }

    Path getScriptDestination() {
        return scriptDestination;
    }

    /**
     * Keeps the bare name by dropping the two-character opener and the final character, so
     * "${login}" records "login". Text that does not start with an opener, or that has no "}", is
     * ignored.
     */
    void checkVariable(String variableName) {
        if (hasVariableStart(variableName)) {
            if (variableName.contains("}")) {
                this.usedVariables.add(variableName.substring(2, variableName.length() - 1));
            }
        }
    }

    private static boolean hasVariableStart(String text) {
        return text.startsWith("${")
                || text.startsWith("@{")
                || text.startsWith("&{");
    }

}
