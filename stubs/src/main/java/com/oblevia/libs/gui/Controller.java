// Stand-in for the host application: the controller type of a dialog model.
package com.oblevia.libs.gui;

public interface Controller {
}
