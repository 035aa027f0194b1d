/*
 * The outcome of handling a URL; SUCCESS is the only value.
 */
package app.adtools;

public enum UrlStatus {
    SUCCESS
}
