/*
 * Checks the app's callback adapters, chiefly MultiCallback, CommonActionHandler and the
 * CursorMapper constants, by plugging them into the library APIs they implement. These APIs are
 * ExoPlayer listener sets and DRM dispatchers, track-selection bundles, Play services tasks,
 * Volley delivery and the app's service callbacks. Listeners append what they receive to the
 * shared calls list. idle() runs the Robolectric main looper so that posted deliveries have
 * happened before the assertions.
 */
package app.query;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;

import com.android.volley.*;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrito.base.service.*;
import com.google.android.exoplayer2.*;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.*;
import com.google.android.exoplayer2.util.*;
import com.google.android.gms.tasks.*;

import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallbacksTest {
    /**
     * JUnit builds a new test instance for each method, so this list starts empty in every test.
     * Listeners append to it in the order they fire.
     */
    private final List<Object> calls = new ArrayList<>();

    /**
     * Anything posted to the main looper, such as ListenerSet or Handler deliveries, does not run
     * until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playerListenersGetTheQueuedEventsAndTheBatch() {
        ExoPlayer player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        TrackSelectionParameters parameters = TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT.buildUpon().setMaxVideoBitrate(800_000).build();
        // The third argument is the ListenerSet's iteration-finished event. Here it is expected to
        // call onEvents with the player given to MultiCallback and the collected event flags.
        ListenerSet<Player.Listener> listeners = new ListenerSet<>(Looper.getMainLooper(), Clock.DEFAULT, new MultiCallback(player));
        listeners.add(new Player.Listener() {
            @Override public void onPlaybackSuppressionReasonChanged(int reason) { calls.add(reason); }
            @Override public void onTrackSelectionParametersChanged(TrackSelectionParameters changed) { calls.add(changed); }
            @Override public void onEvents(Player eventPlayer, Player.Events events) { calls.addAll(List.of(eventPlayer, events.size())); }
        });
        // queueEvent only records the event, and sendEvent flushes the queue. So suppression
        // reason 1 reaches the listener before the changed parameters, and the batch of both flags
        // (size 2) comes last once the looper runs.
        listeners.queueEvent(Player.EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED, new CommonActionHandler(new k3.r0_2(1)));
        listeners.sendEvent(Player.EVENT_TRACK_SELECTION_PARAMETERS_CHANGED, new MultiCallback(parameters));
        idle();
        assertEquals(List.of(1, parameters, player, 2), calls);
        player.release();
    }

    @Test
    public void codecScoreIsOneForASupportedFormatAndZeroOtherwise() {
        MediaCodecInfo aac = MediaCodecInfo.newInstance("c2.android.aac.decoder", "audio/mp4a-latm", "audio/mp4a-latm", null, false, true, false, false, false);
        // Score 1 when the format's sample MIME type matches what the codec info was built for
        // (audio/mp4a-latm), and 0 for opus.
        assertEquals(1, new MultiCallback(new Format.Builder().setSampleMimeType("audio/mp4a-latm").build()).f(aac));
        assertEquals(0, new MultiCallback(new Format.Builder().setSampleMimeType("audio/opus").build()).f(aac));
    }

    @Test
    public void overridesAreRestoredFromABundleKeyedByTrackGroup() {
        TrackGroup group = new TrackGroup("video", new Format.Builder().setSampleMimeType("video/avc").build());
        TrackSelectionOverride override = new TrackSelectionOverride(group, 0);
        Bundle bundle = new Bundle();
        // Overrides are stored as a bundle array list under key "0". The creator is expected to
        // rebuild a map from each override's track group to the override, and to give an empty map
        // when that key is absent.
        bundle.putParcelableArrayList("0", BundleableUtil.toBundleArrayList(List.of(override)));
        assertEquals(Map.of(group, override), ((u4.k_2) CursorMapper.OVERRIDES_CREATOR.fromBundle(bundle)).overrides);
        assertTrue(((u4.k_2) CursorMapper.OVERRIDES_CREATOR.fromBundle(new Bundle())).overrides.isEmpty());
    }

    @Test
    public void drmDispatcherTellsItsListenersTheKeysWereRemoved() {
        MediaPeriodId periodId = new MediaPeriodId(new Object());
        // withParameters fixes window index 3 and the period id, and the listener must receive
        // both back unchanged.
        DrmSessionEventListener.EventDispatcher dispatcher = new DrmSessionEventListener.EventDispatcher().withParameters(3, periodId);
        dispatcher.addEventListener(new Handler(Looper.getMainLooper()), new DrmSessionEventListener() {
            @Override public void onDrmKeysRemoved(int windowIndex, MediaPeriodId id) { calls.addAll(List.of(windowIndex, id)); }
        });
        // The consumer is expected to trigger the keys-removed notification. Delivery goes through
        // the handler, hence idle() before asserting.
        CursorMapper.DRM_EVENT_DISPATCHER.accept(dispatcher);
        idle();
        assertEquals(List.of(3, periodId), calls);
    }

    /**
     * A null key gives a null bundle, and a null value gives an empty bundle. Tasks.forResult
     * completes at once and Runnable::run executes the continuation inline, so the task is
     * finished on return. When the continuation fails, the exception's message is returned in
     * place of a token.
     */
    private static String token(String key, String value) {
        Bundle response = key == null ? null : new Bundle();
        if (value != null) response.putString(key, value);
        Task<String> task = Tasks.forResult(response).continueWith(Runnable::run, new MultiCallback(new q6.t_2()));
        return task.isSuccessful() ? task.getResult() : task.getException().getMessage();
    }

    @Test
    public void messagingTokenResponseGivesTheTokenOrItsError() {
        // The registration_id value comes back as the token, and the unregistered value comes back
        // as given. An error value of RST becomes INSTANCE_ID_RESET, while TOO_MANY_REGISTRATIONS
        // stays as it is. A missing value or a null bundle gives SERVICE_NOT_AVAILABLE.
        assertEquals("token-1", token("registration_id", "token-1"));
        assertEquals("gone", token("unregistered", "gone"));
        assertEquals("INSTANCE_ID_RESET", token("error", "RST"));
        assertEquals("TOO_MANY_REGISTRATIONS", token("error", "TOO_MANY_REGISTRATIONS"));
        assertEquals("SERVICE_NOT_AVAILABLE", token("error", null));
        assertEquals("SERVICE_NOT_AVAILABLE", token(null, null));
    }

    @Test
    public void serviceCompletionRunsOnTheMainLooper() {
        // onComplete posts to the main looper rather than calling back directly, so nothing is
        // recorded until idle() runs it.
        new CommonActionHandler((ServiceCallback) calls::add).onComplete(true);
        assertTrue(calls.isEmpty());
        idle();
        assertEquals(List.of(true), calls);
    }

    @Test
    public void volleyResponseIsHandedOnAsSuccess() throws Exception {
        JSONObject json = new JSONObject("{\"hits\":2}");
        ActivityResultCallback2 callback = new ActivityResultCallback2() {
            @Override public void onResult(boolean success, Object... results) { calls.addAll(List.of(success, results[0])); }
        };
        // MultiCallback wraps the app callback as the request's Volley listener. The error
        // listener does nothing because only the success path is driven.
        JsonObjectRequest request = new JsonObjectRequest("http://127.0.0.1/search", new MultiCallback(callback), error -> { });
        // ExecutorDelivery with Runnable::run delivers on the calling thread, so the callback has
        // already run when postResponse returns and no looper idling is needed.
        new ExecutorDelivery(Runnable::run).postResponse(request, Response.success(json, null));
        assertEquals(List.of(true, json), calls);
    }
}
