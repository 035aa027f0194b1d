/*
 * Holds a shared IdentityFunction; the private constructor blocks instances.
 */
package app.futures;

public final class FunctionSupport {
    public static final IdentityFunction IDENTITY = new IdentityFunction();

    private FunctionSupport() {
    }
}
