package reply;

import callbacks.ActionResult;
import h8.e_2;
import h8.w_2;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** Encodes the envelope with the channel's codec and hands it to the engine's reply. */
public final class ChannelReply implements ReplyCallback {
    // The standard codec plus ActionResult as custom type 128.
    public static final w_2 CODEC = new w_2() {
        @Override
        public void k(ByteArrayOutputStream stream, Object value) {
            if (value instanceof ActionResult) {
                stream.write(128);
            } else {
                super.k(stream, value);
            }
        }

        @Override
        public Object f(byte type, ByteBuffer buffer) {
            return type == (byte) 128 ? new ActionResult() : super.f(type, buffer);
        }
    };
    public final e_2 reply;

    public ChannelReply(e_2 reply) {
        this.reply = reply;
    }

    @Override
    public void reply(Object message) {
        reply.reply(CODEC.encodeMessage(message));
    }
}
