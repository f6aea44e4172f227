// Stand-in for the host application: an image resource of a plug-in.
package com.oblevia.libs;

import com.oblevia.libs.gui.image.ImageSupplier;

public interface IImageResource extends ImageSupplier {
}
