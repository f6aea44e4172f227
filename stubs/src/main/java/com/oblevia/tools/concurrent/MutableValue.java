// Stand-in for the host application: a value holder that may be empty.
package com.oblevia.tools.concurrent;

public class MutableValue<T> {

    private T value;
    private boolean set;

    public void set(T value) {
        this.value = value;
        this.set = true;
    }

    public T get() {
        return value;
    }

    public boolean isSet() {
        return set;
    }

    public void remove() {
        value = null;
        set = false;
    }
}
