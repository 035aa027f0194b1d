/*
 * Carries one error code from a service event, fixed at construction.
 */
package connection;

public class ServiceEventArgs {
    public final int errorCode;

    public ServiceEventArgs(int errorCode) {
        this.errorCode = errorCode;
    }
}
