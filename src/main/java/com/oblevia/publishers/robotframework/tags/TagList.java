package com.oblevia.publishers.robotframework.tags;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The tags of the configuration, stored as JSON (Gson) in the "TagList" parameter.
 */
public class TagList {

    /**
     * Starts empty, so getTags returns a list even when setTags has never been called.
     */
    private List<String> tags = Lists.newArrayList();

    /**
     * Returns the list itself, so callers can change it before storing it again.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
