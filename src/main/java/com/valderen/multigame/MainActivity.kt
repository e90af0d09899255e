/*
 * Runs the game in a landscape, full-screen GL activity. onCreate builds a GameModuleContext from
 * the display size and input objects, loads GameScreen with it, and attaches the result's textures
 * and layer to the renderer. Between onResume and onPause, two daemon timers post "timer" and
 * "slow_timer" events to inputState on the UI thread.
 */
package com.valderen.multigame

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.cards.AppServices
import app.cards.GameModuleContext
import app.cards.GameScreen
import app.cards.ViewLoader
import app.engine.GLSurfaceActivity
import app.engine.input.FrameClock
import app.engine.render.ChildLayer
import app.engine.render.Size
import java.util.Timer
import java.util.TimerTask

class MainActivity : GLSurfaceActivity() {
    lateinit var module: ViewLoader
    private var fastTimer: Timer? = null
    private var slowTimer: Timer? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate, as the splash screen library
        // requires.
        installSplashScreen()

        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        module = GameScreen()

        val screen = applicationContext.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager
        val metrics = DisplayMetrics()
        screen.defaultDisplay.getMetrics(metrics)
        // The display's pixel size becomes the module's screen frame through Size.toRect.
        val screenFrame = Size.toRect(Size(
            metrics.widthPixels.toFloat(),
            metrics.heightPixels.toFloat()
        ), null, 1)

        val context = GameModuleContext(
            screenFrame,
            FrameClock(),
            touchController,
            inputState,
            AppServices.secureStore.findValueHolder("bingo10.state")
        )

        val view = module.load(context)

        view?.also {
            for (texture in it.textures) {
                // Each texture is appended by building a new collection and reassigning it, so the
                // renderer's collection is replaced rather than changed in place.
                surfaceView.renderer.textures = surfaceView.renderer.textures + texture
            }

            // Swap in the loaded view if it differs from the current one
            val newView = it.view
            val oldView = rootView
            if (oldView !== newView) {

                // Remove view
                if (oldView != null) {
                    // Detach

                    val oldLayer = oldView.layer

                    // Only ChildLayer instances are removed from the renderer's layers and
                    // unparented; any other layer type stays in place.
                    if (oldLayer is ChildLayer) {
                        surfaceView
                            .renderer
                            .layers = surfaceView
                            .renderer
                            .layers.filter { ol -> ol !== oldLayer }

                        // Detach it from any parent layer
                        oldLayer.setParent(null)
                    }

                    // Redraws so the removed layer disappears even when the new view is null.
                    surfaceView.requestRender()
                }

                // Replace the view
                rootView = newView

                // Attach the new view
                if (newView != null) {
                    val newLayer = newView.layer

                    if (newLayer is ChildLayer) {
                        surfaceView
                            .renderer
                            .layers = surfaceView
                            .renderer
                            .layers + newLayer

                        // Attach it to root layer
                        newLayer.setParent(surfaceView.renderer.rootLayer)
                    }

                    surfaceView.requestRender()

                    // Fire bounds change
                    val frame = newView.frame
                    // Passes the view's frame and its size to the layer once the layer is
                    // attached.
                    newView.layer.setBounds(frame, frame.size)
                }
            }

            surfaceView.setListener(context.actions)
        }

        // Throws only when load returned null, which also skips all the attach steps above.
        view ?: throw IllegalStateException("Cannot load module")
    }

    override fun onPause() {
        super.onPause()
        // Cancelling and clearing both timers stops timer events while paused; onResume creates
        // new ones.
        fastTimer?.cancel()
        fastTimer = null
        slowTimer?.cancel()
        slowTimer = null
        AppServices.lifecycleReceiver.onStop()
    }

    override fun onResume() {
        super.onResume()

        AppServices.lifecycleReceiver.onStart()

        // Daemon timer (second argument true), so it never keeps the JVM alive. Its first tick
        // comes after 100 ms, then one every 100 ms.
        fastTimer = Timer(
            "timer_emitter",
            true
        ).apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer thread, so the event is posted to the UI thread
                    // before inputState is touched.
                    this@MainActivity.runOnUiThread {
                        this@MainActivity.inputState.onEvent("timer")
                    }
                }
            }, 100, 100)
        }

        // Same pattern every 250 ms, so two or three fast ticks fall between slow ones.
        slowTimer = Timer(
            "slow_timer_emitter",
            true
        ).apply {
            schedule(object : TimerTask() {
                override fun run() {
                    this@MainActivity.runOnUiThread {
                        this@MainActivity.inputState.onEvent("slow_timer")
                    }
                }
            }, 250, 250)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            // Reapplied whenever the window regains focus, hiding the status and navigation bars
            // while keeping the layout stable.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }
}
