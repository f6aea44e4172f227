// Stand-in for the host application: how a publisher's editor lays out its scenario assistant.
package com.oblevia.publishers;

import com.oblevia.editors.configuration.YestEditorConfiguration;

import java.util.List;

import org.eclipse.swt.SWT;

public class PublisherEditorConfiguration<T> extends YestEditorConfiguration {

    private int assistantOrientation = SWT.HORIZONTAL;
    private List<Integer> assistantSashWeights = List.of(50, 50);

    public PublisherEditorConfiguration(T element) {
    }

    public int getAssistantOrientation() {
        return assistantOrientation;
    }

    /** SWT.HORIZONTAL or SWT.VERTICAL. */
    public void setAssistantOrientation(int assistantOrientation) {
        this.assistantOrientation = assistantOrientation;
    }

    public List<Integer> getAssistantSashWeights() {
        return assistantSashWeights;
    }

    public void setAssistantSashWeights(List<Integer> assistantSashWeights) {
        this.assistantSashWeights = assistantSashWeights;
    }
}
