/*
 * Robolectric tests drive the Activation screen against a local VtsServer, which is started before
 * each test and stopped after it. The activate helper types a server name, clicks the activate
 * button and idles the main looper. The tests cover five cases: a known name, an unknown name, a
 * blank name, an already activated session, and no network at start. Each case is judged by
 * toasts, dialogs, the stored AppPreferences values and the activity started next.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.taltator.flitrack.vts.Waiting.drain;
import static com.taltator.flitrack.vts.Waiting.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import backend.VtsServer;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.volca.vts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private VtsServer server;

    @Before
    public void startServer() throws Exception {
        // The expected base URL in the first test is built from the same DEFAULT_PORT, so the two
        // must stay in step.
        server = VtsServer.start(VtsServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        drain();
    }

    private Activation activate(String name) {
        Activation activation = Robolectric.setupActivity(Activation.class);
        ((EditText) activation.findViewById(R.id.edActivationKey)).setText(name);
        activation.findViewById(R.id.btnActive).performClick();
        // Idling runs the work the click posted to the main thread, so a dialog or toast exists
        // before the caller asserts. Results that arrive later are still checked through waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        return activation;
    }

    @Test
    public void knownServerActivatesAndOpensLogin() throws Exception {
        // Leading and trailing spaces and a capital letter are passed on purpose. The assertion
        // below expects "/vts/demo/", so " Demo " must become "demo" before the URL is built.
        Activation activation = activate(" Demo ");
        // The dialog must be showing right after the click and dismissed once the screen finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(activation::isFinishing);

        AppPreferences session = AppPreferences.getInstance(app);
        assertTrue(session.isActivated());
        assertEquals("http://127.0.0.1:" + VtsServer.DEFAULT_PORT + "/vts/demo/", session.getBaseUrl());
        assertEquals("127.0.0.1", session.getServerHost());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent next = shadowOf(activation).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unknownServerShowsTheFailureAndStays() throws Exception {
        Activation activation = activate("nowhere");
        String failure = app.getString(R.string.server_not_found, "nowhere");
        // The expected text is server_not_found formatted with the name exactly as typed.
        waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activation.isFinishing());
        assertFalse(AppPreferences.getInstance(app).isActivated());
        // attemptCount is read directly from the activity; one click must count as exactly one
        // attempt.
        assertEquals(1, activation.attemptCount);
        assertNull(shadowOf(activation).getNextStartedActivity());
    }

    @Test
    public void blankNameIsRefusedWithoutARequest() {
        Activation activation = activate("   ");
        assertEquals(app.getString(R.string.please_enter_server_name), ShadowToast.getTextOfLatestToast());
        // A null latest dialog shows that no progress dialog was ever created for the blank input.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activation.isFinishing());
        assertEquals(View.VISIBLE, activation.findViewById(R.id.panel_server_name).getVisibility());
    }

    @Test
    public void activatedSessionGoesStraightToLogin() {
        // The flag is set before the activity is built, so the screen sees it while being created.
        // It then finishes and starts LoginActivity with no input.
        AppPreferences.getInstance(app).setActivated(true);
        Activation activation = Robolectric.setupActivity(Activation.class);
        assertTrue(activation.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activation).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkAtStartClosesTheScreen() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is cleared before creation, so the check made at startup finds
        // no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activation activation = Robolectric.setupActivity(Activation.class);
        assertEquals(app.getString(R.string.please_turn_on_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(activation.isFinishing());
    }
}
