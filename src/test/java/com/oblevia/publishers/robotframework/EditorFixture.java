package com.oblevia.publishers.robotframework;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblevia.core.CoreApplication;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.publishers.AbstractAutomationPublisherEditor;
import com.oblevia.publishers.AbstractPublisher;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;

/**
 * Joins the plug-in as the launcher does: a copy of example/ in a temporary folder, changed by the
 * test, opened as the project; the plug-in started; its editor opened in a shell.
 */
public final class EditorFixture implements AutoCloseable {

    public final Path projectDirectory;
    public final AutomationConfiguration configuration;
    /**
     * Each fixture has its own plugin, started in the constructor and stopped in close.
     */
    public final RobotframeworkPlugin plugin = new RobotframeworkPlugin();
    public final Shell shell;
    public final AbstractAutomationPublisherEditor<?, ?> editor;
    public final RobotframeworkEditorModel model;

    private EditorFixture(Path folder, Consumer<JsonObject> projectChange) throws Exception {
        projectDirectory = folder.resolve("Shop");
        // Each test changes its own copy, so example/ stays as it is; the path is resolved against
        // the working directory.
        FileUtils.copyDirectory(Paths.get("example").toFile(), projectDirectory.toFile());
        final Path projectFile = projectDirectory.resolve("project.json");
        final JsonObject project = JsonParser.parseString(Files.readString(projectFile)).getAsJsonObject();
        // The change has to be written before open, because the project is read from the file at
        // that point.
        projectChange.accept(project);
        Files.writeString(projectFile, project.toString(), StandardCharsets.UTF_8);
        configuration = CoreApplication.APPLICATION.open(projectDirectory);
        // The plugin is started first, so the publisher it registers is there for REGISTRY.get(0).
        plugin.startPlugin();
        final AbstractPublisher publisher = AbstractPublisher.REGISTRY.get(0);
        shell = new Shell(Display.getDefault());
        editor = AbstractAutomationPublisherEditor.open(publisher.getEditorId(), shell, configuration);
        model = (RobotframeworkEditorModel) editor.getModel();
        shell.setSize(1000, 800);
        shell.open();
        // Lets the refreshes deferred while opening run before the test looks at the widgets.
        pump();
    }

    public static EditorFixture open(Path folder) throws Exception {
        return new EditorFixture(folder, project -> {
        });
    }

    public static EditorFixture open(Path folder, Consumer<JsonObject> projectChange) throws Exception {
        return new EditorFixture(folder, projectChange);
    }

    /** The configuration's parameters in project.json, to change before the project opens. */
    public static JsonObject parameters(JsonObject project) {
        return project.getAsJsonObject("configuration").getAsJsonObject("parameters");
    }

    public TabFolder tabs() {
        return find(shell, TabFolder.class, tabFolder -> true);
    }

    public String parameter(String key) {
        return configuration.getParameters().get(key);
    }

    /** Runs the events waiting, the refreshes run "once the current event is done" among them. */
    public static void pump() {
        final Display display = Display.getDefault();
        // readAndDispatch returns false once no event is waiting, so the loop ends instead of
        // sleeping.
        while (display.readAndDispatch()) {
            // runs them all
        }
    }

    /**
     * Does what opens a modal dialog, and inside the dialog's own event loop hands its shell to the
     * user's part; the dialog is cancelled if that part leaves it open.
     */
    public void inDialog(Runnable opener, Consumer<Shell> user) {
        // This is queued before the opener runs, because a modal opener blocks; the dialog's own
        // event loop then runs it.
        Display.getDefault().asyncExec(() -> {
            final Shell dialog = Arrays.stream(Display.getDefault().getShells()).filter(candidate -> candidate.getParent() == shell)
                    .reduce((first, second) -> second).orElseThrow();
            try {
                user.accept(dialog);
            } finally {
                // Disposing a dialog the user part left open lets the blocked opener return, so
                // the test cannot hang.
                if (!dialog.isDisposed()) {
                    dialog.dispose();
                }
            }
        });
        opener.run();
        // Runs whatever the closing of the dialog queued.
        pump();
    }

    /** The controls of that type under the composite, in the order they were made. */
    public static <T extends Control> List<T> all(Composite parent, Class<T> type, Predicate<T> filter) {
        final List<T> found = new ArrayList<>();
        // Depth first, so a matching composite comes before any matches inside it.
        for (Control child : parent.getChildren()) {
            if (type.isInstance(child) && filter.test(type.cast(child))) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                found.addAll(all((Composite) child, type, filter));
            }
        }
        return found;
    }

    public static <T extends Control> T find(Composite parent, Class<T> type, Predicate<T> filter) {
        // Throws AssertionError, not an empty result, so a missing control fails the test with its
        // type name.
        return all(parent, type, filter).stream().findFirst().orElseThrow(() -> new AssertionError("no such " + type.getSimpleName()));
    }

    public static Button button(Composite parent, String text) {
        return find(parent, Button.class, button -> text.equals(button.getText()));
    }

    /** What a click does: the selection event, the check box toggled first. */
    public static void click(Button button) {
        // notifyListeners does not change the selection, so a check box is toggled here as a real
        // click would.
        if ((button.getStyle() & SWT.CHECK) != 0) {
            button.setSelection(!button.getSelection());
        }
        button.notifyListeners(SWT.Selection, new Event());
        pump();
    }

    public Path write(String relativePath, String content) throws IOException {
        final Path file = projectDirectory.resolve(relativePath);
        Files.createDirectories(file.getParent());
        return Files.writeString(file, content, StandardCharsets.UTF_8);
    }

    public String read(String relativePath) throws IOException {
        return Files.readString(projectDirectory.resolve(relativePath), StandardCharsets.UTF_8);
    }

    public Stream<Path> published() throws IOException {
        // Sorted by name; fails if out/ does not exist.
        return Files.list(projectDirectory.resolve("out")).sorted();
    }

    /** Chooses that scenario in the Scenarios tab, as a click does. */
    public void chooseScenario(int index) {
        final org.eclipse.swt.widgets.List scenarios = find(shell, org.eclipse.swt.widgets.List.class, list -> true);
        scenarios.select(index);
        // select alone sends no Selection event to the listeners.
        scenarios.notifyListeners(SWT.Selection, new Event());
    }

    /** The script that the preview shows for that scenario. */
    public String script(int scenario) {
        final RobotframeworkPreviewModel preview = (RobotframeworkPreviewModel) model.getAutomationScenarioLayerModel().getAutomationScenarioScriptModel();
        // Updates the preview directly, so the scenario need not be the one chosen in the list.
        preview.updateScenario(configuration.getCampaign().getScenarios().get(scenario));
        return preview.getScriptContentTextModel().getText().getString();
    }

    @Override
    public void close() {
        // Shell first, then the plugin; the final pump runs the events that disposal queued.
        shell.dispose();
        plugin.stopPlugin();
        pump();
    }
}
