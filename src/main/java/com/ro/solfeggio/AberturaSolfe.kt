/*
 * Runs a screen where the user picks one solfeggio frequency from a list, then plays its bundled
 * recording through a MediaPlayer and, from a switch, a sine tone of the same frequency generated
 * on a background thread into an AudioTrack. Up to nine looping ambient sounds can be mixed on
 * top, each with its own lazily created MediaPlayer and a boolean flag that is false while that
 * player is started and must later be released. Two sliders set the ambient and recording volumes
 * on a log curve, and two more set hours and minutes for a countdown. Back navigation and
 * onDestroy stop and release every flagged player and the tone. Interstitial and rewarded ads are
 * requested in onCreate and shown on selections and menu actions.
 */
package com.ro.solfeggio

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PowerManager
import android.util.Log
import android.view.HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
import android.view.HapticFeedbackConstants.LONG_PRESS
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.navigation.NavigationView

import kotlin.math.atan
import kotlin.math.sin

/**
 * Panels are swapped by visibility rather than by separate screens: the frequency list, the play
 * panel, the info panels, the color panel, and the volume and timer panels all live in one layout,
 * and onBackPressed decides what to close from which of them are visible.
 */
class AberturaSolfe : AppCompatActivity() {
    /**
     * Non-private, so these timer labels and the timer panel can be reached from outside this
     * class as well as from the slider listeners below.
     */
    lateinit var textHora : TextView
    lateinit var textMinuto: TextView
    lateinit var timer: View
    private lateinit var viewIc: View
    private lateinit var viewMix: View
    /**
     * Panel whose background each solf_ method sets to that frequency's color; cromo_sof shows it
     * and cromo_sofVolt hides it.
     */
    private lateinit var cromoSol: View
    private lateinit var infoSolf: View
    /**
     * The wave info panel. While it is visible, back only hides it, and all players keep running.
     */
    lateinit var  infoSolfOnda: View
    lateinit var lista_solf: View
    /**
     * The play panel. It is shown by each solf_ method, and onBackPressed uses its visibility to
     * tell that a recording is loaded.
     */
    private lateinit var play_solf: View
    private lateinit var volume: View

    // Botoes ambientes sonoros
    private lateinit var natu: Button
    private lateinit var chuva: Button
    private lateinit var rio: Button
    private lateinit var nature: Button
    private lateinit var piano: Button
    private lateinit var om: Button
    private lateinit var mani: Button
    private lateinit var mus: Button
    private lateinit var mar: Button
    /**
     * Pause and stop buttons for the countdown. They stay hidden until play_cro first runs.
     */
    private lateinit var viewPauseCro: View
    private lateinit var viewStopCro: View
    lateinit var textCromoCrono: TextView
    private lateinit var descri_solf: TextView
    private lateinit var descriInfoSolf: TextView
    private lateinit var select_solf: TextView
    private lateinit var tituloFreqOnda: TextView
    lateinit var textCroPlay: TextView
    private lateinit var buttonInfoOnda: ImageButton
    private lateinit var buttonPlay: ImageButton
    private lateinit var imageButtonOndaPlay:ImageButton
    private lateinit var hora: SeekBar
    private lateinit var minuto: SeekBar
    private lateinit var volumeIc: SeekBar
    private lateinit var volumeMp: SeekBar
    private lateinit var mediaPlayerNatu: MediaPlayer
    private lateinit var mediaPlayerChuva: MediaPlayer
    private lateinit var mediaPlayerRio: MediaPlayer
    private lateinit var mediaPlayerOm: MediaPlayer
    private lateinit var mediaPlayerPiano: MediaPlayer
    private lateinit var mediaPlayerNature: MediaPlayer
    private lateinit var mediaPlayerMus: MediaPlayer
    private lateinit var mediaPlayerMani: MediaPlayer
    private lateinit var mediaPlayerMar: MediaPlayer
    /**
     * Player for the selected frequency's recording. Each solf_ method assigns a new one, so it is
     * initialized only after a frequency has been chosen.
     */
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * One flag per player. True means the player has not been started since it was created or
     * released; false means it was started and onBackPressed and onDestroy must stop and release
     * it. A pause leaves the flag false.
     */
    private var mp: Boolean = true
    private var mpNatu: Boolean = true
    private var mpChu: Boolean = true
    private var mpRio: Boolean = true
    private var mpMus: Boolean = true
    private var mpNature: Boolean = true
    private var mpOm: Boolean = true
    private var mpMa: Boolean = true
    private var mpPi: Boolean = true
    private var mpMar: Boolean = true
    /**
     * Volume last chosen on the ambient slider. Each ambient player takes it when it is started;
     * players already started get it straight from the slider listener.
     */
    private var ambientVolume: Float = 100f
    /**
     * Volume last chosen on the recording slider. play() applies it each time the recording is
     * started.
     */
    private var recordingVolume: Float = 100f
    /**
     * Countdown parts in milliseconds, written by the hour and minute slider listeners and summed
     * by play_cro.
     */
    private var progresH: Int = 0
    private var progresM: Int = 0
    /**
     * Switch that starts and stops the generated sine tone.
     */
    private lateinit var toneSwitch: Switch
    /**
     * Assigned only in play_cro, then cancelled by pause_cro and stop_cro.
     */
    private lateinit var countDownTimer: CountDownTimer
    // adMob

    private var mRewardedAd: RewardedAd? = null
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Looks up every view before any listener is attached, so the listeners can use the fields. It
     * starts loading both ads first, and ends by wiring the drawer toggle.
     */
    @SuppressLint("MissingInflatedId", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.abertura_solfe)

        // inters
        loadInters()
        // rewarded
        loadRewarded()

        viewIc = findViewById(R.id.imageViewIc)
        infoSolfOnda = findViewById(R.id.infoSolfOnda)
        infoSolf = findViewById(R.id.include_info)
        tituloFreqOnda = findViewById(R.id.tituloFreqOnda)
        descriInfoSolf = findViewById(R.id.descriInfoSolf)
        buttonInfoOnda = findViewById(R.id.buttonInfoOnda)
        // INICIO AMBIENTES SONOROS
        viewMix = findViewById(R.id.imageViewMix)
        natu = findViewById(R.id.natu)
        chuva = findViewById(R.id.chuva)
        rio = findViewById(R.id.rio)
        nature = findViewById(R.id.nature)
        mus = findViewById(R.id.mus)
        piano = findViewById(R.id.piano)
        om = findViewById(R.id.om)
        mani = findViewById(R.id.mani)
        mar = findViewById(R.id.mar)
        textCromoCrono = findViewById(R.id.textCromoCrono)
        cromoSol = findViewById(R.id.cromo_solf)
        imageButtonOndaPlay = findViewById(R.id.imageButtonOndaPlay)
        textCroPlay = findViewById(R.id.textCroPlay)
        textHora = findViewById(R.id.textViewHora)
        textMinuto = findViewById(R.id.textViewMinuto)
        view_timer = findViewById(R.id.view_timer)
        hora = findViewById(R.id.seekBarHora)
        minuto = findViewById(R.id.seekBarMinuto)
        volumeIc = findViewById(R.id.seekBarIc)
        volumeMp = findViewById(R.id.seekBarMp)
        lista_solf = findViewById(R.id.list_solf)
        play_solf = findViewById(R.id.include_play)
        descri_solf = findViewById(R.id.textDescriSolf)
        select_solf = findViewById(R.id.textSelectSolf)
        buttonPlay = findViewById(R.id.buttonPlay)
        toneSwitch = findViewById(R.id.switch1)
        volume = findViewById(R.id.include_volume)
        timer = findViewById(R.id.timer_solf)
        viewPauseCro = findViewById(R.id.button_pause_cro)
        viewStopCro = findViewById(R.id.button_stop_cro)


        // INICIO GERADOR DE ONDA SONORA
        toneSwitch.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                // The guard keeps a second generator thread and a second AudioTrack from starting
                // while one is already running. The order matters: the track must exist before
                // play(), and isPlaying must be true before playback() checks it, or the loop
                // would exit at once.
                if (!isPlaying){
                    // The loop in playback() blocks until stopped, so it runs off the UI thread.
                    Thread{
                        initTrack()
                        startPlaying()
                        playback()
                    }.start()
                }
                // The thumb shows pause while the tone plays and play while it is stopped.
                toneSwitch.setThumbResource(android.R.drawable.ic_media_pause)
                toneSwitch.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
            } else {
                // This clears isPlaying, which ends the generator loop after its current buffer,
                // and then stops and releases the track.
                stopPlaying()
                toneSwitch.setThumbResource(android.R.drawable.ic_media_play)
                toneSwitch.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
            }
        }
        // FIM GERADOR DE ONDA SONORA

        // INICIO babasis da volume
        volumeIc.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            // Maps slider progress to a gain with 1 - ln(100 - p) / ln(100). For example, p = 0
            // gives 1 - 1 = 0, p = 50 gives 1 - 3.912/4.605 ≈ 0.15, p = 90 gives 1 - 0.5 = 0.5,
            // and p = 99 gives 1 - 0 = 1. Low settings therefore rise slowly and high ones
            // quickly.
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                val log1 = Math.log((100 - progress).toDouble()) / Math.log(100.0)
                val volume = (1 - log1).toFloat()
                // Only players whose flag is false have been started and are live. Unstarted ones
                // pick up ambientVolume later, when natu, chuva and the others start them.
                if (!mpNatu) { mediaPlayerNatu.setVolume(volume, volume) }
                if (!mpChu) { mediaPlayerChuva.setVolume(volume, volume) }
                if (!mpMar) { mediaPlayerMar.setVolume(volume, volume) }
                if (!mpMus) { mediaPlayerMus.setVolume(volume, volume) }
                if (!mpNature) { mediaPlayerNature.setVolume(volume, volume) }
                if (!mpPi) { mediaPlayerPiano.setVolume(volume, volume) }
                if (!mpOm) { mediaPlayerOm.setVolume(volume, volume) }
                if (!mpMa) { mediaPlayerMani.setVolume(volume, volume) }
                if (!mpRio) { mediaPlayerRio.setVolume(volume, volume) }
                // Stored so that ambient players started later use this gain.
                ambientVolume = volume
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekBar.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBar.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
            }

        })
        // FIM babasis da volume

        // INICIO BASIS do volume ondas sonoras
        volumeMp.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Same log curve as the ambient slider, applied to the recording player.
                val log1: Double = Math.log((100 - progress).toDouble()) / Math.log(100.0)
                val volume = (1 - log1).toFloat()
                // Applied at once only when the recording has been started; otherwise play()
                // applies recordingVolume on the next start.
                if (!mp) { mediaPlayer.setVolume(volume, volume) }
                recordingVolume = volume
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekBar.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBar.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
            }
        })
        // INICIO TIMER VALORES
        hora.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Setting progress from code, as pause_cro and stop_cro do, also runs this
                // listener, so the label and the millisecond value follow.
                textHora.text = progress.toString()
                // One hour is 3,600,000 ms, so 2 on this slider gives 7,200,000.
                progresH = progress * 3600000
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekBar.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
                // setS marks that the user has touched a timer slider. play_cro, pause_cro and
                // stop_cro act only after that, the last two also while a countdown runs, as its
                // ticks write their seconds here. Changing progress from code does not set it.
                setS = 1
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBar.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
            }
        })
        // INICIO TIMER MIN
        minuto.setOnSeekBarChangeListener(object :  OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                textMinuto.text = progress.toString()
                // One minute is 60,000 ms, so 15 gives 900,000. With 2 hours this makes a
                // countdown of 8,100,000 ms.
                progresM = progress * 60000
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekBar.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
                setS = 1
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBar.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
            }

        })
        // MENU DE NAVEGAÇÃO
        drawerLayout = findViewById(R.id.drawerLayout)
        // Both description resources are 0. The toggle only listens to drawer events here; the up
        // button opens the drawer through onSupportNavigateUp.
        actionBarToggle = ActionBarDrawerToggle(this, drawerLayout, 0, 0)
        drawerLayout.addDrawerListener(actionBarToggle)
        // Shows the home/up button, whose press reaches onSupportNavigateUp.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        actionBarToggle.syncState()
        navView = findViewById(R.id.navView)
    }

    /**
     * Requests one rewarded ad. On failure the field is cleared, and callers check it for null
     * before showing. Only onCreate calls this.
     */
    private fun loadRewarded() {
        var adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            this,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", // ID de bloco de anúncios com recompensa
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    mRewardedAd = null
                }

                // The loaded ad is kept in mRewardedAd for rewardView and infoSolf.
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d(TAG, "Ad was loaded.")
                    mRewardedAd = rewardedAd
                }
            }
        )
    }


    /**
     * Requests one interstitial ad, kept in mInterstitialAd for InterAd, or cleared on failure.
     * Only onCreate calls this.
     */
    private fun loadInters() {
        var adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY", //ID de bloco de anúncios Inters
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            }
        )
    }
    /**
     * Stays true until InterAd has shown an interstitial. From then on, each frequency selection
     * also calls rewardView.
     */
    private var adReward = true
    /**
     * Shows the rewarded ad if one has loaded, with an empty reward callback; otherwise it only
     * logs.
     */
    private fun rewardView() {
        if (mRewardedAd != null) {
            mRewardedAd?.show(this) { }
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.")
        }
    }

    // INICIO GERADOR DE ONDA SONORA
    private lateinit var Track: AudioTrack
    /**
     * Sample rate in Hz used both to build the AudioTrack and to step the sine phase.
     */
    private val Fs = 44100
    /**
     * Computed when the activity object is built, before onCreate, because getMinBufferSize is a
     * static query. playback() uses it as the sample count of each buffer it fills and writes.
     */
    private val buffLength: Int = AudioTrack.getMinBufferSize(
        Fs,
        AudioFormat.CHANNEL_OUT_MONO,
        AudioFormat.ENCODING_PCM_16BIT)
    /**
     * Tone frequency in Hz, set by the solf_ methods. At 0 the phase never advances and every
     * sample is sin(0) = 0, giving silence.
     */
    private var freq: Int = 0
    /**
     * Builds a new mono, 16-bit streaming track. A new one is needed on each start, because
     * stopPlaying releases the previous track.
     */
    private fun initTrack(){
        Track = AudioTrack(
            AudioManager.STREAM_MUSIC,
            Fs,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            buffLength,
            AudioTrack.MODE_STREAM)
    }
    /**
     * Peak sample value of the generated tone, set per frequency by the solf_ methods, from 3369
     * at 174 Hz down to 936 at 963 Hz. Every value fits well inside the 16-bit range of ±32767.
     */
    private var ampli = 963
    private var TAG = "AberturaSolfe"
    /**
     * Fills buffers with a sine wave and writes them to the track until isPlaying turns false. It
     * runs on the thread started from the switch listener.
     */
    private fun playback(){

        val audioBuff = ShortArray(buffLength)
        // Amplitude and frequency are copied once, so choosing another frequency while the tone
        // plays does not change it until the switch is turned off and on again.
        val amp = ampli
        val freq = this.freq
        // 8·atan(1) equals 2π.
        val twopi = 8.0 * atan(1.0)

        var ph = 0.0
        // The flag is checked once per buffer, so after stopPlaying the loop ends only after
        // finishing the buffer in progress.
        while (isPlaying) {
            for (i in 0 until buffLength) {
                // Example: with amp 2036 at phase π/2, the sample is 2036. At phase 0 or π it is
                // 0.
                audioBuff[i] = (amp * sin(ph)).toInt().toShort()
                // The phase advances 2π·f/Fs per sample. For 528 Hz that is about 0.0752 rad, so
                // one cycle spans 44100/528 ≈ 83.5 samples.
                ph += twopi * freq / Fs
                // Wrapping keeps the phase small, so sin stays precise over long playback. Because
                // sin has period 2π, the output is unchanged.
                if (ph > twopi){
                    ph -= twopi
                }
            }
            // In streaming mode this write blocks until the track has room, which paces the loop
            // to the playback rate.
            Track.write(audioBuff, 0, buffLength)
        }
    }


    /**
     * Shared between the UI thread, which sets it in startPlaying and clears it in stopPlaying,
     * and the generator thread, which reads it in playback().
     */
    private var isPlaying = false
    /**
     * Needs initTrack to have run first, since it uses the Track field.
     */
    private fun startPlaying()
    {
        Track.play()
        isPlaying = true
    }

    /**
     * Does nothing when no tone is playing, so calls from both the switch listener and onDestroy
     * do not stop or release a track twice.
     */
    private fun stopPlaying()
    {
        if (isPlaying){
            // The flag is cleared before the track is stopped, so the generator loop ends on its
            // next check.
            isPlaying = false
            Track.stop()
            Track.release()
        }
    }
    // FIM GERADOR DE ONDA SONORA
    //region Declarações para o drawerLayout menu lateral
    lateinit var drawerLayout: DrawerLayout
    private lateinit var actionBarToggle: ActionBarDrawerToggle
    lateinit var navView: NavigationView
    internal var closerDrawer = 0
    //endregion

    // Evento de retorno do menu lateral
    override fun onSupportNavigateUp(): Boolean {
        // Up opens the side drawer instead of leaving the screen.
        drawerLayout.openDrawer(navView)
        return true
    }

    // Evento Handler do botão Menu
    fun openMenu(view: View) {
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        drawerLayout.openDrawer(navView)
        // Opening the menu also shows the rewarded ad when one has loaded.
        rewardView()
    }

    /**
     * Shows the interstitial if it has loaded and sets adReward to false. Each solf_ method calls
     * this after its own rewardView check.
     */
    private fun InterAd(){
        if (mInterstitialAd != null) {
           mInterstitialAd?.show(this)
           adReward = false
        }
    }
    /**
     * Every solf_ method follows one pattern: set the wave image and panel color, create the
     * recording player, set freq and ampli for the tone generator, switch from the list to the
     * play panel, fill the texts, then run the ad checks. Only the resource ids, color, frequency
     * and amplitude differ.
     */
    fun solf_174(view: View){
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        imageButtonOndaPlay.setBackgroundResource(R.drawable.wave_invert174)
        cromoSol.setBackgroundColor(Color.parseColor("#FFD37C"))
        // Creates the player without starting it, so mp stays true until play() starts it.
        mediaPlayer = MediaPlayer.create(this, R.raw.s_174)
        // Read by playback() only when the tone switch is next turned on.
        freq = 174
        lista_solf.visibility = View.GONE
        play_solf.visibility = View.VISIBLE
        descri_solf.text = "Solfeggio 174Hz"
        select_solf.text = getString(R.string.Select_174)
        tituloFreqOnda.text = "Solfeggio 174Hz"
        descriInfoSolf.text = getString(R.string.info_174)
        ampli = 3369
        // Checked before InterAd runs, so the first selection that shows an interstitial does not
        // also show the rewarded ad in the same call.
        if (!adReward) {
            rewardView()
        }
        InterAd()
    }
    fun solf_285(view: View){
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        imageButtonOndaPlay.setBackgroundResource(R.drawable.wave_invert285)
        cromoSol.setBackgroundColor(Color.parseColor("#523FFF"))
        mediaPlayer = MediaPlayer.create(this, R.raw.s_285)
        freq = 285
        lista_solf.visibility = View.GONE
        play_solf.visibility = View.VISIBLE
        descri_solf.text = "Solfeggio 285Hz"
        select_solf.text = getString(R.string.Select_285)
        tituloFreqOnda.text = "Solfeggio 285Hz"
        descriInfoSolf.text = getString(R.string.info_285)
        ampli = 2963
        if (!adReward) {
            rewardView()
        }
        InterAd()
    }
    fun solf_396(view: View){
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        imageButtonOndaPlay.setBackgroundResource(R.drawable.wave_invert396)
        cromoSol.setBackgroundColor(Color.parseColor("#ff1c2b"))
        mediaPlayer = MediaPlayer.create(this, R.raw.s_396)
        freq = 396
        lista_solf.visibility = View.GONE
        play_solf.visibility = View.VISIBLE
        descri_solf.text = "Solfeggio 396Hz"
        select_solf.text = getString(R.string.Select_396)
        tituloFreqOnda.text = "Solfeggio 396Hz"
        descriInfoSolf.text = getString(R.string.info_396)
        ampli = 2639
        if (!adReward) {
            rewardView()
        }
        InterAd()
    }
    fun solf_417(view: View){
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        imageButtonOndaPlay.setBackgroundResource(R.drawable.wave_invert417)
        cromoSol.setBackgroundColor(Color.parseColor("#ff8142"))
        mediaPlayer = MediaPlayer.create(this, R.raw.s_417)
        freq = 417
        lista_solf.visibility = View.GONE
        play_solf.visibility = View.VISIBLE
        descri_solf.text = "Solfeggio 417Hz"
        select_solf.text = getString(R.string.Select_417)
        tituloFreqOnda.text = "Solfeggio 417Hz"
        descriInfoSolf.text = getString(R.string.info_417)
        ampli = 2369
        if (!adReward) {
            rewardView()
        }
        InterAd()
    }
    fun solf_528(view: View){
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        imageButtonOndaPlay.setBackgroundResource(R.drawable.wave_invert528)
        cromoSol.setBackgroundColor(Color.parseColor("#ffe53f"))
        mediaPlayer = MediaPlayer.create(this, R.raw.s_528)
        freq = 528
        lista_solf.visibility = View.GONE
        play_solf.visibility = View.VISIBLE
        descri_solf.text = "Solfeggio 528Hz"
        select_solf.text = getString(R.string.Select_528)
        tituloFreqOnda.text = "Solfeggio 528Hz"
        descriInfoSolf.text = getString(R.string.info_528)
        ampli = 2036
        if (!adReward) {
            rewardView()
        }
        InterAd()
    }
    fun solf_639(view: View){
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        imageButtonOndaPlay.setBackgroundResource(R.drawable.wave_invert639)
        cromoSol.setBackgroundColor(Color.parseColor("#46cd5c"))
        mediaPlayer = MediaPlayer.create(this, R.raw.s_639)
        freq = 639
        lista_solf.visibility = View.GONE
        play_solf.visibility = View.VISIBLE
        descri_solf.text = "Solfeggio 639Hz"
        select_solf.text = getString(R.string.Select_639)
        tituloFreqOnda.text = "Solfeggio 639Hz"
        descriInfoSolf.text = getString(R.string.info_639)
        ampli = 1639
        if (!adReward) {
            rewardView()
        }
        InterAd()
    }
    fun solf_741(view: View){
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        imageButtonOndaPlay.setBackgroundResource(R.drawable.wave_invert741)
        cromoSol.setBackgroundColor(Color.parseColor("#1d17f7"))
        mediaPlayer = MediaPlayer.create(this, R.raw.s_741)
        freq = 741
        lista_solf.visibility = View.GONE
        play_solf.visibility = View.VISIBLE
        descri_solf.text = "Solfeggio 741Hz"
        select_solf.text = getString(R.string.Select_741)
        tituloFreqOnda.text = "Solfeggio 741Hz"
        descriInfoSolf.text = getString(R.string.info_741)
        ampli = 1369
        if (!adReward) {
            rewardView()
        }
        InterAd()
    }
    fun solf_852(view: View){
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        imageButtonOndaPlay.setBackgroundResource(R.drawable.wave_invert852)
        cromoSol.setBackgroundColor(Color.parseColor("#8112f7"))
        mediaPlayer = MediaPlayer.create(this, R.raw.s_852)
        freq = 852
        lista_solf.visibility = View.GONE
        play_solf.visibility = View.VISIBLE
        descri_solf.text = "Solfeggio 852Hz"
        select_solf.text = getString(R.string.Select_852)
        tituloFreqOnda.text = "Solfeggio 852Hz"
        descriInfoSolf.text = getString(R.string.info_852)
        ampli = 963
        if (!adReward) {
            rewardView()
        }
        InterAd()
    }
    fun solf_963(view: View){
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        imageButtonOndaPlay.setBackgroundResource(R.drawable.wave_invert963)
        cromoSol.setBackgroundColor(Color.parseColor("#2cc5f6"))
        mediaPlayer = MediaPlayer.create(this, R.raw.s_963)
        freq = 963
        lista_solf.visibility = View.GONE
        play_solf.visibility = View.VISIBLE
        descri_solf.text = "Solfeggio 963Hz"
        select_solf.text = getString(R.string.Select_963)
        tituloFreqOnda.text = "Solfeggio 963Hz"
        descriInfoSolf.text = getString(R.string.info_963)
        ampli = 936
        if (!adReward) {
            rewardView()
        }
        InterAd()
    }
    /**
     * Gate for play_cro: a new countdown starts only while this is true. pause_cro sets it back to
     * true.
     */
    var onOf = true
    /**
     * Toggles the recording. A pause keeps mp false, so the same player resumes on the next tap; a
     * start reapplies the stored volume and marks the player as started for later release.
     */
    @SuppressLint("SetBackgroundRes", "NonConstantResourceId")
    fun play(view: View){
        // Runs before the isPlaying check, so a player that has not yet been started gets a
        // partial wake lock and can keep playing with the screen off.
        SolfMediaPlay()
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            viewMix.setBackgroundResource(R.drawable.ic_play)
            buttonPlay.setBackgroundResource(R.drawable.ic_play)
        } else {
            mediaPlayer.setVolume(recordingVolume, recordingVolume)
            mediaPlayer.start()
            buttonPlay.setBackgroundResource(R.drawable.ic_pause)
            viewMix.setBackgroundResource(R.drawable.ic_pause)
            // Set after start, so the recording repeats until it is paused or released.
            mediaPlayer.isLooping = true
            // From here on, the volume slider, onBackPressed and onDestroy treat this player as
            // live.
            mp = false
        }
    }
    /**
     * Only sets the wake mode while mp is true, that is, before the current player's first start.
     */
    private fun SolfMediaPlay() {
        if (mp) {
            mediaPlayer.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        }
    }
    /**
     * Back closes layers in order: first the drawer, then, unless the wave info panel is open, it
     * stops and releases every started player and the tone, and finally it steps the panels back
     * toward the list or leaves the screen.
     */
    @SuppressLint("SetBackgroundRes")
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(navView)) drawerLayout.closeDrawer(navView)
        else {
            // The whole audio teardown is skipped while the wave info panel is open; back then
            // only closes that panel.
            if (infoSolfOnda.visibility == View.GONE) {
                if (play_solf.visibility == View.VISIBLE) {
                    play_solf.visibility = View.GONE
                    // A selection left without playing still holds its player.
                    if (mp) mediaPlayer.release()
                }
                // A started recording is stopped and released, and its flag is reset to true,
                // matching the state of a fresh selection.
                if (!mp) {
                    mediaPlayer.stop()
                    mediaPlayer.release()
                    buttonPlay.setBackgroundResource(R.drawable.ic_play)
                    mp = true
                }
                // INICIO releas dos mediaplaers
                if (!mpNatu) {
                    // Each started ambient player is stopped and released, its button icon is
                    // reset, and its flag goes back to true, so the next tap on that button
                    // creates a new player.
                    mediaPlayerNatu.stop()
                    mediaPlayerNatu.release()
                    natu.setBackgroundResource(R.drawable.ic_natu)
                    mpNatu = true
                }
                if (!mpChu) {
                    mediaPlayerChuva.stop()
                    mediaPlayerChuva.release()
                    chuva.setBackgroundResource(R.drawable.ic_chuva)
                    mpChu = true
                }
                if (!mpMa) {
                    mediaPlayerMani.stop()
                    mediaPlayerMani.release()
                    mani.setBackgroundResource(R.drawable.ic_mani)
                    mpMa = true
                }
                if (!mpMar) {
                    mediaPlayerMar.stop()
                    mediaPlayerMar.release()
                    mar.setBackgroundResource(R.drawable.ic_mar)
                    mpMar = true
                }
                if (!mpMus) {
                    mediaPlayerMus.stop()
                    mediaPlayerMus.release()
                    mus.setBackgroundResource(R.drawable.ic_mus)
                    mpMus = true
                }
                if (!mpNature) {
                    mediaPlayerNature.stop()
                    mediaPlayerNature.release()
                    nature.setBackgroundResource(R.drawable.ic_nature)
                    mpNature = true
                }
                if (!mpOm) {
                    mediaPlayerOm.stop()
                    mediaPlayerOm.release()
                    om.setBackgroundResource(R.drawable.ic_om)
                    mpOm = true
                }
                if (!mpPi) {
                    mediaPlayerPiano.stop()
                    mediaPlayerPiano.release()
                    piano.setBackgroundResource(R.drawable.ic_piano)
                    mpPi = true
                }
                if (!mpRio) {
                    mediaPlayerRio.stop()
                    mediaPlayerRio.release()
                    rio.setBackgroundResource(R.drawable.ic_rio)
                    mpRio = true
                }
                // FIM REALESE DOS MEDIAPLAYERS
                // RESETA O AUDIOTRACK
                if (toneSwitch.isChecked){
                    // Toggling runs the switch listener with checked false, which calls
                    // stopPlaying and ends the generator thread.
                    toneSwitch.toggle()
                    toneSwitch.setThumbResource(android.R.drawable.ic_media_play)
                }
            }
            // With the list showing, the default back handling leaves the screen. The call does
            // not return, so the checks below still run.
            if (lista_solf.visibility == View.VISIBLE) super.onBackPressed()
            if (infoSolf.visibility == View.VISIBLE) {
                infoSolf.visibility = View.GONE
            }
            // With the wave info panel open, only that panel closes. Otherwise the volume and
            // timer panels close and the list returns.
            if (infoSolfOnda.visibility == View.VISIBLE) {
                infoSolfOnda.visibility = View.GONE
            } else {
                volume.visibility = View.GONE
                timer.visibility = View.GONE
                lista_solf.visibility = View.VISIBLE
            }

        }
    }
    /**
     * Releases the same things back would, so leaving the screen by any route stops every started
     * player and the tone thread.
     */
    override fun onDestroy() {
        // Ending the screen another way, such as a rotation, releases what back would.
        if (!mp || play_solf.visibility == View.VISIBLE) mediaPlayer.release()
        if (!mpNatu) mediaPlayerNatu.release()
        if (!mpChu) mediaPlayerChuva.release()
        if (!mpMa) mediaPlayerMani.release()
        if (!mpMar) mediaPlayerMar.release()
        if (!mpMus) mediaPlayerMus.release()
        if (!mpNature) mediaPlayerNature.release()
        if (!mpOm) mediaPlayerOm.release()
        if (!mpPi) mediaPlayerPiano.release()
        if (!mpRio) mediaPlayerRio.release()
        // Ends the generator loop and releases the track only if a tone is playing.
        stopPlaying()
        super.onDestroy()
    }
    /**
     * Shows the timer panel; timer_gone hides it.
     */
    fun timer(view: View) {
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        timer.visibility = View.VISIBLE
    }
    fun timer_gone(view: View) {
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        timer.visibility = View.GONE
    }
    /**
     * Non-private countdown state. setS is described at the hour slider. pause_cro reads setH and
     * setM to restore the sliders.
     */
    var setS = 0
    var setH = 0
    var setM = 0
    @SuppressLint("SetTextI18n")
    fun play_cro (view: View) {
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        // Without this check, a second tap would create a second countdown while the first still
        // runs, and the field would keep only the newer one.
        if (onOf) {
            // The hour and minute milliseconds are added as a Long. For example, 1 h and 30 min
            // give 3,600,000 + 1,800,000 = 5,400,000 ms. The activity and the tapped view are
            // passed to the timer along with the total.
            countDownTimer = PlayCroTimer(
                progresH + progresM.toLong(),
                this, view
            ).start()
        }
        // The pause and stop buttons appear even when no countdown was started.
        viewPauseCro.visibility = View.VISIBLE
        viewStopCro.visibility = View.VISIBLE
        if (setS > 0) {
            timer.visibility = View.GONE
        }
    }
    @SuppressLint("ResourceAsColor")
    fun pause_cro(view: View) {
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        // Acts only after a slider touch or while a countdown runs, so that countDownTimer has
        // been assigned.
        if (setS > 0 || !onOf) {
            // Moving the sliders from code runs their listeners, which rewrite the labels and
            // progresH and progresM, so the next play_cro starts from these values.
            hora.progress = setH
            minuto.progress = setM + 1
            onOf = true
            countDownTimer.cancel()
        }
    }
    @SuppressLint("SetTextI18n")
    fun stop_cro(view: View) {
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        if (setS > 0 || !onOf) {
            // Zeroing the sliders runs their listeners, which write 0 to both labels and zero both
            // millisecond parts. The two lines after this then replace the labels with H and M.
            hora.progress = 0
            minuto.progress = 0
            textHora.text = "H"
            textMinuto.text = "M"
            countDownTimer.cancel()
            // cancel() alone does not run onFinish, so it is called directly to carry out the
            // timer's end actions.
            countDownTimer.onFinish()
        }
    }
    /**
     * Shows the volume panel; goneVolume hides it.
     */
    fun volume(view: View) {
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        volume.visibility = View.VISIBLE
    }
    fun goneVolume(view: View) {
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        volume.visibility = View.GONE
    }
    // Inicio dos metodos de players de ambientes Sonoros
    @SuppressLint("SetBackgroundRes", "NonConstantResourceId")
    fun natu(view: View){
        // Every ambient method follows one pattern. First its SolfMediaPlay helper creates the
        // player if the flag is true. A tap while the sound is playing pauses it and restores the
        // normal icon. Otherwise the tap shows the off icon, applies ambientVolume, starts and
        // loops the sound, shows its icon in viewIc, and clears the flag so that back and
        // onDestroy release it.
        SolfMediaPlayNatu()
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        if (mediaPlayerNatu.isPlaying) {
            natu.setBackgroundResource(R.drawable.ic_natu)
            mediaPlayerNatu.pause()
        } else {
           // The off icon is shown while the sound plays, and the normal icon while it is paused
           // or released.
           natu.setBackgroundResource(R.drawable.ic_natu_off)
            mediaPlayerNatu.setVolume(ambientVolume, ambientVolume)
            mediaPlayerNatu.start()
            // viewIc always shows the icon of the ambient sound started most recently.
            viewIc.setBackgroundResource(R.drawable.ic_natu)
            mediaPlayerNatu.isLooping = true
            mpNatu = false
        }
    }
    @SuppressLint("SetBackgroundRes")
    fun chuva(view: View) {
        // Same pattern as natu, using the rain player, its button and mpChu.
        SolfMediaPlayChu()
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        if (mediaPlayerChuva.isPlaying) {
            chuva.setBackgroundResource(R.drawable.ic_chuva)
            mediaPlayerChuva.pause()
        } else {
            chuva.setBackgroundResource(R.drawable.ic_chuva_off)
            mediaPlayerChuva.setVolume(ambientVolume, ambientVolume)
            mediaPlayerChuva.start()
            viewIc.setBackgroundResource(R.drawable.ic_chuva)
            mediaPlayerChuva.isLooping = true
            mpChu = false
        }
    }
    @SuppressLint("SetBackgroundRes")
    fun rio(view: View) {
        // Same pattern as natu, using the river player, its button and mpRio.
        SolfMediaPlayRi()
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        if (mediaPlayerRio.isPlaying) {
            rio.setBackgroundResource(R.drawable.ic_rio)
            mediaPlayerRio.pause()
        } else {
            rio.setBackgroundResource(R.drawable.ic_rio_off)
            mediaPlayerRio.setVolume(ambientVolume, ambientVolume)
            mediaPlayerRio.start()
            viewIc.setBackgroundResource(R.drawable.ic_rio)
            mediaPlayerRio.isLooping = true
            mpRio = false
        }
    }
    @SuppressLint("SetBackgroundRes")
    fun nature(view: View){
        // Same pattern as natu, using mediaPlayerNature and mpNature.
        SolfMediaPlayNature()
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        if (mediaPlayerNature.isPlaying) {
            nature.setBackgroundResource(R.drawable.ic_nature)
            mediaPlayerNature.pause()
        } else {
            nature.setBackgroundResource(R.drawable.ic_nature_off)
            mediaPlayerNature.setVolume(ambientVolume, ambientVolume)
            mediaPlayerNature.start()
            viewIc.setBackgroundResource(R.drawable.ic_nature)
            mediaPlayerNature.isLooping = true
            mpNature = false
        }
    }
    @SuppressLint("SetBackgroundRes")
    fun mar(view: View){
        // Same pattern as natu, using the sea player and mpMar.
        SolfMediaPlayMar()
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        if (mediaPlayerMar.isPlaying) {
            mar.setBackgroundResource(R.drawable.ic_mar)
            mediaPlayerMar.pause()
        } else {
            mar.setBackgroundResource(R.drawable.ic_mar_off)
            mediaPlayerMar.setVolume(ambientVolume, ambientVolume)
            mediaPlayerMar.start()
            viewIc.setBackgroundResource(R.drawable.ic_mar)
            mediaPlayerMar.isLooping = true
            mpMar = false
        }
    }
    @SuppressLint("SetBackgroundRes")
    fun mus(view: View){
        // Same pattern as natu, using mediaPlayerMus and mpMus.
        SolfMediaPlayMus()
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        if (mediaPlayerMus.isPlaying) {
            mus.setBackgroundResource(R.drawable.ic_mus)
            mediaPlayerMus.pause()
        } else {
            mus.setBackgroundResource(R.drawable.ic_mus_off)
            mediaPlayerMus.setVolume(ambientVolume, ambientVolume)
            mediaPlayerMus.start()
            viewIc.setBackgroundResource(R.drawable.ic_mus)
            mediaPlayerMus.isLooping = true
            mpMus = false
        }
    }
    @SuppressLint("SetBackgroundRes")
    fun piano(view: View){
        // Same pattern as natu, using the piano player and mpPi.
        SolfMediaPlayPia()
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        if (mediaPlayerPiano.isPlaying) {
            piano.setBackgroundResource(R.drawable.ic_piano)
            mediaPlayerPiano.pause()
        } else {
            piano.setBackgroundResource(R.drawable.ic_piano_off)
            mediaPlayerPiano.setVolume(ambientVolume, ambientVolume)
            mediaPlayerPiano.start()
            viewIc.setBackgroundResource(R.drawable.ic_piano)
            mediaPlayerPiano.isLooping = true
            mpPi = false
        }
    }
    @SuppressLint("SetBackgroundRes")
    fun om(view: View){
        // Same pattern as natu, using mediaPlayerOm and mpOm.
        SolfMediaPlayOm()
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        if (mediaPlayerOm.isPlaying) {
            om.setBackgroundResource(R.drawable.ic_om)
            mediaPlayerOm.pause()
        } else {
            om.setBackgroundResource(R.drawable.ic_om_off)
            mediaPlayerOm.setVolume(ambientVolume, ambientVolume)
            mediaPlayerOm.start()
            viewIc.setBackgroundResource(R.drawable.ic_om)
            mediaPlayerOm.isLooping = true
            mpOm = false
        }
    }
    @SuppressLint("SetBackgroundRes")
    fun mani(view: View){
        // Same pattern as natu, using mediaPlayerMani and mpMa.
        SolfMediaPlayMan()
        view.performHapticFeedback(LONG_PRESS, FLAG_IGNORE_GLOBAL_SETTING)
        if (mediaPlayerMani.isPlaying) {
            mani.setBackgroundResource(R.drawable.ic_mani)
            mediaPlayerMani.pause()
        } else {
            mani.setBackgroundResource(R.drawable.ic_mani_off)
            mediaPlayerMani.setVolume(ambientVolume, ambientVolume)
            mediaPlayerMani.start()
            viewIc.setBackgroundResource(R.drawable.ic_mani)
            mediaPlayerMani.isLooping = true
            mpMa= false
        }
    }
    /**
     * The nine helpers below share this shape. A player is created only while its flag is true,
     * meaning on the first tap or after back released it. Later taps reuse the existing player, so
     * pause and resume act on the same object.
     */
    private fun SolfMediaPlayNatu() {
        if (mpNatu) {
            mediaPlayerNatu =
                MediaPlayer.create(this, R.raw.natu)
            // A partial wake lock keeps the CPU running, so the sound continues with the screen
            // off.
            mediaPlayerNatu.setWakeMode(
                applicationContext,
                PowerManager.PARTIAL_WAKE_LOCK
            )
        }
    }
    private fun SolfMediaPlayMan() {
        if (mpMa) {
            mediaPlayerMani = MediaPlayer.create(this, R.raw.mani)
            mediaPlayerMani.setWakeMode(
                applicationContext,
                PowerManager.PARTIAL_WAKE_LOCK
            )
        }
    }
    private fun SolfMediaPlayOm(){
        if (mpOm) {
            mediaPlayerOm = MediaPlayer.create(this, R.raw.om)
            mediaPlayerOm.setWakeMode(
                applicationContext,
                PowerManager.PARTIAL_WAKE_LOCK
            )
        }
    }
    private fun SolfMediaPlayPia(){
        if (mpPi) {
            mediaPlayerPiano =
                MediaPlayer.create(this, R.raw.piano)
            mediaPlayerPiano.setWakeMode(
                applicationContext,
                PowerManager.PARTIAL_WAKE_LOCK
            )
        }
    }
    private fun SolfMediaPlayNature(){
        if (mpNature) {
            mediaPlayerNature =
                MediaPlayer.create(this, R.raw.nature)
            mediaPlayerNature.setWakeMode(
                applicationContext,
                PowerManager.PARTIAL_WAKE_LOCK
            )
        }
    }
    private fun SolfMediaPlayMus(){
        if (mpMus) {
            mediaPlayerMus = MediaPlayer.create(this, R.raw.mus)
            mediaPlayerMus.setWakeMode(
                applicationContext,
                PowerManager.PARTIAL_WAKE_LOCK
            )
        }
    }
    private fun SolfMediaPlayChu(){
        if (mpChu) {
            mediaPlayerChuva =
                MediaPlayer.create(this, R.raw.chuva)
            mediaPlayerChuva.setWakeMode(
                applicationContext,
                PowerManager.PARTIAL_WAKE_LOCK
            )
        }
    }
    private fun SolfMediaPlayRi(){
        if (mpRio) {
            mediaPlayerRio = MediaPlayer.create(this, R.raw.rio)
            mediaPlayerRio.setWakeMode(
                applicationContext,
                PowerManager.PARTIAL_WAKE_LOCK
            )
        }
    }
    private fun SolfMediaPlayMar(){
        if (mpMar) {
            mediaPlayerMar = MediaPlayer.create(this, R.raw.mar)
            mediaPlayerMar.setWakeMode(
                applicationContext,
                PowerManager.PARTIAL_WAKE_LOCK
            )
        }
    }
    // FIM dos metodos de players de ambientes Sonoros
    @SuppressLint("ObsoleteSdkInt")
    fun cromo_sof (view: View) {
        // Shows the color panel, whose background the chosen frequency's solf_ method set, along
        // with a long toast.
        view.performHapticFeedback(
            LONG_PRESS,FLAG_IGNORE_GLOBAL_SETTING
        )
        cromoSol.visibility = View.VISIBLE
        val text = getString(R.string.cromoSolfe)
        val duration = Toast.LENGTH_LONG
        Toast.makeText(this, text, duration).show()
    }
    fun cromo_sofVolt(view: View) {
        view.performHapticFeedback(
            LONG_PRESS,FLAG_IGNORE_GLOBAL_SETTING
        )
        cromoSol.visibility = View.GONE
    }
    /**
     * The on-screen back button runs the same teardown and panel logic as the system back key.
     */
    fun backList(view: View){
        view.performHapticFeedback(
            LONG_PRESS,FLAG_IGNORE_GLOBAL_SETTING
        )
        this.onBackPressed()
    }
    /**
     * Opens the wave info panel over the play panel. While it is open, back only closes it.
     */
    fun infoOnda (view: View) {
        view.performHapticFeedback(
            LONG_PRESS,FLAG_IGNORE_GLOBAL_SETTING
        )
        infoSolfOnda.visibility = View.VISIBLE
    }
    fun backInfoOnda(view: View){
        view.performHapticFeedback(
            LONG_PRESS,FLAG_IGNORE_GLOBAL_SETTING
        )
        infoSolfOnda.visibility = View.GONE
    }

    /**
     * Replaces the list with the info panel and shows the rewarded ad if one has loaded.
     */
    fun infoSolf(view: View) {
        view.performHapticFeedback(
            LONG_PRESS,FLAG_IGNORE_GLOBAL_SETTING
        )
        infoSolf.visibility = View.VISIBLE
        lista_solf.visibility = View.GONE
        if (mRewardedAd != null) {
            mRewardedAd?.show(this) { }
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.")
        }

    }
    /**
     * Returns from the info panel to the list.
     */
    fun backInfo(view: View){
        view.performHapticFeedback(
            LONG_PRESS,FLAG_IGNORE_GLOBAL_SETTING
        )
        infoSolf.visibility = View.GONE
        lista_solf.visibility = View.VISIBLE
    }

    /**
     * The menu handlers below each start an ACTION_VIEW intent for a fixed web or store address,
     * so the system opens it in whatever app handles that address.
     */
    fun blog(item: MenuItem) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.example/"))
        startActivity(intent)
    }
    fun blogSolf(item: MenuItem) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://blog.example/2021/12/frequencias-de-solfeggio.html")
        )
        startActivity(intent)
    }
    fun rati(item: MenuItem) {
        val intent = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=com.ro.solfeggio")
        )
        startActivity(intent)
    }
    fun pro(item: MenuItem) {
        val intent = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=com.roappss.blogspot.solfeggiopro")
        )
        startActivity(intent)
    }
    /**
     * The two share handlers send a plain-text link through the system chooser; the null title
     * leaves the chooser's default heading.
     */
    fun shareSolf(item: MenuItem) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ro.solfeggio")
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, null))
    }
    fun shareBlog(item: MenuItem) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://blog.example/")
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, null))
    }
    fun pp(item: MenuItem) {
        val intent = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://blog.example/p/politica-de-privacidade.html")
        )
        startActivity(intent)
    }
    fun tc(item: MenuItem) {
        val intent = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://blog.example/p/termos-e-condicoes.html")
        )
        startActivity(intent)
    }
    lateinit var view_timer: TextView
}
