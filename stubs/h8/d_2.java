// Stand-in for the Flutter engine's binary message handler (obfuscated h8.d_2).
package h8;

import java.nio.ByteBuffer;

public interface d_2 {
    void onMessage(ByteBuffer message, e_2 reply);
}
