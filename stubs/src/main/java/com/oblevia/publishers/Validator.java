// Stand-in for the host application: collects the validation errors of an editor.
package com.oblevia.publishers;

import java.util.ArrayList;
import java.util.List;

public class Validator {

    private final List<String> errors = new ArrayList<>();

    public void addError(String message) {
        errors.add(message);
    }

    public List<String> getErrors() {
        return errors;
    }

    public void clear() {
        errors.clear();
    }
}
