// Stand-in for the host application: when an input bar's create button is enabled and what error its text shows.
package com.oblevia.libs.gui.inputBar;

import java.util.function.Function;
import java.util.function.Predicate;

public final class InputBarCustomization {

    private Predicate<String> creationButtonActivation = text -> true;
    private Function<String, String> userTextValidator = text -> null;

    private InputBarCustomization() {
    }

    public static InputBarCustomization inputBarCustomization() {
        return new InputBarCustomization();
    }

    public InputBarCustomization withCreationButtonActivation(Predicate<String> activation) {
        this.creationButtonActivation = activation;
        return this;
    }

    /** The validator gives the error of a text, or null. */
    public InputBarCustomization withUserTextValidator(Function<String, String> validator) {
        this.userTextValidator = validator;
        return this;
    }

    Predicate<String> getCreationButtonActivation() {
        return creationButtonActivation;
    }

    Function<String, String> getUserTextValidator() {
        return userTextValidator;
    }
}
