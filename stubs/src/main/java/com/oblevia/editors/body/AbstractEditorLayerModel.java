// Stand-in for the host application: an editor layer, shown as a tab of the editor.
package com.oblevia.editors.body;

import com.oblevia.libs.IImageResource;
import com.oblevia.libs.gui.ColorGroup;

public abstract class AbstractEditorLayerModel {

    public abstract String getValidLayer();

    /** The layer's id. */
    public abstract String getDefinedLayer();

    public abstract ColorGroup getColorGroup();

    public abstract String getLayerTitle();

    public abstract IImageResource getLayerImage();

    public abstract IImageResource getLayerLargeImage();

    public abstract String getHelpTitle();

    public abstract String getHelpSubTitle();

    protected abstract String getDetailsTitle();

    protected abstract String getDetailsTooltip();

    protected abstract void refresh();

    public abstract void activateReadOnly();

    public abstract void deactivateReadOnly();

    /** The editor's call that refreshes the layer. */
    public final void refreshLayer() {
        refresh();
    }

    public void dispose() {
    }
}
