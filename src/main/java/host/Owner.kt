package host

/** Holds one listener. */
class Owner(val listener: Any?)
