package app.authuser

/** A signed-in user of the named Firebase app. */
class AuthUser(val appName: String)
