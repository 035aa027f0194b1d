package callbacks;

/** The success value of an action, replied as is. */
public class ActionResult {
}
