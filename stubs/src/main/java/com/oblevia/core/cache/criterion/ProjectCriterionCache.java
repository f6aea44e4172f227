// Stand-in for the host application: the criterion types of the open project.
package com.oblevia.core.cache.criterion;

import com.oblevia.core.CoreApplication;

import java.util.Collection;

public class ProjectCriterionCache {

    public Collection<String> getCriterionTypes() {
        return CoreApplication.APPLICATION.getCriterionTypes();
    }
}
