// Stand-in for Flutter's message-channel handler (obfuscated h8.b).
package h8;

public interface b {
    void j(Object message, com.google.android.gms.common.internal.t_2 reply);
}
