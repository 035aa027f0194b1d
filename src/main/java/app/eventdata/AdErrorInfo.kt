package app.eventdata

/** An ad error event. */
class AdErrorInfo
