package app.binding

/** A binding a measurement host would give out. */
interface Binding
