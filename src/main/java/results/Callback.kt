package results

import auth.AuthError

/** Where an auth request reports its failure. */
fun interface Callback {
    fun fail(error: AuthError)
}
