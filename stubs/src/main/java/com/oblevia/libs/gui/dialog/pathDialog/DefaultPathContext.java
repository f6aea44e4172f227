// Stand-in for the host application: the path context of an editor.
package com.oblevia.libs.gui.dialog.pathDialog;

import com.oblevia.libs.clipboard.ClipboardProvider;

public class DefaultPathContext implements PathContext {

    private final PathSelector selector = new PathSelector();

    public DefaultPathContext(ClipboardProvider clipboardProvider) {
    }

    @Override
    public PathSelector getSelector() {
        return selector;
    }
}
