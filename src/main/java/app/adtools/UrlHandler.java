/*
 * A callback that handles a URL and reports the outcome as a UrlStatus.
 */
package app.adtools;

public interface UrlHandler {
    UrlStatus handleUrl(String url);
}
