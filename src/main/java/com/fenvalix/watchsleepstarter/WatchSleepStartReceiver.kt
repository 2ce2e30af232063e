/*
 * Relays broadcasts that arrive with no target package, resending an edited copy to packageGarmin
 * for Connect IQ messages or to packageSleep otherwise.
 */
package com.fenvalix.watchsleepstarter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class WatchSleepStartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || context == null) return
        // The copy always gets a package set, so if it comes back here it is never relayed again.
        if (intent.`package` == null) {
            val notificationIntent = Intent(intent).apply {
                // Explicitly clear the component of the copy
                component = null
            }
            Log.i("WatchSleepStartReceiver", "onReceive " + intent.toUri(0))
            // A null action becomes the text "null" and is left unprefixed; "android.x" becomes
            // "fenvalix.android.x".
            if (notificationIntent.action.toString().startsWith("android.")) {
                notificationIntent.action = "fenvalix." + notificationIntent.action
            }
            if ("com.garmin.android.connectiq.INCOMING_MESSAGE" == intent.action && notificationIntent.`package` != packageGarmin) {
                notificationIntent.`package` = packageGarmin
            } else if (notificationIntent.`package` != packageSleep) {
                notificationIntent.`package` = packageSleep
            }
            Log.i("WatchSleepStartReceiver", "send " + intent.toUri(0))
            // The edited copy is sent, while the log above shows the original.
            context.sendBroadcast(notificationIntent)
        } else if (initAction == intent.action) {
            Log.i("WatchSleepStartReceiver", "Init ")
        }
    }
}
