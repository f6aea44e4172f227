// Stand-in for the host application: the editor's clipboard access; the plug-in only hands it on.
package com.oblevia.libs.clipboard;

public class ClipboardProvider {
}
