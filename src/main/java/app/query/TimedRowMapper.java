package app.query;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

/* Builds a time window from the first cursor value up to the stored time. */
public final class TimedRowMapper
		implements c0_2.b_2 {
	public final long endMs;

	public TimedRowMapper(long endMs) {
		this.endMs = endMs;
	}

	@Override
	public final Object apply(Object obj) {
		Cursor cursor = (Cursor) obj;
		// Expects at least one row, because the result of moveToNext is not checked.
		cursor.moveToNext();
		return TimeWindow.newBuilder().setStartMs(cursor.getLong(0)).setEndMs(this.endMs).build();
	}
}
