// Stand-in for the DataTransport TransportContext (obfuscated i4.i_2): a is the backend name.
package i4;

public class i_2 {
    public final String a;

    public i_2(String backendName) {
        a = backendName;
    }
}
