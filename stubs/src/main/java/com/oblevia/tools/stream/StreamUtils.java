// Stand-in for the host application: iterable helpers that give new lists.
package com.oblevia.tools.stream;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public final class StreamUtils {

    private StreamUtils() {
    }

    public static <T, R> List<R> mapping(Iterable<T> iterable, Function<? super T, ? extends R> function) {
        return StreamSupport.stream(iterable.spliterator(), false).map(function).collect(Collectors.toList());
    }

    public static <T> List<T> filter(Iterable<T> iterable, Predicate<? super T> predicate) {
        return StreamSupport.stream(iterable.spliterator(), false).filter(predicate).collect(Collectors.toList());
    }
}
