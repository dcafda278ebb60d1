/*
 * Adapts one stored object to several unrelated callback interfaces, and each method casts target
 * to the type it expects. The methods write a password-recovery mutation or a node-by-id query,
 * post completion results to the main thread, forward playback suppression and toolbar clicks,
 * serve a component, and reset dropped-event state in a database. Calling a method whose cast does
 * not match the stored object throws ClassCastException. create is the one method that does no
 * cast.
 */
package app.query;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.base.activity.BasketReloadRunnable;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.service.NodeFieldsDefinition;
import com.belrito.base.service.ServiceCallback;
import com.belrito.base.service.ServiceCallbackRunnable;
import com.belrito.base.util.CompletionCallback;
import com.belrito.base.util.UpdateCallback;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.shopify.checkoutsheetkit.CheckoutDialog;

import java.util.Objects;

public final class CommonActionHandler
		implements CompletionCallback,
		ListenerSet.Event,
		v9.o_2.ha_2,
		v9.o_2.t7_2,
		ComponentFactory,
		UpdateCallback,
		Toolbar.OnMenuItemClickListener,
		c0_2.b_2 {
	public final Object target;

	public CommonActionHandler(Object target) {
		this.target = target;
	}

	/**
	 * Writes customerRecover(email:…) with a selection of customerUserErrors holding code, field
	 * and message. The email is written through y9.g_2.a between ':' and ')'.
	 */
	@Override
	public void b(v9.o_2.s7_2 mutation) {
		String email = (String) this.target;
		mutation.b("customerRecover");
		mutation.a.append('(');
		mutation.a.append("email");
		mutation.a.append(':');
		y9.g_2.a(mutation.a, email.toString());
		mutation.a.append(')');
		mutation.a.append('{');
		androidx.constraintlayout.core.state.l_2.a(mutation.a, "customerUserErrors", '{', "code", ',');
		androidx.constraintlayout.core.state.l_2.a(mutation.a, "field", ',', "message", '}');
		mutation.a.append('}');
	}

	/**
	 * Writes node(id:…), taking the id from id.a, and fills its selection from a fresh
	 * NodeFieldsDefinition through a wrapper on the same buffer.
	 */
	@Override
	public void c(v9.o_2.ga_2 node) {
		y9.e_2 id = (y9.e_2) this.target;
		node.b("node");
		node.a.append('(');
		node.a.append("id");
		node.a.append(':');
		y9.g_2.a(node.a, id.a);
		node.a.append(')');
		node.a.append('{');
		new v9.o_2.v7_2(node.a).e(new NodeFieldsDefinition());
		node.a.append('}');
	}

	/**
	 * requireNonNull fails on the caller's thread. Without it, a null callback would only fail
	 * later, when the runnable runs on the main looper.
	 */
	@Override
	public void onComplete(boolean complete) {
		ServiceCallback callback = (ServiceCallback) this.target;
		Objects.requireNonNull(callback);
		new Handler(Looper.getMainLooper()).post(new ServiceCallbackRunnable(callback, complete));
	}

	@Override
	public void invoke(Object obj) {
		k3.r0_2 playbackInfo = (k3.r0_2) this.target;
		((Player.Listener) obj).onPlaybackSuppressionReasonChanged(playbackInfo.m);
	}

	/**
	 * Returns the same target instance for every request and ignores the container.
	 */
	@Override
	public Object create(ComponentContainer container) {
		return this.target;
	}

	/**
	 * store must be non-null before store.h is read. The method returns null, so callers get no
	 * result beyond the database changes.
	 */
	@Override
	public Object apply(Object obj) {
		c0_2 store = (c0_2) this.target;
		SQLiteDatabase database = (SQLiteDatabase) obj;
		Objects.requireNonNull(store);
		// Dropped-event rows are cleared first, then the upload time is stamped. The value from
		// store.h.getTime() is concatenated into the SQL text.
		database.compileStatement("DELETE FROM log_event_dropped").execute();
		database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.h.getTime()).execute();
		return null;
	}

	/**
	 * The boolean from CheckoutDialog.d is returned to the toolbar as its handled-or-not answer.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		return CheckoutDialog.d((CheckoutDialog) this.target, menuItem);
	}

	/**
	 * The basket reload is queued on the UI thread whether updated is true or false.
	 */
	@Override
	public void onUpdate(boolean updated) {
		CommonBasketActivity basketActivity = (CommonBasketActivity) this.target;
		Objects.requireNonNull(basketActivity);
		basketActivity.runOnUiThread(new BasketReloadRunnable(basketActivity, 1));
	}
}
