/*
 * Gathers the editor's keywords from three sources in fixed order: Robot files under the source
 * paths, optional Selenium keywords, and keywords created by the user. Created keywords persist as
 * tab-separated text in a publisher parameter, written by createKeyword and cleanUpCreatedKeywords
 * and read back on every load. keywordMap, from the base class, is keyed by keyword id, and
 * resourceMap records which file each loaded keyword came from. Parameters built before
 * setVariableListProvider is called carry a null provider.
 */
package com.oblevia.publishers.robotframework;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.oblevia.editors.IEditorContext;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.TestScenario;
import com.oblevia.publishers.automation.KeywordParameterDefinition;
import com.oblevia.publishers.automation.KeywordProvider;
import com.oblevia.publishers.component.automationLevel.AutomationConfigurationPublishingUtils;
import com.oblevia.publishers.component.automationLevel.ScenarioAutomationCall;
import com.oblevia.publishers.robotframework.selenium.SeleniumKeywordsLoader;
import com.oblevia.publishers.robotframework.variables.VariableListProvider;
import com.oblevia.publishers.utils.PublisherConfigurationUtils;
import com.oblevia.tools.io.PathUtils;
import com.oblevia.tools.stream.StreamUtils;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RobotframeworkKeywordProvider extends KeywordProvider<RobotframeworkKeywordDefinition> {

	private static final String NEW_KEYWORDS_PARAM = "NewKeywordsList";

	/**
	 * No equals or hashCode is declared on the definition class, so lookups here need the same
	 * instance that was loaded.
	 */
	private final Map<RobotframeworkKeywordDefinition, Path> resourceMap = Maps.newHashMap();
	private VariableListProvider variableListProvider;
	private final AutomationConfiguration configuration;
	private final IEditorContext editorContext;

	RobotframeworkKeywordProvider(final AutomationConfiguration configuration, final IEditorContext editorContext) {
		this.configuration = configuration;
		this.editorContext = editorContext;
	}

	public void setVariableListProvider(final VariableListProvider variableListProvider) {
		this.variableListProvider = variableListProvider;
	}

	/**
	 * Loads project keywords and resources keywords.
	 */
	void loadKeywords(final Iterable<String> pathList, final boolean useSeleniumKeywords, final SeleniumKeywordsLoader seleniumKeywordsLoader) {
		// The old map is copied before clearing so that fireKeywordListPopulation receives the
		// previous keywords as well as the new ones.
		final Map<String, RobotframeworkKeywordDefinition> backup = Maps.newHashMap(keywordMap);
		keywordMap.clear();
		resourceMap.clear();

		// File keywords go in first, then Selenium keywords; created keywords come last and skip
		// any id already present.
		for (final String path : pathList) {
			loadPath(Paths.get(path));
		}
		if (useSeleniumKeywords) {
			seleniumKeywordsLoader.loadKeywords(this::addKeyword, variableListProvider);
		}
		loadCreatedKeywords();
		fireKeywordListPopulation(backup);
	}

	void cleanUpCreatedKeywords(final Iterable<TestScenario> testScenarios) {
		// Removes created keywords that no scenario calls, from the map and from the stored
		// parameter, so a reload does not bring them back.
		final Collection<String> toRemoveKeywords = Sets.newHashSet(StreamUtils.mapping(getCreatedKeywords(), RobotframeworkKeywordDefinition::getId));
		// Each keyword id called anywhere in a scenario's complete script is dropped from the
		// removal set; the ids left over are created keywords that no scenario uses.
		for (final TestScenario testScenario : testScenarios) {
			for (final ScenarioAutomationCall scenarioAutomationCall : AutomationConfigurationPublishingUtils.buildCompleteScenarioAutomationScript(configuration, testScenario, this)) {
				toRemoveKeywords.remove(scenarioAutomationCall.getCall().getKeywordId());
			}
		}
		// The parameter is rewritten only when something was removed, so that a reload does not
		// bring the removed keywords back.
		if (!toRemoveKeywords.isEmpty()) {
			toRemoveKeywords.forEach(keywordMap::remove);
			saveCreatedKeywords();
		}
	}

	/**
	 * Read from parameters list of keywords expected with format:
	 * keywordName TAB paramName TAB paramName TAB paramName\n
	 * (if no parameter, tab is not present)
	 */
	private void loadCreatedKeywords() {
		final String value = PublisherConfigurationUtils.getParameterValue(configuration, NEW_KEYWORDS_PARAM);
		if (StringUtils.isBlank(value)) {
			return ;
		}

		// For example, "Open Page\turl\tdelay" becomes keyword "Open Page" with parameters "url"
		// and "delay", and "Logout" becomes a keyword with none. Parameter names are not trimmed,
		// so a trailing tab yields an empty parameter name.
		for (String line : Splitter.on('\n').split(value)) {
			RobotframeworkKeywordDefinition definition;
			final int firstTab = line.indexOf('\t');
			if (firstTab < 0) {
				definition = new RobotframeworkKeywordDefinition(line.trim(), false);
			} else {
				definition = new RobotframeworkKeywordDefinition(line.substring(0, firstTab).trim(), false);
				String paramList = line.substring(firstTab + 1);
				for (String param : Splitter.on('\t').split(paramList)) {
					definition.addParameter(param, variableListProvider);
				}
			}
			// A created keyword whose id already came from a file or from Selenium is skipped, so
			// loaded definitions take priority.
			if (!keywordMap.containsKey(definition.getId())) {
				addKeyword(definition);
			}
		}
	}

	private void saveCreatedKeywords() {
		final Collection<String> keywordList = Lists.newArrayList();
		for (final RobotframeworkKeywordDefinition definition : getCreatedKeywords()) {
			// Written in the same format loadCreatedKeywords reads; created definitions have no
			// library, so getName here equals the id.
			String keywordDef = definition.getName();
			if (!definition.getParameters().isEmpty()) {
				keywordDef += '\t' + Joiner.on('\t').join(StreamUtils.mapping(definition.getParameters(), KeywordParameterDefinition::getName));
			}
			keywordList.add(keywordDef);
		}
		// With no created keywords left the parameter is set to null rather than to an empty
		// string.
		if (keywordList.isEmpty()) {
			PublisherConfigurationUtils.setParameter(editorContext.getCommandExecutor(),
					configuration,
					NEW_KEYWORDS_PARAM,
					null);
		} else {
			PublisherConfigurationUtils.setParameter(editorContext.getCommandExecutor(),
					configuration,
					NEW_KEYWORDS_PARAM,
					Joiner.on('\n').join(keywordList));
		}
	}

	Collection<RobotframeworkKeywordDefinition> getCreatedKeywords() {
		// Created keywords are exactly those with loaded false.
		return StreamUtils.filter(keywordMap.values(), keywordDefinition -> !keywordDefinition.isLoaded());
	}

	Path getResourcePath(final RobotframeworkKeywordDefinition keywordDefinition) {
		return resourceMap.get(keywordDefinition);
	}

	private void loadPath(final Path path) {
		final File file = path.toFile();
		// Hidden files and folders are skipped; directories are walked recursively and each file
		// goes to loadRobotFile.
		if (file.exists() && !file.isHidden()) {
			if (file.isFile()) {
				loadRobotFile(path);
			} else if (file.isDirectory()) {
				for (final Path subpath : PathUtils.listPaths(path)) {
					loadPath(subpath);
				}
			}
		}
	}

	private void loadRobotFile(final Path path) {
		// Only .robot, .txt and .resource files are read; any other file is ignored.
		if (PathUtils.hasExtension(path, "robot")
				|| PathUtils.hasExtension(path, "txt")
				|| PathUtils.hasExtension(path, "resource"))
		{
			final RobotKeywordsLoader loader = new RobotKeywordsLoader(path, variableListProvider);
			for (final RobotframeworkKeywordDefinition definition : loader.getDefinitions()) {
				addKeyword(definition);
				// The source file of each definition is recorded so that getResourcePath can
				// return it later.
				resourceMap.put(definition, path);
			}
		}
	}

	@Override
	public boolean allowKeywordCreation() {
		return true;
	}

	@Override
	public RobotframeworkKeywordDefinition createKeyword(final String name, final Collection<String> parameters) {
		// Parameters are attached before the duplicate check; null is returned when the id is
		// already taken, otherwise the keyword is added and saved to the parameter straight away.
		final RobotframeworkKeywordDefinition definition = new RobotframeworkKeywordDefinition(name, false);
		parameters.forEach(parameter -> definition.addParameter(parameter, variableListProvider));
		if (keywordMap.containsKey(definition.getId())) {
			return null;
		}
		addKeyword(definition);
		saveCreatedKeywords();
		return definition;
	}

}
