/*
 * Supplies the dynamic list's views for source paths. When the list is empty it shows a
 * select-path button that calls SourceServiceProvider.selectNewPath. The provider builds each
 * entry's view, and rows alternate between two turquoise shades.
 */
package com.oblevia.publishers.robotframework.sources;

import com.oblevia.libs.Colors;
import com.oblevia.libs.LibraryPlugin;
import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.button.ButtonModel;
import com.oblevia.libs.gui.dynamiclist.DynamicListItemFactory;
import com.oblevia.libs.gui.dynamiclist.DynamicListItemView;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;

import java.awt.Color;

public class SourcePathFactory implements DynamicListItemFactory<SourcePath>  {
    private final SourceServiceProvider sourceServiceProvider;

    public SourcePathFactory(SourceServiceProvider sourceServiceProvider) {
        this.sourceServiceProvider = sourceServiceProvider;
    }

    @Override
    public void buildEmptyView(CompositeBuilder<?> parent) {
        ButtonModel selectPathButton = new ButtonModel(RobotframeworkMessages.select_path_button, LibraryPlugin.IMG_FILE);
        parent.addButton(selectPathButton);
        // Every click on the button calls selectNewPath on the provider.
        selectPathButton.addListener(sourceServiceProvider::selectNewPath);
    }

    @Override
    public DynamicListItemView buildItemView(CompositeBuilder<?> clientPart, SourcePath sourcePath) {
        return sourceServiceProvider.buildItemView(clientPart, sourcePath);
    }

    @Override
    public Color getOddBackgroundColor(SourcePath sourcePath) {
        // The path argument is not used; the colour depends only on whether the row is odd or
        // even.
        return Colors.YEST_TURQUOISE_VERY_LIGHTER;
    }

    @Override
    public Color getEvenBackgroundColor(SourcePath sourcePath) {
        return Colors.YEST_TURQUOISE_LIGHTER;
    }
}
