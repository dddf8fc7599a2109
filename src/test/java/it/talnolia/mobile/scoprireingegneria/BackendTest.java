/*
 * Base for the Robolectric screen tests. Before each test it starts a Backend; after each test it
 * stops that Backend, stops any fixed-reply server and clears the scoprireing.baseUrl system
 * property, so an override set in one test does not carry into the next. The helpers run the
 * paused main looper until a condition holds, so Retrofit replies, layout passes and started
 * activities can be awaited without fixed sleeps.
 */
package it.talnolia.mobile.scoprireingegneria;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import it.talnolia.mobile.scoprireingegneria.network.NetworkManager;
import stub.Backend;

/** Runs each test against a fresh backend replacement, with the app's setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /**
     * A new instance for each test; subclasses read its baseUrl to build URL overrides.
     */
    protected Backend backend;
    private HttpServer fixed;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Set only when answerEveryCall ran in this test.
        if (fixed != null) fixed.stop(0);
        // NetworkManager compares the base URL on every getRetrofit call and rebuilds the client
        // when it changes, so the next test gets a client for its own address.
        System.clearProperty("scoprireing.baseUrl");
    }

    /** Points the app's setting at a server that answers every call with this status and body. */
    protected void answerEveryCall(int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // URL.
        fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixed.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // A length of -1 sends no body at all, which an empty 204 reply needs; otherwise the
            // exact byte count is sent, for example 2 for "[]".
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        fixed.start();
        // Call this before opening the screen under test, so that the app's first getRetrofit call
        // already sees this server.
        System.setProperty("scoprireing.baseUrl", "http://127.0.0.1:" + fixed.getAddress().getPort() + "/");
    }

    /** Lets the main looper run (replies, layout) until done holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeps 5 ms of real time per round and advances the paused main looper by 10 ms so
        // posted callbacks run; the test fails once 10 s of wall-clock time have passed.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Lets the main looper run until every call sent so far has been answered and its reply handled. */
    protected static void waitForReplies() throws InterruptedException {
        // Retrofit's call factory is its OkHttpClient; the cast holds as long as no other factory
        // is configured.
        OkHttpClient client = (OkHttpClient) NetworkManager.getInstance().getRetrofit().callFactory();
        // Zero running calls means every response has arrived; the idle() that follows then runs
        // the callbacks Retrofit posted to the main thread.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through creation until it is resumed and visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the array keeps the one the
        // lambda consumed.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static AlertDialog dialogShown() throws InterruptedException {
        // Returns the latest alert dialog, so an earlier dialog from the same test would also end
        // the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }
}
