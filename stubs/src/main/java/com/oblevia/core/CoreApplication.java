// Stand-in for the host application: the open project, read from and saved to its project.json.
package com.oblevia.core;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblevia.metamodel.AutomationCall;
import com.oblevia.metamodel.AutomationCallArgument;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.Data;
import com.oblevia.metamodel.DataSet;
import com.oblevia.metamodel.DataSetCombination;
import com.oblevia.metamodel.DataValueMapping;
import com.oblevia.metamodel.DesignData;
import com.oblevia.metamodel.ImplementationData;
import com.oblevia.metamodel.ParameterValue;
import com.oblevia.metamodel.StepElement;
import com.oblevia.metamodel.StepField;
import com.oblevia.metamodel.TestAction;
import com.oblevia.metamodel.TestCampaign;
import com.oblevia.metamodel.TestScenario;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class CoreApplication {

    public static final CoreApplication APPLICATION = new CoreApplication();

    private Path projectDirectory;
    private JsonObject project;
    private AutomationConfiguration configuration;

    private CoreApplication() {
    }

    public Path getProjectDirectory() {
        return projectDirectory;
    }

    public boolean isReadOnly() {
        return project.has("readOnly") && project.get("readOnly").getAsBoolean();
    }

    public List<String> getCriterionTypes() {
        return strings(project, "criteria");
    }

    /** Opens the project of that folder and gives its automation configuration. */
    public AutomationConfiguration open(Path folder) throws IOException {
        projectDirectory = folder.toAbsolutePath().normalize();
        project = JsonParser.parseString(Files.readString(projectDirectory.resolve("project.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        final Map<String, Data> data = new LinkedHashMap<>();
        strings(project, "designData").forEach(name -> data.put(name, new DesignData(name)));
        strings(project, "implementationData").forEach(name -> data.put(name, new ImplementationData(name)));

        final JsonObject campaign = project.getAsJsonObject("campaign");
        final TestCampaign testCampaign = new TestCampaign(list(campaign, "scenarios", scenario -> {
            final List<TestAction> steps = list(scenario, "steps", step -> new TestAction(step.get("action").getAsString(), values(step, data)));
            final List<DataSetCombination> combinations = new ArrayList<>();
            for (JsonElement combination : array(scenario, "dataSets")) {
                final List<DataSet> dataSets = new ArrayList<>();
                combination.getAsJsonArray().forEach(dataSet -> dataSets.add(new DataSet(dataSet.getAsJsonObject().get("name").getAsString(),
                        new ArrayList<>(values(dataSet.getAsJsonObject(), data).entrySet().stream()
                                .map(entry -> new DataValueMapping(entry.getKey(), entry.getValue())).toList()))));
                combinations.add(new DataSetCombination(dataSets));
            }
            final List<Multimap<String, String>> matchingLines = list(scenario, "matchingLines", line -> {
                final Multimap<String, String> information = ArrayListMultimap.create();
                line.entrySet().forEach(entry -> entry.getValue().getAsJsonArray().forEach(value -> information.put(entry.getKey(), value.getAsString())));
                return information;
            });
            return new TestScenario(scenario.get("name").getAsString(), steps, combinations, matchingLines);
        }));

        final JsonObject conf = project.getAsJsonObject("configuration");
        final Map<String, String> parameters = new LinkedHashMap<>();
        if (conf.has("parameters")) {
            conf.getAsJsonObject("parameters").entrySet().forEach(entry -> parameters.put(entry.getKey(), entry.getValue().getAsString()));
        }
        final Map<String, List<AutomationCall>> actions = new LinkedHashMap<>();
        if (conf.has("actions")) {
            conf.getAsJsonObject("actions").entrySet().forEach(entry -> actions.put(entry.getKey(), calls(entry.getValue().getAsJsonArray(), data)));
        }
        final String destination = conf.has("destination") ? conf.get("destination").getAsString() : null;
        configuration = new AutomationConfiguration(conf.get("publisher").getAsString(), destination, parameters, testCampaign,
                calls(array(conf, "before"), data), actions, calls(array(conf, "after"), data));
        return configuration;
    }

    /** Writes the configuration's parameters and destination back into project.json. */
    public void save() throws IOException {
        final JsonObject conf = project.getAsJsonObject("configuration");
        final JsonObject parameters = new JsonObject();
        configuration.getParameters().forEach(parameters::addProperty);
        conf.add("parameters", parameters);
        conf.addProperty("destination", configuration.getDestination());
        Files.writeString(projectDirectory.resolve("project.json"),
                new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(project), StandardCharsets.UTF_8);
    }

    private static List<AutomationCall> calls(JsonArray calls, Map<String, Data> data) {
        final List<AutomationCall> result = new ArrayList<>();
        for (JsonElement element : calls) {
            final JsonObject call = element.getAsJsonObject();
            final List<AutomationCallArgument> arguments = new ArrayList<>();
            if (call.has("arguments")) {
                call.getAsJsonObject("arguments").entrySet().forEach(argument -> arguments.add(new AutomationCallArgument(argument.getKey(),
                        new ParameterValue(list(argument.getValue().getAsJsonArray(), piece -> piece.has("data")
                                ? new StepField(data.get(piece.get("data").getAsString()))
                                : new StepElement(piece.get("text").getAsString()))))));
            }
            result.add(new AutomationCall(call.get("keyword").getAsString(), arguments));
        }
        return result;
    }

    private static Map<Data, String> values(JsonObject owner, Map<String, Data> data) {
        final Map<Data, String> values = new LinkedHashMap<>();
        if (owner.has("values")) {
            owner.getAsJsonObject("values").entrySet().forEach(entry -> values.put(data.get(entry.getKey()), entry.getValue().getAsString()));
        }
        return values;
    }

    private static <T> List<T> list(JsonObject owner, String key, Function<JsonObject, T> reader) {
        return list(array(owner, key), reader);
    }

    private static <T> List<T> list(JsonArray array, Function<JsonObject, T> reader) {
        final List<T> result = new ArrayList<>();
        array.forEach(element -> result.add(reader.apply(element.getAsJsonObject())));
        return result;
    }

    private static List<String> strings(JsonObject owner, String key) {
        final List<String> result = new ArrayList<>();
        array(owner, key).forEach(element -> result.add(element.getAsString()));
        return result;
    }

    private static JsonArray array(JsonObject owner, String key) {
        return owner.has(key) ? owner.getAsJsonArray(key) : new JsonArray();
    }
}
