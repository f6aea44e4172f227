/*
 * Registers the Robot Framework publisher with the platform on start and unregisters it on stop;
 * it names the editor class, marks itself as an automation publisher and supplies its logo.
 */
package com.oblevia.publishers.robotframework;

import com.oblevia.libs.IImageResource;
import com.oblevia.libs.PluginImageResource;
import com.oblevia.libs.ObleviaPlugin;
import com.oblevia.publishers.AbstractPublisher;

public class RobotframeworkPlugin extends ObleviaPlugin implements
		AbstractPublisher {

	private static RobotframeworkPlugin instance;

	/**
	 * The static images get a supplier rather than the instance, because they are created when the
	 * class loads, before the constructor has set instance.
	 */
	private static final IImageResource ROBOT_LOGO = create("robot-logo.png");
	public static final IImageResource VARIABLES_IMG = create("variables.png");

	public RobotframeworkPlugin() {
		instance = this;
	}

	@Override
	protected void start() {
		register();
	}

	@Override
	protected void stop() {
		unregister();
	}

	@Override
	public String getEditorId() {
		return RobotframeworkEditor.class.getCanonicalName();
	}

	@Override
	public boolean isAutomationPublisher() {
		return true;
	}

	@Override
	public String getName() {
		return "Robot Framework";
	}

	@Override
	public IImageResource getImage() {
		return ROBOT_LOGO;
	}

	private static IImageResource create(String name) {
		return PluginImageResource.create(() -> instance, name);
	}
}
