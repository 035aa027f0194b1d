package app.frames

/** A frame offered to a holder that handles frames. */
interface Frame
