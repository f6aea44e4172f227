// Stand-in for the host application: helpers on Optional.
package com.oblevia.tools;

import java.util.Optional;

public final class Optionals {

    private Optionals() {
    }

    /** The value when it is of that type, else empty. */
    public static <T> Optional<T> cast(Optional<?> optional, Class<T> type) {
        return optional.filter(type::isInstance).map(type::cast);
    }
}
