// Stand-in for the DataTransport TransportBackend: decorate(event) decorates an event before it is stored.
package com.google.android.datatransport.runtime.backends;

public interface TransportBackend {
    Object decorate(app.transport.EventData event);
}
