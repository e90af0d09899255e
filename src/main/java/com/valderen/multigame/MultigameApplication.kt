package com.valderen.multigame

import android.app.Application
import app.cards.AppServices
import app.cards.EncryptedSecureStore
import app.cards.GameListener
import app.cards.ResourceSet
import app.collector.EncryptedPrefs
import app.collector.RemoteConfig
import app.collector.TelemetryClient
import app.engine.audio.SoundPlayer
import java.io.File

/**
 * Creates the app's services and assigns every AppServices field before any activity starts.
 */
open class MultigameApplication : Application() {
    /**
     * Set in onCreate before the listener below can run; reading it any earlier throws, since it
     * is lateinit.
     */
    lateinit var remoteConfig: RemoteConfig

    override fun onCreate() {
        super.onCreate()
        // The settings and the secure store come first: the telemetry and the remote settings read
        // them when they are built.
        val settings = EncryptedPrefs(this)
        AppServices.settings = settings
        // The 32-byte key is read from the settings under "secure_store_key"; the store test
        // builds a second store with the same call and reads the same values back.
        AppServices.secureStore = EncryptedSecureStore(
            File(filesDir, "secure"),
            settings.getBytes("secure_store_key", 32)
        )
        // Every raw resource the bingo module loads, by the name it asks for.
        AppServices.source = ResourceSet(
            this, listOf(
                Pair("font20.fnt", R.raw.font20_fnt),
                Pair("font20.png", R.raw.font20),
                Pair("font30.fnt", R.raw.font30_fnt),
                Pair("font30.png", R.raw.font30),
                Pair("card_state_none.png", R.raw.card_state_none),
                Pair("card_state_win.png", R.raw.card_state_win),
                Pair("card_state_missing.png", R.raw.card_state_missing),
                Pair("card_state_missing_back.png", R.raw.card_state_missing_back),
                Pair("card_state_hit.png", R.raw.card_state_hit),
                Pair("card_closed.png", R.raw.card_closed),
                Pair("card_title.png", R.raw.card_title),
                Pair("ball_blank.png", R.raw.ball_blank),
                Pair("ball.png", R.raw.ball),
                Pair("box.png", R.raw.box),
                Pair("table.png", R.raw.table),
                Pair("add_normal_128.png", R.raw.add_normal_128),
                Pair("info_normal_128.png", R.raw.info_normal_128),
                Pair("wave_long_blue_normal.png", R.raw.wave_long_blue_normal)
            )
        )
        // BingoRulesTest wraps this instance after onCreate, so code that reads
        // AppServices.soundPlayer later gets the wrapper.
        AppServices.soundPlayer = SoundPlayer(this)
        // Kept in a local so the listener always calls this client, whatever AppServices.collector
        // holds later.
        val telemetry = TelemetryClient()
        AppServices.collector = telemetry
        remoteConfig = RemoteConfig()
        // On start the telemetry flushes and uploads and the remote settings are fetched; on stop
        // the flush stops.
        AppServices.lifecycleReceiver = object : GameListener {
            override fun onStart() {
                telemetry.onStart()
                remoteConfig.refresher.start()
            }

            // Only the telemetry stops here; the remote settings refresher is not stopped.
            override fun onStop() = telemetry.onStop()
        }
    }
}
