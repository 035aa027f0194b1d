/*
 * Serializes reply envelopes for a Flutter channel. CODEC is shared static state, so every encode
 * or decode through it treats ActionResult as type 128.
 */
package reply;

import callbacks.ActionResult;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** Encodes the envelope with the channel's codec and hands it to the engine's reply. */
public final class ChannelReply implements ReplyCallback {
    // The standard codec plus ActionResult as custom type 128.
    public static final StandardMessageCodec CODEC = new StandardMessageCodec() {
        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof ActionResult) {
                // Only the type byte is written, so no state of the instance is carried across.
                stream.write(128);
            } else {
                super.writeValue(stream, value);
            }
        }

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            // The cast is needed because 128 read as a Java byte is -128. Nothing more is read
            // from the buffer, which keeps the reader in step with the writer.
            return type == (byte) 128 ? new ActionResult() : super.readValueOfType(type, buffer);
        }
    };
    public final BinaryMessenger.BinaryReply reply;

    public ChannelReply(BinaryMessenger.BinaryReply reply) {
        this.reply = reply;
    }

    @Override
    public void reply(Object message) {
        reply.reply(CODEC.encodeMessage(message));
    }
}
