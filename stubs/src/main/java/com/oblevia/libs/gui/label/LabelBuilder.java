// Stand-in for the host application: builds a label, with text and an optional image.
package com.oblevia.libs.gui.label;

import com.oblevia.libs.gui.ControlBuilder;
import com.oblevia.libs.gui.image.ImageSupplier;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.custom.CLabel;

public class LabelBuilder extends ControlBuilder<LabelBuilder> {

    public LabelBuilder(CLabel label) {
        super(label);
    }

    public LabelBuilder bold() {
        control.setFont(JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT));
        return this;
    }

    public LabelBuilder withImage(ImageSupplier image) {
        ((CLabel) control).setImage(image.getImage());
        return this;
    }
}
