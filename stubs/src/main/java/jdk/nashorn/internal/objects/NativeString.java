// Stand-in for the JDK's removed Nashorn class NativeString: only the one static method the plug-in calls.
package jdk.nashorn.internal.objects;

import java.util.Locale;

public final class NativeString {

    private NativeString() {
    }

    public static String toLowerCase(Object self) {
        // A null self gives "null" here, unlike Nashorn, which throws a TypeError.
        return String.valueOf(self).toLowerCase(Locale.ROOT);
    }
}
