/*
 * Wraps one MethodHandler, exposed as handler.
 */
package app.history

import app.purchase.MethodHandler

class HistoryApi(val handler: MethodHandler)
