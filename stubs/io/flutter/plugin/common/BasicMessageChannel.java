// Stand-in for Flutter's message channel: only its message handler (obfuscated h8.b) and reply (obfuscated h8.c_2).
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
