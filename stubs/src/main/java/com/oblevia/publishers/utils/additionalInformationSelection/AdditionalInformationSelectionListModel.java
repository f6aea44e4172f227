// Stand-in for the host application: the criterion types offered in a selection list, filtered by the typed text.
package com.oblevia.publishers.utils.additionalInformationSelection;

import com.oblevia.core.cache.criterion.ProjectCriterionCache;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class AdditionalInformationSelectionListModel {

    private final ProjectCriterionCache criterionCache;
    private final Predicate<String> predicate;
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private String filter = "";

    public AdditionalInformationSelectionListModel(ProjectCriterionCache criterionCache, Predicate<String> predicate) {
        this.criterionCache = criterionCache;
        this.predicate = predicate;
    }

    /** The criterion types that pass the predicate and contain the filter text, in any case. */
    public List<String> getItems() {
        return criterionCache.getCriterionTypes().stream().filter(predicate)
                .filter(type -> type.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT))).collect(Collectors.toList());
    }

    public void filterUpdated(String text) {
        filter = text;
        listeners.forEach(Runnable::run);
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }
}
