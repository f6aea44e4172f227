// Stand-in for the host application: a scrolled composite around one content composite.
package com.oblevia.libs.gui.scrolledComposite;

import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.ControlBuilder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ScrolledCompositeBuilder extends ControlBuilder<ScrolledCompositeBuilder> {

    public ScrolledCompositeBuilder(ScrolledComposite scrolledComposite) {
        super(scrolledComposite);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);
        scrolledComposite.addListener(SWT.Resize, event -> refreshSize());
    }

    public CompositeBuilder<?> addContentComposite() {
        final CompositeBuilder<?> content = CompositeBuilder.of(new Composite((ScrolledComposite) control, SWT.NONE));
        ((ScrolledComposite) control).setContent(content.getComposite());
        return content;
    }

    /** Fits the scrolled area to its content after the content changed. */
    public void refreshSize() {
        refreshAround(control);
    }

    /** Lays the changed control out again and fits the scrolled composite around it, if any, to its content. */
    public static void refreshAround(Control control) {
        control.requestLayout();
        Control parent = control;
        while (parent != null && !(parent instanceof ScrolledComposite)) {
            parent = parent.getParent();
        }
        final ScrolledComposite scrolledComposite = (ScrolledComposite) parent;
        if (scrolledComposite != null && !scrolledComposite.isDisposed() && scrolledComposite.getContent() != null) {
            final Control content = scrolledComposite.getContent();
            final int width = scrolledComposite.getClientArea().width;
            scrolledComposite.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT).x, content.computeSize(width > 0 ? width : SWT.DEFAULT, SWT.DEFAULT).y);
        }
    }
}
