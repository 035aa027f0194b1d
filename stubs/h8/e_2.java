// Stand-in for the Flutter engine's binary reply (obfuscated h8.e_2).
package h8;

import java.nio.ByteBuffer;

public interface e_2 {
    void reply(ByteBuffer reply);
}
