/*
 * Decides which paths the variable-file selector shows and which it accepts. The tree filter keeps
 * directories that are not hidden, plus candidate files. A candidate is a non-hidden,
 * non-directory path with a py, robot, txt or resource extension. The same test serves as
 * validation of the chosen path, so a directory can be browsed but never selected.
 */
package com.oblevia.publishers.robotframework.variables;

import com.oblevia.libs.gui.dialog.pathDialog.AbstractPathDialogModel;
import com.oblevia.libs.gui.dialog.pathDialog.PathContext;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;
import com.oblevia.tools.io.PathUtils;
import com.oblevia.tools.logging.LoggerContext;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

public class FileSelectorDialogModel extends AbstractPathDialogModel {

    FileSelectorDialogModel(PathContext pathContext) {
        super(pathContext);
    }

    @Override
    protected Predicate<Path> childrenFilter() {
        return path -> {
            try {
                // && binds tighter than ||, so the hidden check on the right applies only to
                // directories; hidden files are already rejected inside isCandidate.
                return isCandidate(path) || Files.isDirectory(path) && !Files.isHidden(path);
            } catch (IOException e) {
                LoggerContext.LOGGER.error("The method Files.isHidden() occurred an I/O exception");
                // If checking hidden status fails with an I/O error, the path is dropped from the
                // tree instead of shown.
                return false;
            }
        };
    }

    static boolean isCandidate(Path path) {
        try {
            return !Files.isDirectory(path) && !Files.isHidden(path) && isVariableFile(path);
        } catch (IOException e) {
            LoggerContext.LOGGER.error("The method Files.isHidden() occurred an I/O exception");
            // An I/O failure makes the path a non-candidate, so it is neither highlighted nor
            // accepted.
            return false;
        }
    }

    private static boolean isVariableFile(Path path) {
        return PathUtils.hasExtension(path, "py") ||
                PathUtils.hasExtension(path, "robot") ||
                PathUtils.hasExtension(path, "txt") ||
                PathUtils.hasExtension(path, "resource");
    }

    @Override
    protected boolean validate(Path selectedPath) {
        return isCandidate(selectedPath);
    }

    @Override
    protected String getHeaderTitle() {
        return RobotframeworkMessages.variables_selector_title;
    }
}
