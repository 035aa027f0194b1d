package app.ads;

import android.content.Context;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends one GET to a URL on a background thread, then runs done (if any); the context is not needed for it. */
public final class PingTask {
    private final String userAgent;
    private final String url;
    private final Runnable done;

    public PingTask(Context context, String userAgent, String url, Runnable done) {
        this.userAgent = userAgent;
        this.url = url;
        this.done = done;
    }

    public void execute() {
        // Uses a new thread per ping. The response code is read only so that the request is
        // actually sent, and its value is ignored.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                // Failures are only logged, so done still runs after an error.
                adutil.AdLog.warn("Error while pinging URL: " + url, e);
            }
            if (done != null) {
                done.run();
            }
        }, "PingTask").start();
    }
}
