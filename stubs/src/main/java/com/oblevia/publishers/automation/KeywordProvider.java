// Stand-in for the host application: the keywords an automation publisher offers, by id.
package com.oblevia.publishers.automation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KeywordProvider<K extends KeywordDefinition> {

    protected final Map<String, K> keywordMap = new HashMap<>();
    private final List<Runnable> populationListeners = new CopyOnWriteArrayList<>();

    public void addKeyword(K keyword) {
        keywordMap.put(keyword.getId(), keyword);
    }

    public K getKeywordById(String id) {
        return keywordMap.get(id);
    }

    public Collection<K> getKeywords() {
        return new ArrayList<>(keywordMap.values());
    }

    public void addPopulationListener(Runnable listener) {
        populationListeners.add(listener);
    }

    /** Tells the listeners that the keyword set changed. */
    protected void fireKeywordListPopulation(Map<String, K> previousKeywords) {
        populationListeners.forEach(Runnable::run);
    }

    public boolean allowKeywordCreation() {
        return false;
    }

    /** The new keyword, or null when it cannot be created. */
    public K createKeyword(String name, Collection<String> parameters) {
        return null;
    }
}
