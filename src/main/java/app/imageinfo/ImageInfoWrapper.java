package app.imageinfo;

import app.imagedata.ImageInfoData;

/** The info of an image frame. */
public final class ImageInfoWrapper {
    public final ImageInfoData data;

    public ImageInfoWrapper(ImageInfoData data) {
        this.data = data;
    }

    public long getTimestamp() {
        // Read from data on each call.
        return data.timestamp;
    }
}
