/*
 * Builds one row of the source list: a label showing the path as the user sees it. If the path
 * does not exist on disk, the label is red and a button beside it asks the service provider to
 * replace that path. Also provides a helper that walks up to the nearest existing parent, and lets
 * the list recolour the row's background.
 */
package com.oblevia.publishers.robotframework.sources;

import com.oblevia.libs.ColorProvider;
import com.oblevia.libs.Colors;
import com.oblevia.libs.LibraryPlugin;
import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.button.ButtonModel;
import com.oblevia.libs.gui.dynamiclist.DynamicListItemView;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;

import java.awt.Color;
import java.nio.file.Path;

public class SourcePathView implements DynamicListItemView {

    private final CompositeBuilder builder;

    SourcePathView(SourcePath sourcePath, CompositeBuilder<?> clientPart, SourceServiceProvider serviceProvider) {
        builder = clientPart.addComposite().fillHorizontal();

        if (sourcePath.exists()) {
            builder.addLabel(sourcePath.getLabelRealPath());
        } else {
            // Two columns so the button sits beside the red label.
            builder.withGridLayout(2);
            builder.addLabel(sourcePath.getLabelRealPath()).withForeground(Colors.RED);
            ButtonModel selectPathButton = new ButtonModel(RobotframeworkMessages.select_path_button, LibraryPlugin.IMG_FILE);
            builder.addButton(selectPathButton);
            selectPathButton.addListener(() -> serviceProvider.replacePath(sourcePath));
        }
    }

    public static Path fetchExistingPath(Path startingPath) {
        // Walks up through the parents. For example, for /a/b/c where only /a exists, c and b fail
        // and /a is returned. Returns null once getParent runs out, meaning no part of the path
        // exists.
        if (startingPath == null) {
            return null;
        } else if (startingPath.toFile().exists()) {
            return startingPath;
        }

        return fetchExistingPath(startingPath.getParent());
    }

    public void updateBackground(Color newColor) {
        // The AWT colour is converted through the shared colour provider before it is applied.
        builder.withBackground(ColorProvider.COLOR_PROVIDER.getColor(newColor), true);
    }
}
