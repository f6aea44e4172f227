/*
 * Lays out the preview panel for a RobotframeworkPreviewModel as a stack bound to the model's
 * stack model. One layer shows the script in a bordered, tinted read-only rich-text area, and the
 * other comes from the shared empty-scenario helper. The model chooses the visible layer, and the
 * view only registers each layer under its enum key. create ties the model's dispose to the parent
 * composite's disposal and then calls activated.
 */
package com.oblevia.publishers.robotframework;

import com.oblevia.libs.FontProvider;
import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.ControlBuilder;
import com.oblevia.libs.gui.stack.StackBuilder;
import com.oblevia.publishers.component.automationLevel.script.view.scenario.preview.AutomationScenarioPreviewViewUtils;
import com.oblevia.publishers.component.automationLevel.script.view.scenario.preview.IAutomationScenarioScriptView;
import com.oblevia.publishers.robotframework.RobotframeworkPreviewModel.RobotframeworkPreviewLayer;

import java.awt.Color;

import org.eclipse.swt.SWT;

public class RobotframeworkPreviewView implements IAutomationScenarioScriptView {

	/**
	 * The frame and the text area use the same background so the text blends into its bordered
	 * box.
	 */
	private static final Color CODE_BACKGROUND = new Color(245, 245, 245);
	private static final Color CODE_BORDER_COLOR = new Color(150, 150, 150);
	private final RobotframeworkPreviewModel model;

	public RobotframeworkPreviewView(RobotframeworkPreviewModel model) {
		this.model = model;
	}

	public void create(CompositeBuilder<?> parent) {
		parent.withMargins(15, 5);

		StackBuilder<RobotframeworkPreviewLayer> stack = parent.addStack(model.getStackModel()).fillBoth();

		createCodeLayer(stack).inStack(stack, RobotframeworkPreviewLayer.CODE_LAYER);

		AutomationScenarioPreviewViewUtils
		.createEmptyScenarioLayer(stack)
		.inStack(stack, RobotframeworkPreviewLayer.EMPTY_SCENARIO_LAYER);

		// This disposes the model's text model together with the widgets that display it.
		parent.getComposite().addDisposeListener(e -> model.dispose());
		model.activated();
	}

	private ControlBuilder<?> createCodeLayer(CompositeBuilder<?> parent) {
		CompositeBuilder<?> composite = parent
				.addComposite()
				.withMargins(5)
				.withBorderColor(CODE_BORDER_COLOR, true, true, true, true, 3)
				.withBackground(CODE_BACKGROUND);
		// The text wraps and scrolls vertically, with a font 1.2 times the base size.
		composite.addReadOnlyRichText(model.getScriptContentTextModel(), SWT.MULTI, SWT.WRAP, SWT.V_SCROLL)
				.fillBoth()
				.withMargins(10, 10, 10, 10)
				.withBackground(CODE_BACKGROUND)
				.withFont(FontProvider.FONT_PROVIDER.getFontByRatio(1.2f));
		return composite;
	}

}
