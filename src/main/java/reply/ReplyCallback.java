package reply;

/** Sends one reply envelope back over the channel. */
public interface ReplyCallback {
    /**
     * Each call sends one envelope, and ChannelReply encodes it first.
     */
    void reply(Object message);
}
