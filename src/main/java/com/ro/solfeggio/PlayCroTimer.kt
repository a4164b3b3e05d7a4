/*
 * Runs a sleep-timer countdown in one-second ticks and writes its state into the AberturaSolfe
 * instance it holds. Each tick shows the remaining hours, minutes and seconds in three text views,
 * stores them and their total in that activity's fields, and clears onOf. onFinish sets onOf back
 * to true and resets the labels. If the timer view is gone and the list is hidden, it then closes
 * every activity and exits the process; otherwise it vibrates and shows a toast.
 */
package com.ro.solfeggio

import android.os.CountDownTimer
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast
import kotlin.system.exitProcess

class PlayCroTimer(var millisInFuture: Long, private var soulfeggio: AberturaSolfe, var view: View) : CountDownTimer(millisInFuture, 1000) {


    override fun onTick(millisUntilFinished: Long) {

        // Se llama cada segundo
        // Convertir millisUntilFinished a horas, minutos y segundos
        val horas = millisUntilFinished / 3600000
        // For 3723000 ms, hours is 1, the remainder 123000 gives 2 minutes and 3000 gives 3
        // seconds. The text is not zero-padded, so it reads 1:2:3.
        val minutos = millisUntilFinished % 3600000 / 60000
        val segundos = millisUntilFinished % 60000 / 1000
        // Total seconds left; 1:2:3 gives 3723.
        soulfeggio.closerDrawer = horas.toInt() * 3600 + minutos.toInt() * 60 + segundos.toInt()

        // Actualizar los textos del temporizador
        soulfeggio.view_timer.text = "$horas:$minutos:$segundos"
        soulfeggio.textCroPlay.text = "$horas:$minutos:$segundos"
        soulfeggio.textCromoCrono.text = "$horas:$minutos:$segundos"
        soulfeggio.onOf = false

        soulfeggio.setH = horas.toInt()
        soulfeggio.setM = minutos.toInt()
        soulfeggio.setS = segundos.toInt()

        // Cuando el tiempo restante está casi agotado, ocultar el temporizador y cerrar el menú lateral
        if (soulfeggio.closerDrawer < 2) {

            soulfeggio.timer.visibility = View.GONE
            if (soulfeggio.drawerLayout.isDrawerOpen(soulfeggio.navView)) {
                soulfeggio.drawerLayout.closeDrawer(soulfeggio.navView)
            }

        }

    }

    override fun onFinish() {
        soulfeggio.infoSolfOnda.visibility = View.GONE
        soulfeggio.onOf = true
       soulfeggio.view_timer.setText("00:00")
        soulfeggio.textCroPlay.setText("")
        soulfeggio.textCromoCrono.setText("")
        soulfeggio.textHora.setText("H")
        soulfeggio.textMinuto.setText("M")
        if (soulfeggio.timer.visibility == View.GONE) {
            // Si la lista no está visible, cerrar la aplicación
            if(soulfeggio.lista_solf.visibility != View.VISIBLE){
                soulfeggio.finishAffinity()
            exitProcess(0)
            }else{
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                Toast.makeText(soulfeggio, "Timer Finished", Toast.LENGTH_LONG).show()
            }

        }

    }
}
