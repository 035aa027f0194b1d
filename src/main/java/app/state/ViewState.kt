/*
 * Sealed view states; only ActiveState sets its version, others keep 0.
 */
package app.state

sealed class ViewState(val version: Int = 0)

class IdleState : ViewState()

class ActiveState(version: Int) : ViewState(version)

class PendingState : ViewState()

object DefaultState : ViewState()
