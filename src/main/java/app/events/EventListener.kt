/*
 * A callback interface whose one method takes an AdErrorInfo.
 */
package app.events

import app.eventdata.AdErrorInfo

interface EventListener {
    fun onAdError(adError: AdErrorInfo)
}
