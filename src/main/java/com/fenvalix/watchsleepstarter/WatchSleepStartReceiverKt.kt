/*
 * Mutable top-level target packages and init action read by WatchSleepStartReceiver.
 */
@file:JvmName("WatchSleepStartReceiverKt")

package com.fenvalix.watchsleepstarter

var packageGarmin = "com.fenvalix.sleep.garmin"

var packageSleep = "com.fenvalix.sleep"

var initAction = "com.fenvalix.watchsleepstarter.INIT"
