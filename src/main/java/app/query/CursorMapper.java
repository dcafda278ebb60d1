package app.query;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;

import app.query.c0_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/* Loads transport contexts from a cursor, encodes events to bytes, restores track overrides from a bundle and forwards DRM events. */
public final class CursorMapper
		implements com.google.android.exoplayer2.f_2.a_2,
		c0_2.b_2,
		w4.g_2,
		com.google.crypto.tink.internal.d_2.a_2,
		w2.g_2 {
	public static final CursorMapper TRANSPORT_CONTEXT_LOADER = new CursorMapper(0);
	public static final CursorMapper OVERRIDES_CREATOR = new CursorMapper(2);
	public static final CursorMapper DRM_EVENT_DISPATCHER = new CursorMapper(3);
	public static final CursorMapper EVENT_TRANSFORMER = new CursorMapper(4);
	public final int kind;

	public CursorMapper(int kind) {
		this.kind = kind;
	}

	@Override
	public void accept(Object obj) {
		((com.google.android.exoplayer2.drm.b_2.a_2) obj).c();
	}

	/**
	 * Only kind 0 reads transport contexts; every other kind, including 2 and 3, takes the
	 * encoding branch.
	 */
	@Override
	public Object apply(Object obj) {
		switch (this.kind) {
			case 0:
				Cursor cursor = (Cursor) obj;
				w2.c_2 encoding = c0_2.l;
				ArrayList contexts = new ArrayList<>();
				while (cursor.moveToNext()) {
					z2.q_2.a_2 builder = z2.q_2.a();
					builder.b(cursor.getString(1));
					// Columns 1 to 3 supply backend name, priority and extras; column 0 is not
					// read.
					builder.c(j3.a_2.b(cursor.getInt(2)));
					String string = cursor.getString(3);
					// A null extras column stays null. Otherwise it is decoded with Base64 flag 0,
					// matching how extras are stored on insert.
					byte[] extras = string == null ? null : Base64.decode(string, 0);
					z2.i_2.b_2 contextBuilder = (z2.i_2.b_2) builder;
					contextBuilder.b = extras;
					contexts.add(contextBuilder.a());
				}
				return contexts;
			default:
				r6.b_2 event = (r6.b_2) obj;
				Objects.requireNonNull(event);
				f6.e_2 encoder = q6.y_2.a;
				Objects.requireNonNull(encoder);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				try {
					encoder.a(event, byteArrayOutputStream);
				} catch (IOException ignored) {
				}
				return byteArrayOutputStream.toByteArray();
		}
	}

	@Override
	public com.google.android.exoplayer2.f_2 g(Bundle bundle) {
		u4.k_2 emptyOverrides = u4.k_2.h;
		com.google.android.exoplayer2.f_2.a_2 overrideCreator = u4.k_2.b_2.i;
		// Integer.toString(0, 36) is "0", the key the overrides list is read from.
		ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
		com.google.common.collect.a_2 emptyList = com.google.common.collect.r_2.h;
		List overrides = w4.c_2.b(overrideCreator, parcelableArrayList, com.google.common.collect.j0_2.k);
		com.google.common.collect.s_2.a_2 mapBuilder = new com.google.common.collect.s_2.a_2<>(4);
		for (int index = 0; index < overrides.size(); index++) {
			u4.k_2.b_2 override = (u4.k_2.b_2) overrides.get(index);
			mapBuilder.d(override.a, override);
		}
		return new u4.k_2(mapBuilder.b());
	}
}
