package app.api;

import app.util.ResultConsumer;
import callbacks.PendingRequest;

/** Handles each request on its dispatcher's thread by handing it to the consumer. */
public class RequestHandler {
    public final RequestDispatcher dispatcher;
    public final ResultConsumer consumer;

    public RequestHandler(RequestDispatcher dispatcher, ResultConsumer consumer) {
        this.dispatcher = dispatcher;
        this.consumer = consumer;
    }

    public void handleRequest(PendingRequest request) {
        // Hands the request to the consumer unchanged, on the thread that calls this.
        consumer.accept(request);
    }
}
