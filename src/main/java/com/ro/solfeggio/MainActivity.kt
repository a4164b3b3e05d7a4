/*
 * Shows the splash layout and starts the Mobile Ads SDK with an empty completion callback. After
 * 3400 ms on the main thread, it opens AberturaSolfe, finishes itself and plays a long-press
 * haptic pulse. The handler is kept as a field so that onDestroy can drop a launch that is still
 * pending.
 */
package com.ro.solfeggio

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // iniciar sdk de anuncio
        MobileAds.initialize(this) {}

        val execute = Intent(this, AberturaSolfe::class.java)
        handler.postDelayed({
            startActivity(execute)
            finish()
            // FLAG_IGNORE_GLOBAL_SETTING makes the pulse play even when haptic feedback is turned
            // off in system settings.
            window.decorView.rootView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)

        },3400)

    }

    override fun onDestroy() {
        // Leaving the splash before the delay ends cancels the opening of the next screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
