/*
 * Holds a package name and a holder as untyped objects, fixed at construction.
 */
package referrer;

public class InstallReferrerRequest {
    public final Object packageName;
    public final Object holder;

    public InstallReferrerRequest(Object packageName, Object holder) {
        this.packageName = packageName;
        this.holder = holder;
    }
}
