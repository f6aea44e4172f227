/*
 * Holds a fixed table of Selenium keyword names with their parameter names, and keeps the set of
 * excluded names in one publisher configuration parameter as a single string joined by "###".
 * loadKeywords passes a definition for each keyword that is not excluded to a caller-supplied
 * KeywordLoad callback. getKeywordsWithExclusion and setKeywordExclusion read and update the
 * excluded set for the selection dialog. Every read parses the parameter again, so nothing is
 * cached except the table. The table is static but filled in the constructor, so it is empty until
 * the first instance exists.
 */
package com.oblevia.publishers.robotframework.selenium;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.oblevia.editors.IEditorContext;
import com.oblevia.metamodel.PublisherConfiguration;
import com.oblevia.publishers.robotframework.RobotframeworkKeywordDefinition;
import com.oblevia.publishers.robotframework.variables.VariableListProvider;
import com.oblevia.publishers.utils.PublisherConfigurationUtils;
import com.oblevia.tools.Pair;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SeleniumKeywordsLoader {
    /**
     * Key of the configuration parameter that stores the excluded keyword names.
     */
    final static String SELENIUM_EXCLUDED_KEYWORDS_PARAM = "SeleniumExcludedKeywords";

    private final PublisherConfiguration configuration;
    private final IEditorContext editorContext;

    /**
     * Shared by all instances. A HashMap gives no iteration order, so the order in which keywords
     * are loaded is unspecified.
     */
    private static final Map<String, List<String>> ALL_KEYWORDS_MAP = Maps.newHashMap();

    public SeleniumKeywordsLoader(PublisherConfiguration configuration, IEditorContext editorContext) {
        this.configuration = configuration;
        this.editorContext = editorContext;

        // put replaces existing entries, so building another loader leaves the same thirteen
        // keywords in the table.
        ALL_KEYWORDS_MAP.put("Click Button", Lists.newArrayList("locator"));
        ALL_KEYWORDS_MAP.put("Click Element", Lists.newArrayList("locator"));
        ALL_KEYWORDS_MAP.put("Click Link", Lists.newArrayList("locator"));
        ALL_KEYWORDS_MAP.put("Close Browser", Collections.emptyList());
        ALL_KEYWORDS_MAP.put("Double Click Element", Lists.newArrayList("locator"));
        ALL_KEYWORDS_MAP.put("Element Should Contain", Lists.newArrayList("locator", "text"));
        ALL_KEYWORDS_MAP.put("Element Text Should Be", Lists.newArrayList("locator", "text"));
        ALL_KEYWORDS_MAP.put("Go To", Lists.newArrayList("url"));
        ALL_KEYWORDS_MAP.put("Input Password", Lists.newArrayList("locator", "text", "clear"));
        ALL_KEYWORDS_MAP.put("Input Text", Lists.newArrayList("locator", "text", "clear"));
        ALL_KEYWORDS_MAP.put("List Selection Should Be", Lists.newArrayList("locator", "expected"));
        ALL_KEYWORDS_MAP.put("Open Browser", Lists.newArrayList("url", "browser"));
        ALL_KEYWORDS_MAP.put("Select Checkbox", Lists.newArrayList("locator"));
    }

    public void loadKeywords(KeywordLoad loader, VariableListProvider variableListProvider) {
        // Parsed once before the loop instead of once per keyword.
        Collection<String> excluded = getExcludedNames();

        for (Map.Entry<String, List<String>> entry : ALL_KEYWORDS_MAP.entrySet()) {
            // Exclusion is an exact, case-sensitive string match on the keyword name.
            if (!excluded.contains(entry.getKey())) {
                addKeyword(loader, variableListProvider, entry.getKey(), entry.getValue());
            }
        }
    }

    Map<String, Boolean> getKeywordsWithExclusion() {
        Collection<String> excluded = getExcludedNames();

        Map<String, Boolean> resultMap = Maps.newHashMap();

        for (Map.Entry<String, List<String>> entry : ALL_KEYWORDS_MAP.entrySet()) {
            // true means excluded. For example, the stored value "Go To###Close Browser" maps
            // those two names to true and the other eleven to false. Stored names that are not in
            // the table are ignored.
            resultMap.put(entry.getKey(), excluded.contains(entry.getKey()));
        }

        return resultMap;
    }

    private Collection<String> getExcludedNames() {
        String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, SELENIUM_EXCLUDED_KEYWORDS_PARAM);

        // A missing or blank value means nothing is excluded. Otherwise the value is split on
        // "###", so "A###B" gives {A, B}. A new mutable set is returned each time, and
        // setKeywordExclusion edits that set in place.
        return StringUtils.isBlank(parameterValue) ? Sets.newHashSet() : Sets.newHashSet(Splitter.on("###").split(parameterValue));
    }

    private void setExcludedNames(Iterable<String> excludedNames) {
        // The whole set is written back as one joined string in the set's iteration order, so the
        // stored order can differ from the order of the edits.
        PublisherConfigurationUtils.saveSilentlyPublisherParameters(editorContext.getCommandExecutor(),
                configuration, Pair.makePair(SELENIUM_EXCLUDED_KEYWORDS_PARAM, Joiner.on("###").join(excludedNames)));
    }

    void setKeywordExclusion(String name, boolean isExcluded) {
        Collection<String> excludedNames = getExcludedNames();

        // A save happens only when the flag actually changes, so committing with unchanged
        // checkboxes writes nothing.
        if (excludedNames.contains(name) && !isExcluded) {
            excludedNames.remove(name);
            setExcludedNames(excludedNames);
        } else if (isExcluded && !excludedNames.contains(name)) {
            excludedNames.add(name);
            setExcludedNames(excludedNames);
        }
    }

    private static void addKeyword(KeywordLoad loader, VariableListProvider variableListProvider, String name, Iterable<String> parameters) {
        // Each definition is tagged "Selenium". Parameters are added in table order; for example,
        // Input Text gets locator, text, then clear.
        RobotframeworkKeywordDefinition definition = new RobotframeworkKeywordDefinition(name, true, "Selenium");

        for (String parameter : parameters) {
            definition.addParameter(parameter, variableListProvider);
        }

        loader.doLoadKeywords(definition);
    }

    /**
     * Callback that receives the built definitions. loadKeywords calls it once for each keyword
     * that is not excluded.
     */
    public interface KeywordLoad {
        void doLoadKeywords(RobotframeworkKeywordDefinition definition);
    }
}
