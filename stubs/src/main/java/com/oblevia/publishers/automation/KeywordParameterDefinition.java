// Stand-in for the host application: a keyword's parameter.
package com.oblevia.publishers.automation;

import java.util.Collection;

public interface KeywordParameterDefinition {

    String getName();

    /** The constant values offered for the parameter. */
    Collection<String> getConstantValues();
}
