package com.oblevia.publishers.robotframework.sources;

import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.dynamiclist.DynamicListItemView;

/**
 * Provider used to manage source paths
 * 
 */
public abstract class SourceServiceProvider {

    /**
     * Launch a file/directory selection dialog
     */
    public abstract void selectNewPath();

    /**
     * Launch a dialog to replace the selected path
     * 
     * @param historicalPath
     */
    public abstract void replacePath(SourcePath historicalPath);

    /**
     * Build a row to edit a source path
     * 
     * @param clientPart
     * @param sourcePath
     * @return
     */
    DynamicListItemView buildItemView(final CompositeBuilder<?> clientPart, final SourcePath sourcePath) {
        // Each row gets this provider, so the row's actions call selectNewPath and replacePath
        // here.
        return new SourcePathView(sourcePath, clientPart, this);
    }

}
