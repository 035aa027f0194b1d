package app.extractor;

/** A media track extractor, such as one loaded from an extension. */
public interface TrackExtractor {
}
