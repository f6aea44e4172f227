// Stand-in for the host application: what path dialogs share.
package com.oblevia.libs.gui.dialog.pathDialog;

public interface PathContext {

    PathSelector getSelector();
}
