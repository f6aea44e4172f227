// Stand-in for the host application: gives the matching trace of a scenario.
package com.oblevia.services.matcher.service.matching;

import com.oblevia.metamodel.TestScenario;
import com.oblevia.services.matcher.trace.MatchingTrace;

public final class MatchingService {

    private static final MatchingService SERVICE = new MatchingService();

    public static MatchingService getMatchingService() {
        return SERVICE;
    }

    /** The scenario's trace, or null where it has no matching lines. */
    public MatchingTrace getSyncTrace(TestScenario scenario) {
        return scenario.getMatchingLines().isEmpty() ? null : new MatchingTrace(scenario.getMatchingLines());
    }
}
