/*
 * Describes one Robot Framework keyword: its name, whether it was read from a file or created in
 * the editor, an optional library, and its parameters in the order they were added.
 */
package com.oblevia.publishers.robotframework;

import com.google.common.collect.Lists;
import com.oblevia.publishers.automation.KeywordDefinition;
import com.oblevia.publishers.automation.KeywordParameterDefinition;
import com.oblevia.publishers.robotframework.variables.VariableListProvider;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

public class RobotframeworkKeywordDefinition implements KeywordDefinition {

	private final String name;
	/**
	 * False marks a keyword created in the editor; the provider's getCreatedKeywords filters on
	 * it.
	 */
	private final boolean loaded;
	private final String library;
	private final Collection<KeywordParameterDefinition> parameters = Lists.newArrayList();

	RobotframeworkKeywordDefinition(final String name, final boolean loaded) {
		this.name = name;
		this.loaded = loaded;
		this.library = null;
	}

	public RobotframeworkKeywordDefinition(final String name, final boolean loaded, final String library) {
		this.name = name;
		this.loaded = loaded;
		this.library = library;
	}

	boolean isLoaded() {
		return loaded;
	}

	@Override
	public String getName() {
		// For example, name "Open" with library "Lib" gives "Open [Lib]", while a null or blank
		// library gives just "Open".
		return StringUtils.isBlank(library) ? name : name + " [" + library + ']';
	}

	@Override
	public String getId() {
		// The id is the bare name without the library suffix, so two keywords of the same name in
		// different libraries share one id.
		return name;
	}

	@Override
	public String getRenderingName() {
		return name;
	}

	public void addParameter(final String paramName, final VariableListProvider variableListProvider) {
		// Shorthand for a BASIC parameter.
		parameters.add(new RobotframeworkKeywordParameter(paramName, RobotframeworkKeywordParameter.ParameterType.BASIC, variableListProvider));
	}

	public void addParameter(final String paramName,
			final RobotframeworkKeywordParameter.ParameterType parameterType,
			final VariableListProvider variableListProvider)
	{
		parameters.add(new RobotframeworkKeywordParameter(paramName, parameterType, variableListProvider));
	}

	@Override
	public Collection<KeywordParameterDefinition> getParameters() {
		return parameters;
	}

}
