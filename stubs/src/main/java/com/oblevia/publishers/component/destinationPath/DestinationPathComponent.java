// Stand-in for the host application: the destination folder's label, text field and browse button.
package com.oblevia.publishers.component.destinationPath;

import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.ControlBuilder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

public final class DestinationPathComponent {

    private DestinationPathComponent() {
    }

    public static void create(CompositeBuilder<?> parent, DestinationPathComponentModel model) {
        parent.addLabel("Destination folder").bold();
        final CompositeBuilder<?> row = parent.addComposite().withGridLayout(2).noMargins().fillHorizontal();
        final Text text = new Text(row.getComposite(), SWT.BORDER);
        ControlBuilder.of(text).fillHorizontal();
        final Button browse = new Button(row.getComposite(), SWT.PUSH);
        browse.setText("Browse...");
        text.setText(model.getDestination());
        text.addListener(SWT.Modify, event -> model.setDestination(text.getText()));
        browse.addListener(SWT.Selection, event -> model.browse());
        model.addListener(() -> {
            if (!text.isDisposed()) {
                if (!text.getText().equals(model.getDestination())) {
                    text.setText(model.getDestination());
                }
                text.setEnabled(model.isEnabled());
                browse.setEnabled(model.isEnabled());
            }
        });
    }
}
