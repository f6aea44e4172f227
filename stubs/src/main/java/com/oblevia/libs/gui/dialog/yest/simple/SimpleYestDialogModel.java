// Stand-in for the host application: the model of a simple dialog with its controller type.
package com.oblevia.libs.gui.dialog.yest.simple;

import com.oblevia.libs.gui.dialog.yest.YestDialogModel;

public abstract class SimpleYestDialogModel<C> extends YestDialogModel {
}
