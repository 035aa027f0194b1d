package app.usecase;

/** The session config of one use case. */
public class SessionConfigData {
}
