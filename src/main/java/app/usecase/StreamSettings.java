package app.usecase;

/** The stream spec of one use case. */
public class StreamSettings {
}
