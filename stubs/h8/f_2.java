// Stand-in for the Flutter engine's binary messenger interface (obfuscated h8.f_2).
package h8;

import java.nio.ByteBuffer;

public interface f_2 {
    void send(String channel, ByteBuffer message, e_2 callback);

    void setMessageHandler(String channel, d_2 handler);
}
