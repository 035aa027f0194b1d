package callbacks;

/** A request passed on untouched until it is handled. */
public class PendingRequest {
}
