/*
 * Wraps one stored source path, which may contain an encoded project directory, and resolves it in
 * two ways. getRealPath puts the full project directory in place of the project name to get a
 * filesystem path. getLabelRealPath puts a display text there instead. exists checks the resolved
 * path on disk.
 */
package com.oblevia.publishers.robotframework.sources;

import com.oblevia.core.CoreApplication;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;
import com.oblevia.publishers.utils.PublisherEditorUtils;

import java.io.File;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SourcePath {
    private final String path;

    public SourcePath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        Path projectDirectory = CoreApplication.APPLICATION.getProjectDirectory();

        String res = PublisherEditorUtils.decodeProjectDirectory(path, projectDirectory);

        // The project name is replaced only when decoding changed the string. replaceFirst changes
        // the first occurrence of the name anywhere in the string. Quoting keeps regex characters
        // in the name and backslashes in the directory literal.
        if (!res.equals(path)) {
            String projectName = projectDirectory.getFileName().toString();
            res = res.replaceFirst(Pattern.quote(projectName), Matcher.quoteReplacement(projectDirectory.toString()));
        }

        return res;
    }

    String getLabelRealPath() {
        Path projectDirectory = CoreApplication.APPLICATION.getProjectDirectory();

        String res = PublisherEditorUtils.decodeProjectDirectory(path, projectDirectory);

        if (!res.equals(path)) {
            String projectName = projectDirectory.getFileName().toString();
            // Same substitution as getRealPath, but with the display text in place of the
            // directory.
            res = res.replaceFirst(Pattern.quote(projectName), RobotframeworkMessages.label_project_replacement);
        }

        return res;
    }

    boolean exists() {
        // The path is resolved against the current project directory on every call.
        return new File(getRealPath()).exists();
    }
}
