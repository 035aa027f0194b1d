package app.pool

/** A pool of at most [maxSize] reusable objects. */
class ObjectPool(val maxSize: Int)
