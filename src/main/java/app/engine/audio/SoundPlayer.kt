/*
 * Plays named sounds through one SoundPool. load registers a resource under a name and unloads any
 * sample that name already held. play looks the name up and plays it once at normal rate, and it
 * skips unknown names without playing anything.
 */
package app.engine.audio

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool

class SoundPlayer(
    private val context: Context
) : SoundSink {

    private val sounds: MutableMap<String, Int> = mutableMapOf()
    private val audioManager = context.getSystemService(
        Context.AUDIO_SERVICE
    ) as AudioManager
    private var soundPool: SoundPool

    init {
        soundPool = SoundPool.Builder().build()
    }

    override fun play(name: String) {
        val sound = sounds[name] ?: return

        // Scales playback by the music stream's current level, e.g. 6 of 15 gives 0.4, used for
        // both channels.
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()

        soundPool.play(
            sound,
            volume,
            volume,
            1,
            0,
            1.0f
        )
    }

    /**
     * resId is passed to SoundPool.load as the sound's resource id.
     */
    override fun load(name: String, resId: Int) {
        // Unload sound
        sounds[name]?.also { soundPool.unload(it) }

        // Add new sound
        sounds[name] = soundPool.load(
            context,
            resId,
            1
        )
    }

}
