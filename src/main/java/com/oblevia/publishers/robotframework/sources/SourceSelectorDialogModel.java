/*
 * Decides which paths the source selection tree shows and which of them count as selectable Robot
 * Framework files. Both checks call Files.isHidden. An IOException from it is logged and treated
 * as "exclude", so an unreadable path drops out of the tree instead of failing the dialog.
 */
package com.oblevia.publishers.robotframework.sources;

import com.oblevia.libs.gui.dialog.pathDialog.AbstractPathDialogModel;
import com.oblevia.libs.gui.dialog.pathDialog.PathContext;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;
import com.oblevia.tools.io.PathUtils;
import com.oblevia.tools.logging.LoggerContext;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

public class SourceSelectorDialogModel extends AbstractPathDialogModel {

    SourceSelectorDialogModel(PathContext pathContext) {
        super(pathContext);
    }

    /**
     * Keeps candidate files plus non-hidden directories. A hidden folder is dropped along with its
     * whole subtree, and files with other extensions never appear.
     */
    protected Predicate<Path> childrenFilter() {
        return p -> {
            try {
                return isCandidate(p) || (Files.isDirectory(p) && !Files.isHidden(p));
            } catch (IOException e) {
                LoggerContext.LOGGER.error("The method Files.isHidden() occurred an I/O exception");
                return false;
            }
        };
    }

    /**
     * isDirectory is tested first, so a folder named like "suite.robot" is shown as a folder but
     * never styled or committed as a candidate. The method is package-visible and static so the
     * dialog's label provider can apply the same rule.
     */
    static boolean isCandidate(Path p) {
        try {
            return !Files.isDirectory(p) && !Files.isHidden(p) && isRobotFile(p);
        } catch (IOException e) {
            LoggerContext.LOGGER.error("The method Files.isHidden() occurred an I/O exception");
            return false;
        }
    }

    private static boolean isRobotFile(Path p) {
        // How the extension's case is compared is left to PathUtils.hasExtension.
        return PathUtils.hasExtension(p, "txt") || PathUtils.hasExtension(p, "robot") || PathUtils.hasExtension(p, "resource");
    }

    @Override
    protected String getHeaderTitle() {
        return RobotframeworkMessages.source_selector_title;
    }

}
