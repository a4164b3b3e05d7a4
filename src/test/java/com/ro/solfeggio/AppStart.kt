/*
 * Runs the app from its manifest launcher under Robolectric, as a device's launcher would.
 * launch() resolves the launch intent and builds and sets up that activity. It then moves the main
 * looper 3400 ms so the splash's delayed step runs, and builds the activity the splash started
 * from the very intent it sent. AppStart.start calls it and prints what is shown, and the other
 * test class calls it in its setup.
 */
package com.ro.solfeggio

import android.app.Activity
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * The start: does the launcher's part under Robolectric, the app's host here. Run it with
 * `mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val screen = launch()
        println("Showing: ${screen.javaClass.simpleName}, opened by MainActivity's own code")
    }
}

/** Starts the manifest's launcher activity, lets its splash pass and starts what it opens. */
fun launch(): AberturaSolfe {
    // Stands in for a device's decoder: every recording can be played and lasts a second.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    val context = RuntimeEnvironment.getApplication()
    // The !! fails at once if the manifest declares no launcher activity.
    val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val splashClass = Class.forName(launcher.component!!.className) as Class<Activity>
    val splash = Robolectric.buildActivity(splashClass, launcher).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400))
    // Throws IllegalStateException when the splash is still open after its 3400 ms.
    check(splash.isFinishing) { "the splash did not finish" }
    val next = shadowOf(splash).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val nextClass = Class.forName(next.component!!.className) as Class<Activity>
    // The cast fails unless the splash opened AberturaSolfe.
    return Robolectric.buildActivity(nextClass, next).setup().get() as AberturaSolfe
}
