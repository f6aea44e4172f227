/*
 * Holds the state of the tag selection dialog: the text typed in the input bar, the filtered list
 * of additional-information entries and the tag finally chosen. forbiddenColumns, which the shown
 * callers build from the tags already configured, controls whether the creation button is enabled,
 * the error text shown while typing and which entries the list offers. Input bar events route into
 * this model: typing refilters the list, Enter tries to select the text and Escape cancels.
 * Callers read getSelection after open() returns true.
 */
package com.oblevia.publishers.robotframework.tags;

import com.oblevia.core.cache.criterion.ProjectCriterionCache;
import com.oblevia.libs.clipboard.ClipboardProvider;
import com.oblevia.libs.gui.Controller;
import com.oblevia.libs.gui.dialog.yest.simple.SimpleYestDialogModel;
import com.oblevia.libs.gui.inputBar.InputBarAdapter;
import com.oblevia.libs.gui.inputBar.InputBarCustomization;
import com.oblevia.libs.gui.inputBar.InputBarModel;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;
import com.oblevia.publishers.utils.additionalInformationSelection.AdditionalInformationSelectionListModel;
import com.oblevia.tools.concurrent.MutableValue;
import com.oblevia.tools.predicate.PredicateUtils;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

/**
 * Dialog operation used to display modal dialog to select an existing tag or create
 * a new one
 * 
 */
public class TagsDialogModel extends SimpleYestDialogModel<Controller> {

    /**
     * Empty until select accepts a name; a rejected attempt clears it again.
     */
    private final MutableValue<String> tagSelection = new MutableValue<String>();

    private final InputBarModel inputBarModel;
    private final AdditionalInformationSelectionListModel listModel;
    private final Predicate<String> forbiddenColumns;

    TagsDialogModel(final ClipboardProvider clipboardProvider, final ProjectCriterionCache criterionCache, final Predicate<String> forbiddenColumns) {
        // Assigned first because the list model built below reads this field immediately to make
        // its negated filter.
        this.forbiddenColumns = forbiddenColumns;

        this.inputBarModel = new InputBarModel(InputBarCustomization.inputBarCustomization() //
                .withCreationButtonActivation(canDisplayCreationButton()) //
                .withUserTextValidator(textValidator()), clipboardProvider);
        this.inputBarModel.addListener(new InputBarAdapter() {
            @Override
            public void onEnterKeyPressed() {
                select(inputBarModel.getText());
            }

            @Override
            public void onEscapeKeyPressed() {
                requestCancel();
            }

            @Override
            public void onTextChange(final String text) {
                updateContent(text);
            }
        });

        // The list receives the negation of forbiddenColumns, a test that holds for names not yet
        // used as tags.
        this.listModel = new AdditionalInformationSelectionListModel(criterionCache, PredicateUtils.not(forbiddenColumns));
    }

    InputBarModel getInputBarModel() {
        return inputBarModel;
    }

    AdditionalInformationSelectionListModel getListModel() {
        return listModel;
    }

    Optional<String> getSelection() {
        return tagSelection.isSet() ? Optional.of(tagSelection.get()) : Optional.empty();
    }

    /**
     * Accepts the name only if it is non-blank and not forbidden, then commits the dialog. With
     * tags [A], pressing Enter on "A" or on "   " clears the selection and leaves the dialog open.
     */
    void select(final String column) {
        if (canDisplayCreationButton().test(column)) {
            tagSelection.set(column);
            requestCommit();
        } else {
            tagSelection.remove();
        }
    }

    @Override
    public String getHeaderTitle() {
        return RobotframeworkMessages.dialog_title_additionalElement;
    }

    @Override
    protected void activated() {
        // Focusing the input bar on activation lets the user type a tag name straight away.
        inputBarModel.requestFocus();
    }

    private void updateContent(final String filter) {
        listModel.filterUpdated(filter);
    }

    private Predicate<String> canDisplayCreationButton() {
        return input -> !StringUtils.isBlank(input) && !forbiddenColumns.test(input);
    }

    /**
     * Returns the "element exists" message for a forbidden name and null otherwise. Blank text
     * gets no message here but still cannot be selected.
     */
    private Function<String, String> textValidator() {
        return input -> {
            if (forbiddenColumns.test(input)) {
                return RobotframeworkMessages.dialog_label_error_elementExists;
            }
            return null;
        };
    }

}
