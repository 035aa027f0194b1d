// Stand-in for the DataTransport TransportBackend (obfuscated g4.b): a(event) decorates an event before it is stored.
package g4;

public interface b {
    Object a(app.transport.EventData event);
}
