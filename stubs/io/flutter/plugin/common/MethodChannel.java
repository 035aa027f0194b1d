// Stand-in for Flutter's method channel: calls travel through the engine as [method, arguments]; replies come back as [result], [code, message, details], or nothing for not-implemented.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.List;

/**
 * Calls and replies travel here as plain StandardMessageCodec lists, not as Flutter's
 * StandardMethodCodec envelopes. An exception thrown by a call handler propagates to the sender
 * instead of being sent back as an error reply.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMessageCodec codec = new StandardMessageCodec();

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            List<?> call = (List<?>) codec.decodeMessage(message);
            handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), new Result() {
                @Override
                public void success(Object result) {
                    reply.reply(codec.encodeMessage(Arrays.asList(result)));
                }

                @Override
                public void error(Object details, String code, String errorMessage) {
                    reply.reply(codec.encodeMessage(Arrays.asList(code, errorMessage, details)));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            });
        });
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, codec.encodeMessage(Arrays.asList(method, arguments)), callback == null ? null : reply -> {
            List<?> envelope = (List<?>) codec.decodeMessage(reply);
            if (envelope == null) {
                callback.notImplemented();
            } else if (envelope.size() == 1) {
                callback.success(envelope.get(0));
            } else {
                callback.error(envelope.get(2), (String) envelope.get(0), (String) envelope.get(1));
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    // The app's plugin answers through the result as a ReferrerResultSink.
    public interface Result extends app.plugin.ReferrerResultSink {
    }
}
