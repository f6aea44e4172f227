/*
 * Model for the Robot file selector. On activation it selects the application's project directory.
 * The tree lists only paths that isCandidate accepts and that are not hidden, and the dialog
 * reuses isCandidate to style its labels.
 */
package com.oblevia.publishers.robotframework;

import com.oblevia.core.CoreApplication;
import com.oblevia.libs.gui.dialog.pathDialog.AbstractPathDialogModel;
import com.oblevia.libs.gui.dialog.pathDialog.PathContext;
import com.oblevia.tools.io.PathUtils;
import com.oblevia.tools.logging.LoggerContext;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

public class RobotPathSelectorModel extends AbstractPathDialogModel {

    RobotPathSelectorModel(PathContext pathContext) {
        super(pathContext);
    }

    @Override
    protected void activated() {
        selectPath(CoreApplication.APPLICATION.getProjectDirectory());
    }

    @Override
    protected Predicate<Path> childrenFilter() {
        return path -> {
            try {
                return isCandidate(path) && !Files.isHidden(path);
            } catch (IOException e) {
                // If checking the hidden flag fails, the error is logged and the path is left out
                // of the tree.
                LoggerContext.LOGGER.error("The method Files.isHidden() occurred an I/O exception");
            }
            return false;
        };
    }

    /**
     * Directories always pass so the user can navigate into them; files pass only with a robot,
     * txt or resource extension.
     */
    static boolean isCandidate(Path path) {
        return Files.isDirectory(path) || PathUtils.hasExtension(path, "robot") || PathUtils.hasExtension(path, "txt") || PathUtils.hasExtension(
                path,
                "resource");
    }

    @Override
    protected String getHeaderTitle() {
        return RobotframeworkMessages.robot_selector_title;
    }
}
