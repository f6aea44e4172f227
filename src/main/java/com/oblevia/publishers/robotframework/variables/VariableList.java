/*
 * Ordered list of name/value pairs for locally defined variables; it is also the shape that Gson
 * reads from the configuration JSON. Each setter swaps in a new pair with one side replaced and
 * the other kept, and an index outside the list throws.
 */
package com.oblevia.publishers.robotframework.variables;

import com.google.common.collect.Lists;
import com.oblevia.tools.Pair;

import java.util.List;

class VariableList {
    private final List<Pair<String, String>> variablePairs = Lists.newArrayList();

    List<Pair<String, String>> getVariablePairs() {
        return variablePairs;
    }

    void setName(int index, String value) {
        Pair<String, String> oldPair = variablePairs.get(index);
        Pair<String, String> newPair = Pair.makePair(value, oldPair.second);
        variablePairs.set(index, newPair);
    }

    void setValue(int index, String value) {
        Pair<String, String> oldPair = variablePairs.get(index);
        Pair<String, String> newPair = Pair.makePair(oldPair.first, value);
        variablePairs.set(index, newPair);
    }
}
