// Stand-in for the DataTransport TransportBackend (obfuscated g4.b): decorate(event) decorates an event before it is stored.
package com.google.android.datatransport.runtime.backends;

public interface TransportBackend {
    Object decorate(app.transport.EventData event);
}
