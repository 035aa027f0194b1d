package app.suggest

/** A clicked button and the activity that shows it. */
class ButtonView(val activityName: String)
