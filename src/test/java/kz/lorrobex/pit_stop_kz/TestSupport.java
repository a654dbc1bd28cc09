package kz.lorrobex.pit_stop_kz;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import kz.lorrobex.pit_stop_kz.data.DataController;
import kz.lorrobex.pit_stop_kz.stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: waiting for replies that arrive from worker threads, and fresh singletons. */
public class TestSupport {
    static {
        // Before any test touches DataController, whose URLs read pitstop.server once.
        StubServer.start();
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Drops the singletons that keep the previous test's application context. */
    public static void freshApp() {
        DataController.instance = null;
        A_MainMenuActivity.activity = null;
    }
}
