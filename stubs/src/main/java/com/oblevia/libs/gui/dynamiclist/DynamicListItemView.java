// Stand-in for the host application: the view of one row of a dynamic list.
package com.oblevia.libs.gui.dynamiclist;

import java.awt.Color;

public interface DynamicListItemView {

    void updateBackground(Color color);
}
