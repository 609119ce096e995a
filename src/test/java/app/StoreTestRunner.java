package app;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import store.StoreServer;

/**
 * Runs a test under Robolectric with the app pointed at the stand-in store server (stubs/store),
 * started once per JVM on a free port before any app class reads its endpoints.
 */
public class StoreTestRunner extends RobolectricTestRunner {
    static {
        System.setProperty("store.channel", "110");
        System.setProperty("store.domain", "127.0.0.1:" + StoreServer.start(0));
    }

    public StoreTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
