// Stand-in for Flutter's view utilities: only its view predicate.
package io.flutter.util;

public final class ViewUtils {
    public interface ViewVisitor {
        boolean run(android.view.View view);
    }
}
