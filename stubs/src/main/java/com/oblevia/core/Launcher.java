// Stand-in for the host application: the launcher that plays the host's part, opening the publisher's editor on a project folder.
package com.oblevia.core;

import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.publishers.AbstractAutomationPublisherEditor;
import com.oblevia.publishers.AbstractPublisher;
import com.oblevia.publishers.robotframework.RobotframeworkPlugin;

import java.nio.file.Paths;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class Launcher {

    private Launcher() {
    }

    /** Opens the project folder given (example/ by default), runs until the window closes, then saves the configuration. */
    public static void main(String[] args) throws Exception {
        final Display display = new Display();
        final AutomationConfiguration configuration = CoreApplication.APPLICATION.open(Paths.get(args.length > 0 ? args[0] : "example"));
        final RobotframeworkPlugin plugin = new RobotframeworkPlugin();
        plugin.startPlugin();
        final AbstractPublisher publisher = AbstractPublisher.REGISTRY.stream()
                .filter(candidate -> candidate.isAutomationPublisher() && candidate.getName().equals(configuration.getPublisher()))
                .findFirst().orElseThrow(() -> new IllegalStateException("No publisher named " + configuration.getPublisher()));
        final Shell shell = new Shell(display);
        shell.setText(publisher.getName() + " - " + CoreApplication.APPLICATION.getProjectDirectory().getFileName());
        shell.setImage(publisher.getImage().getImage());
        AbstractAutomationPublisherEditor.open(publisher.getEditorId(), shell, configuration);
        shell.setSize(1100, 850);
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        CoreApplication.APPLICATION.save();
        plugin.stopPlugin();
        display.dispose();
    }
}
