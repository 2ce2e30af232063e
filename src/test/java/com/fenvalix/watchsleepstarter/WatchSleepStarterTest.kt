/*
 * Robolectric tests that send broadcasts into the app and read back what the shadow application
 * recorded as sent. They check forwarding to other packages, renaming of actions, dropping of
 * initAction, and that the launcher activity finishes at once.
 */
package com.fenvalix.watchsleepstarter

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WatchSleepStarterTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun sent(): List<Intent> {
        // Idling the main looper first lets queued receivers run, so their forwarded broadcasts
        // are in the list.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).broadcastIntents
    }

    @Test
    fun garminMessageGoesToPlugin() {
        app.sendBroadcast(Intent("com.garmin.android.connectiq.INCOMING_MESSAGE").putExtra("m", 1))
        // Index 0 is the test's own broadcast, and index 1 is the receiver's forwarded copy.
        val passed = sent()[1]
        assertEquals("com.fenvalix.sleep.garmin", passed.`package`)
        assertEquals(1, passed.getIntExtra("m", 0))
    }

    @Test
    fun androidActionGoesToSleepRenamed() {
        // Calling onReceive directly records no test broadcast, so single() means the null intent
        // forwarded nothing.
        WatchSleepStartReceiver().run { onReceive(app, null); onReceive(app, Intent("android.a")) }
        val passed = sent().single()
        assertEquals("com.fenvalix.sleep", passed.`package`)
        assertEquals("fenvalix.android.a", passed.action)
    }

    @Test
    fun initIsNotPassedOn() {
        app.sendBroadcast(Intent(initAction).setPackage(app.packageName))
        // Only the test's own broadcast is recorded.
        assertEquals(1, sent().size)
    }

    @Test
    fun launcherStartsMainActivityWhichFinishes() {
        assertEquals("Watch Sleep Starter", app.getString(R.string.app_name))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertTrue(Robolectric.buildActivity(MainActivity::class.java, launch).setup().get().isFinishing)
    }
}
