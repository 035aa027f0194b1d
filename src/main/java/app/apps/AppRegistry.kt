/*
 * Returns the FirebaseApp with the given name; FirebaseApp.getInstance throws if no app by that
 * name exists.
 */
package app.apps

import com.google.firebase.FirebaseApp

object AppRegistry {
    fun lookup(name: String): FirebaseApp = FirebaseApp.getInstance(name)
}
