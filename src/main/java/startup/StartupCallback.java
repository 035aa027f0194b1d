package startup;

/** Runs once start-up has finished. */
public interface StartupCallback extends Runnable {
}
