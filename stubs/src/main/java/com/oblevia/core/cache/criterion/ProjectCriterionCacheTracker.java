// Stand-in for the host application: gives the criterion cache of the open project.
package com.oblevia.core.cache.criterion;

public final class ProjectCriterionCacheTracker {

    private static final ProjectCriterionCache CACHE = new ProjectCriterionCache();

    private ProjectCriterionCacheTracker() {
    }

    public static ProjectCriterionCache getProjectCriterionCache() {
        return CACHE;
    }
}
