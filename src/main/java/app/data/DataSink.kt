package app.data

/** Marks a holder that values are written into. */
interface DataSink
