// Stand-in for the host application: the configuration an editor may be opened with.
package com.oblevia.editors.configuration;

public class YestEditorConfiguration {
}
