// Stand-in for the host application: an image read from icons/ in a plug-in's resources when first drawn.
package com.oblevia.libs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public final class PluginImageResource implements IImageResource {

    private final Supplier<? extends ObleviaPlugin> pluginSupplier;
    private final String name;
    private Image image;

    private PluginImageResource(Supplier<? extends ObleviaPlugin> pluginSupplier, String name) {
        this.pluginSupplier = pluginSupplier;
        this.name = name;
    }

    public static IImageResource create(Supplier<? extends ObleviaPlugin> pluginSupplier, String name) {
        return new PluginImageResource(pluginSupplier, name);
    }

    @Override
    public Image getImage() {
        if (image == null) {
            try (InputStream stream = pluginSupplier.get().getClass().getResourceAsStream("/icons/" + name)) {
                image = new Image(Display.getCurrent(), stream);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return image;
    }
}
