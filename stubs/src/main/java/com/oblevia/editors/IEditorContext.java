// Stand-in for the host application: what an open editor shares with its parts.
package com.oblevia.editors;

import com.oblevia.core.commands.CommandExecutor;
import com.oblevia.libs.clipboard.ClipboardProvider;

public interface IEditorContext {

    CommandExecutor getCommandExecutor();

    ClipboardProvider getClipboardProvider();

    /** Runs the refresh on the UI thread once the current event is done. */
    void runRefresh(Runnable refresh);
}
