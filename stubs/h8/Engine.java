// Stand-in for the Flutter engine: an in-process messenger that hands each message to the handler set for its channel.
package h8;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class Engine implements f_2 {
    private final Map<String, d_2> handlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, e_2 callback) {
        d_2 handler = handlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, callback == null ? reply -> { } : callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, d_2 handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
