/*
 * A named keyword parameter with a kind of BASIC, DICTIONARY or LIST; the values it offers as
 * constants are all the variables of the VariableListProvider it was built with.
 */
package com.oblevia.publishers.robotframework;

import com.oblevia.publishers.automation.KeywordParameterDefinition;
import com.oblevia.publishers.robotframework.variables.VariableListProvider;

import java.util.Collection;

public class RobotframeworkKeywordParameter implements KeywordParameterDefinition {

	enum ParameterType {
		BASIC, DICTIONARY, LIST
	}

	private final String name;
	private final ParameterType parameterType;
	private final VariableListProvider variableListProvider;

	RobotframeworkKeywordParameter(final String name, final ParameterType parameterType, final VariableListProvider variableListProvider) {
		this.name = name;
		this.parameterType = parameterType;
		this.variableListProvider = variableListProvider;
	}

	@Override
	public String getName() {
		return name;
	}

	public ParameterType getParameterType() {
		return parameterType;
	}

	@Override
	public Collection<String> getConstantValues() {
		// The provider is asked again on each call instead of a list being stored here.
		return variableListProvider.getAllVariables();
	}

}
