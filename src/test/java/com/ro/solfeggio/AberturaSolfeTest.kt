/*
 * Robolectric tests drive the AberturaSolfe screen the way a user would: they tap controls by
 * their visible label, drag sliders and press back. They then check view visibility, texts,
 * background resource ids, MediaPlayer shadow states and volumes, toasts, started intents and the
 * log lines the ad stubs write. Each test begins from launch(), which passes through the splash
 * first. Every MediaPlayer created is appended to players, so players.last() is always the newest
 * one. The RecordingAudioTrack shadow keeps the tone generator's first buffer in static fields,
 * which start() clears and awaitTone() polls.
 */
package com.ro.solfeggio

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.media.AudioTrack
import android.media.MediaPlayer
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

/** Keeps the first buffer that the tone generator writes, in place of a device's audio output. */
@Implements(AudioTrack::class)
class RecordingAudioTrack : ShadowAudioTrack() {
    /**
     * Robolectric injects here the AudioTrack that this shadow is attached to, so the tone test
     * can check that track's play state and release.
     */
    @RealObject
    private lateinit var realTrack: AudioTrack

    /**
     * Takes the place of the native short write: the first call keeps a copy of the first size
     * samples of data and records the track. Every call reports size, so the writer sees a full
     * write and goes on.
     */
    @Implementation
    protected fun native_write_short(data: ShortArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int {
        // Only the first buffer is kept, so later writes cannot replace the samples the tone test
        // compares.
        if (firstBuffer == null) {
            firstBuffer = data.copyOf(size)
            // The track is set after the buffer, and both fields are volatile, so once awaitTone
            // sees a track, firstBuffer is already filled.
            track = realTrack
        }
        return size
    }

    companion object {
        /**
         * The fields are static because Robolectric creates shadows itself and the test cannot
         * reach them. They are volatile because the generator thread writes them while the test
         * thread reads them.
         */
        @Volatile var firstBuffer: ShortArray? = null
        @Volatile var track: AudioTrack? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAudioTrack::class])
class AberturaSolfeTest {
    private lateinit var app: AberturaSolfe
    /**
     * Filled by the create listener in creation order, across the whole test, including players
     * made during launch.
     */
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun start() {
        // Cleared before each launch so that a buffer left by an earlier test cannot satisfy
        // awaitTone.
        RecordingAudioTrack.firstBuffer = null
        RecordingAudioTrack.track = null
        // Registered before launch() so that players created while the screen starts are recorded
        // too.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        app = launch()
    }

    @Test
    fun splashOpensTheMainScreenAfter3400ms() {
        // A second splash is built here, separate from the one launch() already passed through, so
        // its timing can be watched step by step.
        val splash = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Still open at 3300 ms and finished at 3400 ms: the splash's delay is pinned to that last
        // 100 ms step.
        idle(3300)
        assertFalse(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(100)
        assertTrue(splash.isFinishing)
        assertEquals(AberturaSolfe::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun pickingAFrequencyShowsItsPanel() {
        tap("528 Hz")
        assertEquals(View.GONE, view(R.id.list_solf).visibility)
        assertEquals(View.VISIBLE, view(R.id.include_play).visibility)
        assertEquals("Solfeggio 528Hz", text(R.id.textDescriSolf))
        assertEquals(app.getString(R.string.Select_528), text(R.id.textSelectSolf))
        assertEquals("Solfeggio 528Hz", text(R.id.tituloFreqOnda))
        assertEquals(app.getString(R.string.info_528), text(R.id.descriInfoSolf))
        assertEquals(R.drawable.wave_invert528, background(R.id.imageButtonOndaPlay))
        // The Long literal becomes a signed Int, the type ColorDrawable.color returns, so the two
        // compare equal.
        assertEquals(0xFFFFE53F.toInt(), (view(R.id.cromo_solf).background as ColorDrawable).color)
        // The newest player is the one the selection loaded, and its source is the frequency's own
        // raw recording.
        assertEquals(R.raw.s_528, shadowOf(players.last()).sourceResId)
    }

    @Test
    fun playTogglesTheRecordingAtItsSliderLevel() {
        tap("396 Hz")
        val player = players.last()
        view(R.id.buttonPlay).performClick()
        assertEquals(State.STARTED, shadowOf(player).state)
        assertTrue(player.isLooping)
        assertEquals(R.drawable.ic_pause, background(R.id.buttonPlay))
        assertEquals(R.drawable.ic_pause, background(R.id.imageViewMix))
        // The volume curve: 0 is silence, 90 is half, and it reaches the playing player.
        slider(R.id.seekBarMp).progress = 0
        assertEquals(0f, shadowOf(player).leftVolume, 1e-6f)
        slider(R.id.seekBarMp).progress = 90
        assertEquals(0.5f, shadowOf(player).leftVolume, 1e-6f)
        // A second tap on the same button pauses the player rather than stopping it.
        view(R.id.buttonPlay).performClick()
        assertEquals(State.PAUSED, shadowOf(player).state)
        assertEquals(R.drawable.ic_play, background(R.id.buttonPlay))
        assertEquals(R.drawable.ic_play, background(R.id.imageViewMix))
    }

    @Test
    fun toneSwitchPlaysTheChosenSineUntilTurnedOff() {
        tap("528 Hz")
        view(R.id.switch1).performClick()
        val track = awaitTone()
        val samples = RecordingAudioTrack.firstBuffer!!
        // The expected sample i is 2036·sin(2π·528·i/44100). For example, i = 21 gives an angle of
        // about 1.5798 rad, a sine of about 0.99996 and the value 2035.
        val expected = samples.indices.map { (2036 * sin(2 * PI * 528 * it / 44100)).toInt() }
        // The peak must match exactly, which pins the amplitude. The per-sample check then allows
        // a difference of 1 for rounding.
        assertEquals(expected.max(), samples.max().toInt())
        samples.forEachIndexed { i, s -> assertEquals(expected[i].toDouble(), s.toDouble(), 1.0) }
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.playState)
        view(R.id.switch1).performClick()
        // A released AudioTrack reports STATE_UNINITIALIZED, so turning the switch off must
        // release the track, not only stop it.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.state)
    }

    @Test
    fun eachAmbientToggleLoopsItsOwnSoundAtTheSharedLevel() {
        tap("174 Hz")
        // Looks resources up by name, so that one name gives the view id, the raw sound and the
        // drawables.
        fun res(type: String, name: String) = app.resources.getIdentifier(name, type, app.packageName)
        val ambients = listOf("natu", "chuva", "rio", "nature", "mar", "mus", "piano", "om", "mani")
        val started = ambients.map { name ->
            view(res("id", name)).performClick()
            val player = players.last()
            assertEquals(res("raw", name), shadowOf(player).sourceResId)
            assertEquals(State.STARTED, shadowOf(player).state)
            assertTrue(player.isLooping)
            // While a sound plays, its own button shows the "_off" icon and imageViewIc shows the
            // sound's plain icon.
            assertEquals(res("drawable", "ic_${name}_off"), background(res("id", name)))
            assertEquals(res("drawable", "ic_$name"), background(R.id.imageViewIc))
            player
        }
        // One slider sets the level of every ambient player that is playing at once.
        slider(R.id.seekBarIc).progress = 90
        started.forEach { assertEquals(0.5f, shadowOf(it).leftVolume, 1e-6f) }
        // A second tap pauses only that sound and puts back its plain icon.
        view(R.id.natu).performClick()
        assertEquals(State.PAUSED, shadowOf(started.first()).state)
        assertEquals(R.drawable.ic_natu, background(R.id.natu))
    }

    @Test
    fun volumePanelOpensAndCloses() {
        tap("174 Hz")
        tap("Volume")
        assertEquals(View.VISIBLE, view(R.id.include_volume).visibility)
        tap("Close")
        assertEquals(View.GONE, view(R.id.include_volume).visibility)
    }

    @Test
    fun timerCountsDownAndStopResetsIt() {
        tap("Timer")
        assertEquals(View.VISIBLE, view(R.id.timer_solf).visibility)
        drag(R.id.seekBarHora, 1)
        drag(R.id.seekBarMinuto, 2)
        assertEquals("1", text(R.id.textViewHora))
        assertEquals("2", text(R.id.textViewMinuto))
        tap("Start")
        idle(1000)
        assertEquals(View.GONE, view(R.id.timer_solf).visibility)
        // The display shows h:m:s without zero padding: 1 h 2 min, less one second, reads 1:1:59.
        assertEquals("1:1:59", text(R.id.view_timer))
        assertEquals("1:1:59", text(R.id.textCroPlay))
        assertEquals("1:1:59", text(R.id.textCromoCrono))
        tap("Timer")
        assertEquals(View.VISIBLE, view(R.id.button_pause_cro).visibility)
        // A whole hour left keeps the panel open, and Stop acts on a tick whose seconds are 0.
        idle(119_000)
        // 1000 + 119000 ms is two minutes, so 1:2:0 has become 1:0:0.
        assertEquals("1:0:0", text(R.id.view_timer))
        assertEquals(View.VISIBLE, view(R.id.timer_solf).visibility)
        tap("Stop")
        // Stop clears the display and both labels and moves both sliders back to 0.
        assertEquals("00:00", text(R.id.view_timer))
        assertEquals("H", text(R.id.textViewHora))
        assertEquals("M", text(R.id.textViewMinuto))
        assertEquals(0, slider(R.id.seekBarHora).progress + slider(R.id.seekBarMinuto).progress)
        // Five more seconds leave the display as it is, so no tick still runs after Stop.
        idle(5000)
        assertEquals("00:00", text(R.id.view_timer))
    }

    @Test
    fun timerStartedAtZeroEndsAtOnceAndResetsItsLabels() {
        tap("Timer")
        // Dragging to 1 and back to 0 arms Start while no time is set.
        drag(R.id.seekBarHora, 1)
        drag(R.id.seekBarHora, 0)
        tap("Start")
        assertEquals("00:00", text(R.id.view_timer))
        assertEquals("H", text(R.id.textViewHora))
        assertEquals("M", text(R.id.textViewMinuto))
        // A timer that ends while the list is shown leaves the app open.
        assertFalse(app.isFinishing)
    }

    @Test
    fun pauseKeepsWhatIsLeft() {
        tap("Timer")
        drag(R.id.seekBarMinuto, 3)
        tap("Start")
        idle(90_500)
        tap("Timer")
        tap("Pause")
        // With 0:1:30 left, the minute label reads 2, the whole minutes that a restart runs.
        assertEquals("2", text(R.id.textViewMinuto))
        // No tick runs while the timer is paused: the display keeps what it showed when it was
        // paused.
        idle(200_000)
        assertEquals("0:1:30", text(R.id.view_timer))
        // The restarted timer runs the two minutes kept, then ends on the list.
        tap("Start")
        // 119 s of the two restarted minutes bring no toast, and the 120th second brings it.
        idle(119_000)
        assertNull(ShadowToast.getTextOfLatestToast())
        idle(1_000)
        assertEquals("Timer Finished", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun timerEndSaysSoOnTheListAndClosesTheAppElsewhere() {
        tap("Timer")
        drag(R.id.seekBarMinuto, 1)
        tap("Start")
        idle(61_000)
        assertEquals("Timer Finished", ShadowToast.getTextOfLatestToast())
        assertFalse(app.isFinishing)

        // This time a frequency is selected, so the timer's end takes the path that exits the
        // process.
        tap("174 Hz")
        tap("Timer")
        drag(R.id.seekBarMinuto, 1)
        tap("Start")
        val old = System.getSecurityManager()
        var status: Int? = null
        // Catches System.exit by code: checkExit records the status and throws, so the JVM running
        // the tests stays alive.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(code: Int) {
                status = code
                throw SecurityException("exit $code")
            }
            // Left empty so that every other check passes, including putting back the old manager.
            override fun checkPermission(perm: Permission) {}
        })
        try {
            // The SecurityException reaches the test through idle() and is caught as a
            // RuntimeException. The finally block puts back the old manager so later tests run
            // under the usual one.
            idle(61_000)
        } catch (expected: RuntimeException) {
        } finally {
            System.setSecurityManager(old)
        }
        assertEquals(0, status)
        // The activity was also finishing by the time the exit was called.
        assertTrue(app.isFinishing)
    }

    @Test
    fun colourPanelOpensWithItsToastAndCloses() {
        tap("174 Hz")
        tap("Colour")
        assertEquals(View.VISIBLE, view(R.id.cromo_solf).visibility)
        assertEquals(app.getString(R.string.cromoSolfe), ShadowToast.getTextOfLatestToast())
        tap("Back")
        assertEquals(View.GONE, view(R.id.cromo_solf).visibility)
        assertEquals(View.VISIBLE, view(R.id.include_play).visibility)
    }

    @Test
    fun infoPanelOpensFromTheListAndCloses() {
        tap("Info")
        assertEquals(View.VISIBLE, view(R.id.include_info).visibility)
        assertEquals(View.GONE, view(R.id.list_solf).visibility)
        // Opening the info panel from the list shows the rewarded ad once, as the stub's single
        // log line shows.
        assertEquals(1, ShadowLog.getLogsForTag("RewardedAd").size)
        tap("Back")
        assertEquals(View.GONE, view(R.id.include_info).visibility)
        assertEquals(View.VISIBLE, view(R.id.list_solf).visibility)
    }

    @Test
    fun backWithTheWaveInfoOpenOnlyHidesIt() {
        tap("741 Hz")
        view(R.id.buttonPlay).performClick()
        view(R.id.buttonInfoOnda).performClick()
        assertEquals(View.VISIBLE, view(R.id.infoSolfOnda).visibility)
        back()
        // Back only hides the wave info: the panel stays and the recording keeps playing.
        assertEquals(View.GONE, view(R.id.infoSolfOnda).visibility)
        assertEquals(View.VISIBLE, view(R.id.include_play).visibility)
        assertEquals(State.STARTED, shadowOf(players.last()).state)
        view(R.id.buttonInfoOnda).performClick()
        tap("Back")
        assertEquals(View.GONE, view(R.id.infoSolfOnda).visibility)
    }

    @Test
    fun backFromThePlayPanelStopsEverythingThenLeavesFromTheList() {
        tap("639 Hz")
        view(R.id.buttonPlay).performClick()
        view(R.id.om).performClick()
        // The last two players are the selection's recording and then the om sound, in the order
        // they were created.
        val (recording, ambient) = players.takeLast(2)
        val tone = view(R.id.switch1) as Switch
        tone.performClick()
        val track = awaitTone()
        back()
        // State.END means released. Back from the play panel releases both players, unchecks the
        // tone switch and releases the track.
        assertEquals(State.END, shadowOf(recording).state)
        assertEquals(State.END, shadowOf(ambient).state)
        assertFalse(tone.isChecked)
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.state)
        assertEquals(R.drawable.ic_play, background(R.id.buttonPlay))
        assertEquals(R.drawable.ic_om, background(R.id.om))
        assertEquals(View.GONE, view(R.id.include_play).visibility)
        assertEquals(View.VISIBLE, view(R.id.list_solf).visibility)
        assertFalse(app.isFinishing)
        // A new selection builds fresh players rather than reaching released ones.
        tap("639 Hz")
        view(R.id.buttonPlay).performClick()
        assertEquals(State.STARTED, shadowOf(players.last()).state)
        tap("Back")
        // From the list, back leaves the app, unlike back from the panel.
        back()
        assertTrue(app.isFinishing)
    }

    @Test
    fun destroyingTheScreenAnotherWayReleasesEveryPlayerAndTheTone() {
        tap("417 Hz")
        view(R.id.buttonPlay).performClick()
        view(R.id.mar).performClick()
        val (recording, ambient) = players.takeLast(2)
        view(R.id.switch1).performClick()
        val track = awaitTone()
        // onDestroy is run directly, not through back, so release must happen on that path as
        // well.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(app)
        assertEquals(State.END, shadowOf(recording).state)
        assertEquals(State.END, shadowOf(ambient).state)
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.state)
    }

    @Test
    fun drawerOpensFromMenuAndHomeAndBackOnlyClosesIt() {
        tap("852 Hz")
        view(R.id.buttonPlay).performClick()
        tap("Menu")
        assertTrue(drawerOpen())
        assertEquals(1, ShadowLog.getLogsForTag("RewardedAd").size)
        // With the drawer open, back only closes it, and playback and the panel are left as they
        // were.
        back()
        assertFalse(drawerOpen())
        assertEquals(View.VISIBLE, view(R.id.include_play).visibility)
        assertEquals(State.STARTED, shadowOf(players.last()).state)
        shadowOf(app).clickMenuItem(android.R.id.home)
        assertTrue(drawerOpen())
    }

    @Test
    fun eachDrawerItemOpensItsAddress() {
        val views = mapOf(
            R.id.blog to "https://blog.example/",
            R.id.blogSolf to "https://blog.example/2021/12/frequencias-de-solfeggio.html",
            R.id.rati to "https://play.google.com/store/apps/details?id=com.ro.solfeggio",
            R.id.pro to "https://play.google.com/store/apps/details?id=com.roappss.blogspot.solfeggiopro",
            R.id.pp to "https://blog.example/p/politica-de-privacidade.html",
            R.id.tc to "https://blog.example/p/termos-e-condicoes.html",
        )
        val menu = app.navView.menu
        // performIdentifierAction runs an item as a tap would. nextStartedActivity takes each
        // started intent in turn, so each item is checked against its own intent.
        views.forEach { (item, address) ->
            assertTrue(menu.performIdentifierAction(item, 0))
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(address, intent.dataString)
        }
        val shares = mapOf(
            R.id.shareSolf to "https://play.google.com/store/apps/details?id=com.ro.solfeggio",
            R.id.shareBlog to "https://blog.example/",
        )
        shares.forEach { (item, text) ->
            assertTrue(menu.performIdentifierAction(item, 0))
            val chooser = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, shared.action)
            assertEquals("text/plain", shared.type)
            assertEquals(text, shared.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun selectionsShowTheInterstitialThenTryTheRewardedAd() {
        tap("174 Hz")
        // The first selection shows only the interstitial; the second also tries the rewarded ad,
        // as the stubs' log counts show.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size)
        assertEquals(0, ShadowLog.getLogsForTag("RewardedAd").size)
        back()
        tap("285 Hz")
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size)
        assertEquals(1, ShadowLog.getLogsForTag("RewardedAd").size)
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task due in that time, so timers
     * run with no real waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun view(id: Int): View = app.findViewById(id)

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    private fun slider(id: Int) = view(id) as SeekBar

    private fun background(id: Int) = shadowOf(view(id).background).createdFromResId

    /** Taps the topmost control on screen that shows this text, as a user would. */
    private fun tap(label: String) {
        // Walks the tree depth first, parents before children, and keeps only views that are
        // shown. The last match is therefore the one drawn on top. last() throws if no shown view
        // has that text.
        fun shown(v: View): List<View> = if (!v.isShown) emptyList()
        else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
        shown(app.window.decorView).last { it is TextView && it.text.toString() == label }.performClick()
    }

    /** A finger on the slider, as a user sets it: touching it is what arms the timer's buttons. */
    private fun drag(id: Int, progress: Int) {
        val bar = slider(id)
        // Down and a 200-pixel move start a drag. Progress is then set exactly, not from the
        // finger's position. Cancel ends the drag without an up event that would move the thumb to
        // x 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200f, 0f, 0))
        bar.progress = progress
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
    }

    /** Waits for the generator thread's first buffer; the switch is only turned off after it. */
    private fun awaitTone(): AudioTrack {
        // The tone is written on another thread, so this polls in real time for up to 5 s. The !!
        // fails the test if no buffer came.
        val deadline = System.currentTimeMillis() + 5000
        while (RecordingAudioTrack.track == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return RecordingAudioTrack.track!!
    }

    private fun back() {
        // Sends both halves of a key press, because an Activity's back handling runs on the up
        // event that follows a tracked down.
        app.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        app.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /** DrawerLayout slides only as the window is drawn. */
    private fun drawerOpen(): Boolean {
        // Five draws, 300 ms apart, advance the drawer's slide by 1.5 s of looper time before its
        // state is read.
        val canvas = Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888))
        repeat(5) {
            idle(300)
            app.window.decorView.draw(canvas)
        }
        return app.drawerLayout.isDrawerOpen(app.navView)
    }
}
