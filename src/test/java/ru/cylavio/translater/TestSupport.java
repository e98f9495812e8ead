package ru.cylavio.translater;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vk.api.sdk.VK;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

import translationserver.TranslationServer;

/** Starts the server replacement where the app's setting points, and waits on the main looper. */
final class TestSupport {

    /** Where the app's setting points. */
    private static final int PORT = URI.create(SystemPreferences.BASE_URL_GET).getPort();

    static TranslationServer server;
    static HttpServer errorServer;

    static void startServer(Path seed) throws IOException {
        server = new TranslationServer(PORT, seed);
    }

    /** Stops the replacement and puts in its place a server that answers every path with 404. */
    static void startErrorServer() throws IOException {
        server.stop();
        errorServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        errorServer.start();
    }

    static void stopServers() {
        server.stop();
        if (errorServer != null) {
            errorServer.stop(0);
            errorServer = null;
        }
    }

    /** Network answers, toasts and clicks' follow-ups come back on the main looper: run it until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A click on a ButterKnife-bound view, which stays disabled until the main looper runs. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the word and presses OK, then waits for the rows or a toast (the toasts so far are dropped). */
    static void translate(MainActivity activity, String word) throws InterruptedException {
        ShadowToast.reset();
        activity.textEdit.setText(word);
        click(activity.okButton);
        waitFor(() -> activity.recyclerView.getVisibility() == View.VISIBLE && activity.recyclerView.getChildCount() > 0
                || ShadowToast.getTextOfLatestToast() != null);
    }

    static String row(MainActivity activity, int position) {
        return ((TextView) activity.recyclerView.getChildAt(position).findViewById(R.id.comment)).getText().toString();
    }

    /** The VK stand-in keeps its session in static fields, which outlive a test. */
    static void signOut() throws ReflectiveOperationException {
        Field token = VK.class.getDeclaredField("token");
        token.setAccessible(true);
        token.set(null, null);
        Field handlers = VK.class.getDeclaredField("tokenExpiredHandlers");
        handlers.setAccessible(true);
        ((List<?>) handlers.get(null)).clear();
    }

    /** What the VK sign-in screen gives back for user id. */
    static Intent signInResult(String id, String expiresIn) {
        return new Intent()
                .putExtra("access_token", "token" + id)
                .putExtra("user_id", id)
                .putExtra("expires_in", expiresIn)
                .putExtra("first_name", "Имя" + id)
                .putExtra("last_name", "Фамилия")
                .putExtra("photo_100", new File("src/main/res/drawable/share.png").toURI().toString());
    }

    static String sharedText(Intent chooser) {
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
