// Stand-in for Flutter's EventChannel types (no Flutter engine is rebuilt).
package io.flutter.plugin.common;

public class EventChannel {
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
