package auth

/** An auth failure reported to the caller with its error code. */
class AuthError(val code: String, message: String?) : Exception(message)
