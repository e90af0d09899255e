/*
 * Logger that writes each message to the Android debug log under one fixed tag.
 */
package app.engine;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class LogcatLogger implements Logger {
    @Override
    public void log(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.d("TPEngine", msg);
    }
}
