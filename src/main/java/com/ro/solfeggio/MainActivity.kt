package com.ro.solfeggio

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstaceState: Bundle?) {
        super.onCreate(savedInstaceState);
        setContentView(R.layout.activity_main)

        // iniciar sdk de anuncio
        MobileAds.initialize(this) {}

        val execute = Intent(this, AberturaSolfe::class.java)
        // Opens AberturaSolfe after 3400 ms on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(execute)
            // Finishing removes this screen from the back stack, so Back does not return to it.
            finish()
            window.decorView.rootView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)

        },3400)

    }


}
