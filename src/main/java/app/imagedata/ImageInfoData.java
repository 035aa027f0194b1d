package app.imagedata;

import app.usecase.ImageTags;

/** An image's metadata (null when none), tags and timestamp. */
public final class ImageInfoData {
    /**
     * All three are stored as given; tags is not copied.
     */
    public final Object metadata;
    public final ImageTags tags;
    public final long timestamp;

    public ImageInfoData(Object metadata, ImageTags tags, long timestamp) {
        this.metadata = metadata;
        this.tags = tags;
        this.timestamp = timestamp;
    }
}
