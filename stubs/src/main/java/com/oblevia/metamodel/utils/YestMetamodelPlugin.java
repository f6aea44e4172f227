// Stand-in for the host application: the metamodel plug-in's images, blank placeholders.
package com.oblevia.metamodel.utils;

import com.oblevia.libs.IImageResource;
import com.oblevia.libs.LibraryPlugin;

public final class YestMetamodelPlugin {

    public static final IImageResource IMG_CRITERION_COLUMN = LibraryPlugin.blankImage();

    private YestMetamodelPlugin() {
    }
}
