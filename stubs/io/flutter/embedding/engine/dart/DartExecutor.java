// Stand-in for the Flutter engine's messenger (no engine or Dart side is rebuilt). It keeps each
// channel's handler, so a run can send a call as Dart would; calls toward Dart are recorded.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor {
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** invokeMethod calls from the app, oldest first. */
    public final List<MethodCall> toDart = new ArrayList<>();

    /** A call from Dart on the channel; the handler answers through result. */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null)
            result.notImplemented();
        else
            handler.onMethodCall(call, result);
    }
}
