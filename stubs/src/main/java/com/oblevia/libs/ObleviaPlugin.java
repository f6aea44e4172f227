// Stand-in for the host application: the base of a plug-in, started and stopped by the host.
package com.oblevia.libs;

public abstract class ObleviaPlugin {

    protected abstract void start();

    protected abstract void stop();

    /** The host's call that starts the plug-in. */
    public final void startPlugin() {
        start();
    }

    /** The host's call that stops the plug-in. */
    public final void stopPlugin() {
        stop();
    }
}
