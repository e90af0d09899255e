/*
 * Base activity that fills its window with a SceneView and turns raw touch events into gesture
 * calls. The constructor gives the GestureManager the same EventDispatcher stored in inputState.
 * Touch handling needs two things set first: onCreate creates the surface whose size is used to
 * scale coordinates, and rootView must be non-null. Until rootView is assigned, every event is
 * swallowed.
 */
package app.engine;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.engine.events.EventDispatcher;
import app.engine.render.SceneNode;
import app.engine.render.SceneView;
import app.engine.time.Gesture;
import app.engine.time.GestureManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public abstract class GLSurfaceActivity extends AppCompatActivity {

  public SceneView surfaceView;

  public SceneNode rootView;

  public final EventDispatcher inputState;

  public final GestureManager touchController;

  public GLSurfaceActivity() {
    LinkedHashMap linkedHashMap = new LinkedHashMap();
    EventDispatcher eventDispatcher = new EventDispatcher();
    this.inputState = eventDispatcher;
    // The manager receives the very dispatcher instance held in inputState, so both fields refer
    // to one dispatcher.
    this.touchController = new GestureManager(eventDispatcher);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)  {
    super.onCreate(savedInstanceState);
    surfaceView = new SceneView(this, null, 2);
    // The surface fills the window in both directions.
    setContentView(
        this.surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)  {
    // Events are consumed but ignored until a root view is set.
    if (event == null || rootView == null) {
      return true;
    }
    // Touch coordinates are normalized to the surface size.
    float nx = event.getX() / surfaceView.getWidth();
    float ny = event.getY() / surfaceView.getHeight();
    // Only down, up and move are forwarded. Cancel and every other action, such as a second
    // pointer going down, are only logged, yet still reported as consumed.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchController.dispatch(Gesture.Action.DOWN, nx, ny);
        break;
      case MotionEvent.ACTION_UP:
        touchController.dispatch(Gesture.Action.UP, nx, ny);
        break;
      case MotionEvent.ACTION_MOVE:
        touchController.dispatch(Gesture.Action.MOVE, nx, ny);
        break;
      case MotionEvent.ACTION_CANCEL:
        Log.e("XEBE", "Canceled");
        break;
      default:
        Log.e("XEBE",
            Intrinsics.stringPlus("Other event: ", event.getAction()));
        break;
    }
    return true;
  }
}
