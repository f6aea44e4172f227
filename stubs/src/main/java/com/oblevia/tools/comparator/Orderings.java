// Stand-in for the host application: string orderings.
package com.oblevia.tools.comparator;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Orderings {

    private static final Pattern CHUNK = Pattern.compile("\\d+|\\D+");

    private Orderings() {
    }

    /** Strings by compareTo, null first. */
    public static Comparator<String> naturalOrder() {
        return Comparator.nullsFirst(Comparator.<String>naturalOrder());
    }

    /** Ignoring case, runs of digits compared by their value ("v2" before "v10"), null first. */
    public static Comparator<String> obleviaNaturalOrder() {
        return Comparator.nullsFirst(Orderings::compareNatural);
    }

    private static int compareNatural(String left, String right) {
        final Matcher leftChunks = CHUNK.matcher(left);
        final Matcher rightChunks = CHUNK.matcher(right);
        while (leftChunks.find() && rightChunks.find()) {
            final String leftChunk = leftChunks.group();
            final String rightChunk = rightChunks.group();
            final boolean digits = Character.isDigit(leftChunk.charAt(0)) && Character.isDigit(rightChunk.charAt(0));
            final int result = digits ? new BigInteger(leftChunk).compareTo(new BigInteger(rightChunk))
                    : leftChunk.compareToIgnoreCase(rightChunk);
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(left.length(), right.length());
    }
}
