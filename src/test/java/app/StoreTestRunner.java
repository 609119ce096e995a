package app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import store.StoreServer;

/**
 * Runs a test under Robolectric with the app pointed at the stand-in store server (stubs/store),
 * started once per JVM on a free port before any app class reads its endpoints. Tests see that same
 * server class (not a sandbox copy), so they can read its log.
 */
public class StoreTestRunner extends RobolectricTestRunner {
    static {
        System.setProperty("store.channel", "110");
        System.setProperty("store.domain", "127.0.0.1:" + StoreServer.start(0));
    }

    public StoreTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("store.").build();
    }
}
