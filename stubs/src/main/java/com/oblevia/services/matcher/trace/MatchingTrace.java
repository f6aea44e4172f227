// Stand-in for the host application: the lines of a scenario's matching trace.
package com.oblevia.services.matcher.trace;

import com.google.common.collect.Multimap;

import java.util.List;
import java.util.stream.Collectors;

public class MatchingTrace {

    private final List<Multimap<String, String>> lines;

    public MatchingTrace(List<Multimap<String, String>> lines) {
        this.lines = lines;
    }

    public List<MatchingLine> extractLines() {
        return lines.stream().map(MatchingLine::new).collect(Collectors.toList());
    }
}
