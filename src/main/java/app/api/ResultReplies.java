/*
 * Static helpers that answer a channel call through a ReplyCallback by turning a value or an error
 * into a reply list.
 */
package app.api;

import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonUtils;
import java.util.Arrays;
import java.util.Collections;

/** Builds the channel's reply envelopes: [value] on success, [code, message, details] on error. */
public final class ResultReplies {
    private ResultReplies() {
    }

    public static void replySuccess(Object value, reply.ReplyCallback callback) {
        callback.reply(Collections.singletonList(value));
    }

    public static void replyError(reply.ReplyCallback callback, Throwable error) {
        // A ProxyApiError keeps its own code, message and details; any other throwable is wrapped
        // by AndroidWebkitLibraryPigeonUtils.wrapError.
        if (error instanceof ProxyApiError) {
            ProxyApiError e = (ProxyApiError) error;
            callback.reply(Arrays.asList(e.code, e.message, e.details));
        } else {
            callback.reply(AndroidWebkitLibraryPigeonUtils.wrapError(error));
        }
    }
}
