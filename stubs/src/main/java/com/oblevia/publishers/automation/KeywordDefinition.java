// Stand-in for the host application: a keyword that automation calls can name.
package com.oblevia.publishers.automation;

import java.util.Collection;

public interface KeywordDefinition {

    String getName();

    String getId();

    String getRenderingName();

    Collection<KeywordParameterDefinition> getParameters();
}
