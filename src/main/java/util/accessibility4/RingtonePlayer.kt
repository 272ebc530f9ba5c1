/*
 * Plays the device's default notification sound for each RingtoneAction it receives. The ringtone
 * is looked up once, on first use, and then reused.
 */
package util.accessibility4

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager

internal class RingtonePlayer(private val context: Context) {

    private val ringtoneLazy = lazy {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        RingtoneManager.getRingtone(context, uri)
    }

    /**
     * When this is null, play does nothing.
     */
    private val ringtone: Ringtone? get() = ringtoneLazy.value

    fun play(action: RingtoneAction) = when (action) {
        is RingtoneAction.PlayRingtone -> ringtone?.play()
    }
}
