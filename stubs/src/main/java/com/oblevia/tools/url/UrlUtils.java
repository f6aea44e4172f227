// Stand-in for the host application: URL helpers.
package com.oblevia.tools.url;

import java.net.URI;
import java.net.URISyntaxException;

public final class UrlUtils {

    private UrlUtils() {
    }

    /** An http or https URL. */
    public static boolean isRemoteUrl(String text) {
        try {
            final URI uri = new URI(text);
            return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) && uri.getHost() != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /** An issue link: its path holds "/browse/". */
    public static boolean isJiraUrl(String text) {
        try {
            final String path = new URI(text).getPath();
            return path != null && path.contains("/browse/");
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
