// Stand-in for the host application: supplies an SWT image when it is drawn.
package com.oblevia.libs.gui.image;

import org.eclipse.swt.graphics.Image;

public interface ImageSupplier {

    Image getImage();
}
