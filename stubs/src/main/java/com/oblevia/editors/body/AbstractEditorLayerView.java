// Stand-in for the host application: the view of an editor layer, its titles then its body.
package com.oblevia.editors.body;

import com.oblevia.libs.gui.CompositeBuilder;

import org.eclipse.swt.custom.CLabel;

public abstract class AbstractEditorLayerView<M extends AbstractEditorLayerModel> {

    protected final M model;

    protected AbstractEditorLayerView(M model) {
        this.model = model;
    }

    protected abstract void fillBody(CompositeBuilder<?> parent);

    public void create(CompositeBuilder<?> parent) {
        parent.addLabel(model.getHelpTitle()).bold().withForeground(model.getColorGroup().getForeground());
        parent.addLabel(model.getHelpSubTitle());
        ((CLabel) parent.addLabel(model.getDetailsTitle()).getControl()).setToolTipText(model.getDetailsTooltip());
        fillBody(parent.addComposite().fillBoth());
    }
}
