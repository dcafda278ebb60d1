/*
 * Groups four roles behind one int kind. Only apply branches on kind. Kind 0 reads transport
 * context rows into a list, and every other kind encodes an event to protobuf bytes. accept and
 * fromBundle ignore kind, so the four shared instances differ only in what apply does.
 */
package app.query;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.Consumer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.encoders.proto.ProtobufEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/* Loads transport contexts from a cursor, encodes events to bytes, restores track overrides from a bundle and forwards DRM events. */
public final class CursorMapper
		implements Bundleable.Creator,
		c0_2.b_2,
		Consumer,
		Transformer {
	public static final CursorMapper TRANSPORT_CONTEXT_LOADER = new CursorMapper(0);
	public static final CursorMapper OVERRIDES_CREATOR = new CursorMapper(2);
	public static final CursorMapper DRM_EVENT_DISPATCHER = new CursorMapper(3);
	public static final CursorMapper EVENT_TRANSFORMER = new CursorMapper(4);
	public final int kind;

	public CursorMapper(int kind) {
		this.kind = kind;
	}

	/**
	 * Calls drmKeysRemoved on the dispatcher that is passed in.
	 */
	@Override
	public void accept(Object obj) {
		((DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved();
	}

	@Override
	public Object apply(Object obj) {
		// Any kind other than 0, including 2 and 3, takes the encoding branch.
		switch (this.kind) {
			case 0:
				Cursor cursor = (Cursor) obj;
				ArrayList contexts = new ArrayList<>();
				// Column 0 is never read, and each row yields one context, so an empty cursor
				// gives an empty list.
				while (cursor.moveToNext()) {
					TransportContext.Builder builder = TransportContext.builder();
					builder.setBackendName(cursor.getString(1));
					// valueOf maps the stored int back to a Priority. It is the reverse of the
					// PriorityMapping.toInt used when context rows are inserted.
					builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
					String string = cursor.getString(3);
					// A null extras column stays null. Otherwise it is decoded with Base64.DEFAULT,
					// matching how extras are stored on insert.
					byte[] extras = string == null ? null : Base64.decode(string, Base64.DEFAULT);
					builder.setExtras(extras);
					contexts.add(builder.build());
				}
				return contexts;
			default:
				r6.b_2 event = (r6.b_2) obj;
				Objects.requireNonNull(event);
				ProtobufEncoder encoder = q6.y_2.a;
				Objects.requireNonNull(encoder);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// An IOException from encode is swallowed, so the method returns whatever bytes
				// were written up to that point, possibly none.
				try {
					encoder.encode(event, byteArrayOutputStream);
				} catch (IOException ignored) {
				}
				return byteArrayOutputStream.toByteArray();
		}
	}

	@Override
	public Bundleable fromBundle(Bundle bundle) {
		Bundleable.Creator overrideCreator = TrackSelectionOverride.CREATOR;
		// The key is Integer.toString(0, 36), which is "0". A missing list becomes an empty list
		// and then an empty map, never null.
		ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
		List overrides = parcelableArrayList == null ? ImmutableList.of() : BundleableUtil.fromBundleList(overrideCreator, parcelableArrayList);
		ImmutableMap.Builder mapBuilder = ImmutableMap.builderWithExpectedSize(4);
		// Overrides are keyed by their track group. ImmutableMap.Builder rejects duplicate keys,
		// so two overrides for one group make build throw. The expected size of 4 is only a
		// capacity hint.
		for (int index = 0; index < overrides.size(); index++) {
			TrackSelectionOverride override = (TrackSelectionOverride) overrides.get(index);
			mapBuilder.put(override.mediaTrackGroup, override);
		}
		return new u4.k_2(mapBuilder.build());
	}
}
