/*
 * Formats an error from a named method call as one line and logs it at error level under the tag
 * ProxyApiRegistrar. A ProxyApiError contributes its code, message and details, while any other
 * Throwable contributes its simple class name and message.
 */
package app.api;

import android.util.Log;

public abstract class ProxyErrorLogger implements Runnable {
    public static void logError(String methodName, Throwable error) {
        StringBuilder builder;
        if (error instanceof ProxyApiError) {
            ProxyApiError apiException = (ProxyApiError) error;
            builder = new StringBuilder();
            // For example, code c, method m, message bad and details d give "c: Error returned
            // from calling m: bad Details: d".
            builder.append(apiException.code);
            builder.append(": Error returned from calling ");
            builder.append(methodName);
            builder.append(": ");
            builder.append(apiException.message);
            builder.append(" Details: ");
            builder.append(apiException.details);
        } else {
            builder = new StringBuilder();
            builder.append(error.getClass().getSimpleName());
            builder.append(": Error returned from calling ");
            builder.append(methodName);
            builder.append(": ");
            builder.append(error.getMessage());
        }
        Log.e("ProxyApiRegistrar", builder.toString());
    }
}
