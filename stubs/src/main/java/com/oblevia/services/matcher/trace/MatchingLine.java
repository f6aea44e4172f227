// Stand-in for the host application: one line of a matching trace; it is its own table line here.
package com.oblevia.services.matcher.trace;

import com.google.common.collect.Multimap;

public class MatchingLine {

    private final Multimap<String, String> additionalInformation;

    public MatchingLine(Multimap<String, String> additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public MatchingLine getTableLine() {
        return this;
    }

    /** Each criterion type with its values. */
    public Multimap<String, String> getAdditionalInformation() {
        return additionalInformation;
    }
}
