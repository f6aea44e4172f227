// Stand-in for the host application: fills message classes from the properties file beside them.
package com.oblevia.libs;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

public class ObleviaNLS {

    /** Sets each public static String field of the class to the entry of the same name in its bundle. */
    protected static void init(Class<?> messagesClass) {
        final Properties bundle = new Properties();
        try (InputStream stream = messagesClass.getResourceAsStream(messagesClass.getSimpleName() + ".properties")) {
            bundle.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
            for (Field field : messagesClass.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class && bundle.containsKey(field.getName())) {
                    field.set(null, bundle.getProperty(field.getName()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fills {0}, {1}... of the message with the arguments. */
    public static String bind(String message, Object... arguments) {
        return MessageFormat.format(message, arguments);
    }
}
