package app.usecase;

/** The config of one use case. */
public class UseCaseSettings {
}
