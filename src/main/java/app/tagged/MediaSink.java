package app.tagged;

import app.extractor.TrackExtractor;
import java.lang.reflect.Constructor;

/** Names an optional extension extractor class and the constructor to load from it. */
public final class MediaSink {
    private final String className;
    private final Class<?>[] parameterTypes;

    public MediaSink(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    public Constructor<?> loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // ClassNotFoundException when the class is absent, ClassCastException when it is not a
        // TrackExtractor. Only public constructors match.
        return Class.forName(className).asSubclass(TrackExtractor.class).getConstructor(parameterTypes);
    }
}
