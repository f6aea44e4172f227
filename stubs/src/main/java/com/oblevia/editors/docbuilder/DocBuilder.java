// Stand-in for the host application: the builder of an editor's quick start guide; the stand-in builds none.
package com.oblevia.editors.docbuilder;

public class DocBuilder {
}
