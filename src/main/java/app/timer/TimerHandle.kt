package app.timer

/** A lifecycle timer a measurement host would give out. */
interface TimerHandle
