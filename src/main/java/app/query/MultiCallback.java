/*
 * Wraps one target whose type each method assumes through a cast. The roles are: a forgot-password
 * result relay, a reader of too-old event counts, forwarders of player events and track
 * parameters, a codec support check, a continuation that extracts a registration token, a search
 * restart, and a JSON response relay. onResult and onComplete move their work to the main thread,
 * while onResponse and the listener events call their targets directly on the calling thread.
 */
package app.query;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Response;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.gms.tasks.Continuation;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Task;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.ResultRunnable;
import com.belrito.base.activity.SearchRestartRunnable;
import com.belrito.base.service.ActivityResultCallback2;
import com.belrito.base.service.AddressResultCallback;
import com.belrito.base.util.CompletionCallback;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

public final class MultiCallback
		implements c0_2.b_2,
		ListenerSet.Event,
		AddressResultCallback,
		CompletionCallback,
		Response.Listener,
		ListenerSet.IterationFinishedEvent,
		Continuation {
	public final Object target;

	public MultiCallback(Object target) {
		this.target = target;
	}

	@Override
	public void onResult(boolean success, Object[] results) {
		CommonForgotPasswordActivity activity = (CommonForgotPasswordActivity) this.target;
		Objects.requireNonNull(activity);
		activity.runOnUiThread(new ResultRunnable(activity, success, results, 1));
	}

	@Override
	public Object apply(Object obj) {
		c0_2 store = (c0_2) this.target;
		Cursor cursor = (Cursor) obj;
		Objects.requireNonNull(store);
		// Each row holds a count in column 0 and a transport name in column 1, and each row is
		// recorded as MESSAGE_TOO_OLD drops. The method returns null once the cursor is exhausted.
		while (cursor.moveToNext()) {
			int count = cursor.getInt(0);
			String transportName = cursor.getString(1);
			store.h(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName);
		}
		return null;
	}

	@Override
	public void invoke(Object obj, FlagSet flags) {
		Player player = (Player) this.target;
		((Player.Listener) obj).onEvents(player, new Player.Events(flags));
	}

	/**
	 * Returns 1 when the codec supports the format and 0 when it does not. A failing decoder query
	 * returns -1, so callers can tell a query failure from a lack of support.
	 */
	public int f(Object obj) {
		Format format = (Format) this.target;
		MediaCodecInfo codecInfo = (MediaCodecInfo) obj;
		try {
			return codecInfo.isFormatSupported(format) ? 1 : 0;
		} catch (MediaCodecUtil.DecoderQueryException e) {
			return -1;
		}
	}

	@Override
	public Object then(Task task) throws Exception {
		// The target is only null-checked; the answer comes entirely from the task's Bundle.
		Objects.requireNonNull((q6.t_2) this.target);
		// getResult rethrows an IOException that the task failed with. Other failures surface as a
		// RuntimeExecutionException.
		Bundle result = (Bundle) ((Task<?>) task).getResult(IOException.class);
		if (result == null) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		// Order of checks: registration_id, then unregistered, then error. For example, error
		// "RST" throws INSTANCE_ID_RESET, error "TIMEOUT" throws IOException("TIMEOUT"), and a
		// Bundle with none of the three keys is logged and then throws SERVICE_NOT_AVAILABLE.
		String string = result.getString("registration_id");
		if (string == null) {
			string = result.getString("unregistered");
			if (string == null) {
				String error = result.getString("error");
				if ("RST".equals(error)) {
					throw new IOException("INSTANCE_ID_RESET");
				}
				if (error != null) {
					throw new IOException(error);
				}
				Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
				throw new IOException("SERVICE_NOT_AVAILABLE");
			}
		}
		return string;
	}

	@Override
	public void onComplete(boolean complete) {
		CommonSearchFilterActivity activity = (CommonSearchFilterActivity) this.target;
		Objects.requireNonNull(activity);
		// Only a true completion restarts the search; false is ignored.
		if (complete) {
			new Handler(Looper.getMainLooper()).post(new SearchRestartRunnable(activity, 2));
		}
	}

	@Override
	public void invoke(Object obj) {
		TrackSelectionParameters parameters = (TrackSelectionParameters) this.target;
		Player.Listener listener = (Player.Listener) obj;
		listener.onTrackSelectionParametersChanged(parameters);
	}

	/**
	 * Every response is reported as a success with its JSON object. A response that is not a
	 * JSONObject fails the cast.
	 */
	@Override
	public void onResponse(Object obj) {
		((ActivityResultCallback2) this.target).onResult(true, (JSONObject) obj);
	}
}
