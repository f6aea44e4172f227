// Stand-in for the host application: SWT thread helpers.
package com.oblevia.libs.gui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class ControlUtils {

    private ControlUtils() {
    }

    /** Runs the runnable on the shell's UI thread and waits for it. */
    public static void syncExecInUIThread(Shell shell, Runnable runnable) {
        final Display display = shell.getDisplay();
        if (display.getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            display.syncExec(runnable);
        }
    }
}
