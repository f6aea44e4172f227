// Stand-in for the host application: wraps an SWT control in a GridLayout cell and returns itself for chaining.
package com.oblevia.libs.gui;

import com.oblevia.libs.ColorProvider;
import com.oblevia.libs.gui.stack.StackBuilder;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ControlBuilder<B extends ControlBuilder<B>> {

    protected final Control control;

    public ControlBuilder(Control control) {
        this.control = control;
        if (control.getLayoutData() == null) {
            control.setLayoutData(new GridData());
        }
    }

    /** A builder for a control of no other builder's kind. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ControlBuilder<?> of(Control control) {
        return new ControlBuilder(control);
    }

    @SuppressWarnings("unchecked")
    protected B self() {
        return (B) this;
    }

    public Control getControl() {
        return control;
    }

    public <T> T getLayoutData(Class<T> type) {
        return type.cast(control.getLayoutData());
    }

    public B fillHorizontal() {
        final GridData data = getLayoutData(GridData.class);
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        return self();
    }

    public B fillBoth() {
        final GridData data = fillHorizontal().getLayoutData(GridData.class);
        data.verticalAlignment = GridData.FILL;
        data.grabExcessVerticalSpace = true;
        return self();
    }

    public B noMargins() {
        return withMargins(0);
    }

    /** One value for every side, two for width and height, four for left, top, right and bottom. */
    public B withMargins(int... margins) {
        final int[] sides = margins.length == 1 ? new int[] {margins[0], margins[0], margins[0], margins[0]}
                : margins.length == 2 ? new int[] {margins[0], margins[1], margins[0], margins[1]} : margins;
        if (control instanceof StyledText) {
            ((StyledText) control).setMargins(sides[0], sides[1], sides[2], sides[3]);
        } else if (control instanceof Composite && ((Composite) control).getLayout() instanceof GridLayout) {
            final GridLayout layout = (GridLayout) ((Composite) control).getLayout();
            layout.marginWidth = 0;
            layout.marginHeight = 0;
            layout.marginLeft = sides[0];
            layout.marginTop = sides[1];
            layout.marginRight = sides[2];
            layout.marginBottom = sides[3];
        }
        return self();
    }

    public B withBackground(java.awt.Color color) {
        return withBackground(ColorProvider.COLOR_PROVIDER.getColor(color), false);
    }

    /** Sets the background, of the children too when asked. */
    public B withBackground(Color color, boolean children) {
        setBackground(control, color, children);
        return self();
    }

    private static void setBackground(Control control, Color color, boolean children) {
        control.setBackground(color);
        if (children && control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                setBackground(child, color, true);
            }
        }
    }

    public B withForeground(java.awt.Color color) {
        control.setForeground(ColorProvider.COLOR_PROVIDER.getColor(color));
        return self();
    }

    public B withFont(Font font) {
        control.setFont(font);
        return self();
    }

    /** Makes this button the one that Enter presses. */
    public B defaultButton() {
        control.getShell().setDefaultButton((Button) control);
        return self();
    }

    /** Gives this button the width of a dialog's buttons. */
    public B withDialogSize() {
        getLayoutData(GridData.class).widthHint = Math.max(90, control.computeSize(-1, -1).x);
        return self();
    }

    /** Makes this control the layer of the stack shown for that key. */
    public <K> B inStack(StackBuilder<K> stack, K key) {
        stack.addLayer(key, control);
        return self();
    }
}
