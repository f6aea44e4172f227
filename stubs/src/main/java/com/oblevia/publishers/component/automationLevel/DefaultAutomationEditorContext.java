// Stand-in for the host application: the editor context that an automation editor creates.
package com.oblevia.publishers.component.automationLevel;

import com.oblevia.core.commands.CommandExecutor;
import com.oblevia.libs.clipboard.ClipboardProvider;
import com.oblevia.metamodel.AutomationConfiguration;

import org.eclipse.swt.widgets.Shell;

public class DefaultAutomationEditorContext implements IAutomationEditorContext {

    private final Shell shell;
    private final CommandExecutor commandExecutor = new CommandExecutor();
    private final ClipboardProvider clipboardProvider = new ClipboardProvider();

    public DefaultAutomationEditorContext(Shell shell, AutomationConfiguration configuration) {
        this.shell = shell;
    }

    @Override
    public CommandExecutor getCommandExecutor() {
        return commandExecutor;
    }

    @Override
    public ClipboardProvider getClipboardProvider() {
        return clipboardProvider;
    }

    @Override
    public void runRefresh(Runnable refresh) {
        shell.getDisplay().asyncExec(() -> {
            if (!shell.isDisposed()) {
                refresh.run();
            }
        });
    }
}
