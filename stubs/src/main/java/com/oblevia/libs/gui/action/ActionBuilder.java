// Stand-in for the host application: builds JFace actions.
package com.oblevia.libs.gui.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

public final class ActionBuilder {

    private final String label;
    private final Runnable runnable;

    private ActionBuilder(String label, Runnable runnable) {
        this.label = label;
        this.runnable = runnable;
    }

    public static ActionBuilder actionBuilder(String label, Runnable runnable) {
        return new ActionBuilder(label, runnable);
    }

    public IAction toAction() {
        return new Action(label) {
            @Override
            public void run() {
                runnable.run();
            }
        };
    }
}
