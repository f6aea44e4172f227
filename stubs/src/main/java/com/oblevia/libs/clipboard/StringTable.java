// Stand-in for the host application: a table of copied cells; the plug-in copies none.
package com.oblevia.libs.clipboard;

public class StringTable {
}
