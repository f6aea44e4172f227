// Stand-in for the host application: predicate helpers.
package com.oblevia.tools.predicate;

import java.util.function.Predicate;

public final class PredicateUtils {

    private PredicateUtils() {
    }

    public static <T> Predicate<T> not(Predicate<T> predicate) {
        return predicate.negate();
    }
}
