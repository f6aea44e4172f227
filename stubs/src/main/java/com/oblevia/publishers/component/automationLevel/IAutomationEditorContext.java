// Stand-in for the host application: the editor context of an automation publisher's editor.
package com.oblevia.publishers.component.automationLevel;

import com.oblevia.editors.IEditorContext;

public interface IAutomationEditorContext extends IEditorContext {
}
