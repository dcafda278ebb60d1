/*
 * Stores transport events in a local SQLite database. The tables hold transport contexts, events,
 * numbered payload chunks, event metadata, per-source counts of dropped log events and a single
 * row with the last metrics upload time. Most reads and writes pass through inTransaction and
 * tryWithCursor. inTransaction runs a function on the writable database and commits only when that
 * function returns normally. tryWithCursor closes a cursor after mapping it. Building events and
 * mapping rows are handed to helper objects such as EventInserter and the cursor mappers, and
 * Config sets the event age at which cleanUp deletes rows.
 */
package app.query;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.List;

public class c0_2 extends SQLiteOpenHelper {
	public static final Encoding l = Encoding.of("proto");

	/**
	 * A single-method function type, used both for transaction bodies and for cursor mappers.
	 */
	public interface b_2<T, U> {
		U apply(T t);
	}

	/**
	 * cleanUp reads eventCleanUpAgeMs directly; the two size limits are only exposed through e()
	 * and d().
	 */
	public static final class Config {
		final long maxStorageSizeInBytes;
		final int maxBlobByteSizePerRow;
		final long eventCleanUpAgeMs;

		public Config(long maxStorageSizeInBytes, int maxBlobByteSizePerRow, long eventCleanUpAgeMs) {
			this.maxStorageSizeInBytes = maxStorageSizeInBytes;
			this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
			this.eventCleanUpAgeMs = eventCleanUpAgeMs;
		}

		public long e() {
			return maxStorageSizeInBytes;
		}

		public int d() {
			return maxBlobByteSizePerRow;
		}
	}

	public final Clock h;
	public final Config j;

	public c0_2(Context context, String name, Clock clock, Config config) {
		// The database version is fixed at 1. The null cursor factory means SQLite's default
		// cursor is used.
		super(context, name, null, 1);
		this.h = clock;
		this.j = config;
	}

	@Override
	public void onConfigure(SQLiteDatabase database) {
		// SQLite leaves foreign keys off by default, and this hook runs on every open. Turning
		// them on here is what makes the ON DELETE CASCADE clauses take effect. Deleting an event
		// then also removes its payload chunks and metadata, and deleting a context removes its
		// events.
		database.setForeignKeyConstraintsEnabled(true);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// onCreate runs only when the database file is first created. Events reference a context,
		// and payloads and metadata reference an event, so each table depends on the one before
		// it.
		database.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
		database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL REFERENCES transport_contexts(_id) ON DELETE CASCADE, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, inline BOOLEAN NOT NULL DEFAULT 1)");
		// The primary key (sequence_num, event_id) allows several numbered byte rows per event,
		// with at most one row per number.
		database.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL REFERENCES events(_id) ON DELETE CASCADE, bytes BLOB NOT NULL, PRIMARY KEY (sequence_num, event_id))");
		database.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL REFERENCES events(_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)");
		// The (log_source, reason) primary key keeps one counter row per pair, which the
		// update-or-insert in h relies on.
		database.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
		database.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER PRIMARY KEY)");
		// Seeds global_log_event_state with a single row holding the creation time, so the first
		// getTimeWindow has a stored start time to read.
		ContentValues state = new ContentValues();
		state.put("last_metrics_upload_ms", h.getTime());
		database.insert("global_log_event_state", null, state);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	public SQLiteDatabase j() {
		// Opens or creates the database on the first call. SQLiteOpenHelper keeps the opened
		// instance, so later calls reuse it.
		return getWritableDatabase();
	}

	<T> T inTransaction(b_2<SQLiteDatabase, T> function) {
		// setTransactionSuccessful is reached only if the function returns without throwing.
		// endTransaction in the finally block then commits, or rolls back if the function threw,
		// and the exception still propagates to the caller.
		SQLiteDatabase database = j();
		database.beginTransaction();
		try {
			T result = function.apply(database);
			database.setTransactionSuccessful();
			return result;
		} finally {
			database.endTransaction();
		}
	}

	static <T> T tryWithCursor(Cursor cursor, b_2<Cursor, T> function) {
		// The cursor is closed whether the mapper returns or throws, so the mapper's result must
		// not keep using the cursor.
		try {
			return function.apply(cursor);
		} finally {
			cursor.close();
		}
	}

	@SuppressWarnings("unchecked")
	public long persist(TransportContext transportContext, EventInternal event) {
		// Inserts the event inside one transaction through EventInserter and returns the Long that
		// EventInserter produces.
		return (Long) inTransaction(new EventInserter(this, event, transportContext));
	}

	@SuppressWarnings("unchecked")
	public List<TransportContext> loadActiveContexts() {
		// Returns only contexts that have at least one stored event. The join with events drops
		// contexts with no events, and DISTINCT collapses the duplicate join rows, so a context
		// with five events appears once.
		return (List<TransportContext>) inTransaction(database -> tryWithCursor(database.rawQuery(
				"SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
				new String[0]), CursorMapper.TRANSPORT_CONTEXT_LOADER));
	}

	@SuppressWarnings("unchecked")
	public long getNextCallTime(TransportContext transportContext) {
		// Matches on backend name and priority only, runs outside a transaction, and leaves the
		// mapping of the row to CheckoutQueryBuilder.CART_QUERY.
		return (Long) tryWithCursor(j().rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
				new String[] {transportContext.getBackendName(), priority(transportContext)}), CheckoutQueryBuilder.CART_QUERY);
	}

	public int cleanUp() {
		// The cutoff is the current time minus eventCleanUpAgeMs. For example, a clock of
		// 90,000,000 ms and an age of 86,400,000 ms give a cutoff of 3,600,000, and every event
		// stamped earlier than that expires.
		String[] selectionArgs = {String.valueOf(h.getTime() - j.eventCleanUpAgeMs)};
		return inTransaction(database -> {
			// Before deleting, the expired events are counted per transport_name and passed to
			// MultiCallback. This happens in the same transaction as the delete, so the counts
			// cover exactly the rows removed.
			tryWithCursor(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", selectionArgs),
					new MultiCallback(this));
			// Returns the number of deleted event rows; their payload chunks and metadata go with
			// them through the cascades.
			return database.delete("events", "timestamp_ms < ?", selectionArgs);
		});
	}

	public TimeWindow getTimeWindow() {
		// The clock is read once, before the transaction, and that value goes to TimedRowMapper
		// together with the cursor over last_metrics_upload_ms.
		long currentTime = h.getTime();
		return (TimeWindow) inTransaction(database -> tryWithCursor(database.rawQuery(
				"SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new TimedRowMapper(currentTime)));
	}

	@SuppressWarnings("unchecked")
	public void resetClientMetrics() {
		// Runs CommonActionHandler in a single transaction and discards its result.
		inTransaction(new CommonActionHandler(this));
	}

	/**
	 * Adds count to the dropped-event counter for the (logSource, reason) pair, with the reason
	 * stored as its proto number. A SELECT 1 probe chooses between incrementing the existing row
	 * and inserting a new one. For example, calls with counts 3 and then 4 for the same pair leave
	 * one row holding 7.
	 */
	public void h(long count, LogEventDropped.Reason reason, String logSource) {
		SQLiteDatabase database = j();
		String[] selectionArgs = {logSource, Integer.toString(reason.getNumber())};
		if (tryWithCursor(database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", selectionArgs), Cursor::moveToNext)) {
			// The increment is written in SQL with bound arguments, so it adds to whatever value
			// is stored at that moment.
			database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
					new Object[] {count, logSource, reason.getNumber()});
		} else {
			ContentValues values = new ContentValues();
			values.put("log_source", logSource);
			values.put("reason", reason.getNumber());
			values.put("events_dropped_count", count);
			database.insert("log_event_dropped", null, values);
		}
	}

	/**
	 * Returns the _id of the context row with the same backend name, priority and extras, or null
	 * when there is none. SQL "=" never matches NULL, so a context without extras needs the "is
	 * null" form. The Base64 extras argument is added only in the other case, so placeholders and
	 * arguments stay equal in number: two with null extras, three otherwise.
	 */
	public Long z(SQLiteDatabase database, TransportContext transportContext) {
		// List.of returns an immutable list, so it is copied into an ArrayList before the extras
		// argument can be added. List.of also rejects null, so a null backend name throws here.
		List<String> selectionArgs = new ArrayList<>(List.of(transportContext.getBackendName(), priority(transportContext)));
		if (transportContext.getExtras() != null) {
			// Extras are compared in their Base64.DEFAULT text form, line breaks included, so a
			// stored value only matches if it was encoded the same way.
			selectionArgs.add(Base64.encodeToString(transportContext.getExtras(), Base64.DEFAULT));
		}
		String selection = "backend_name = ? and priority = ? and extras " + (transportContext.getExtras() == null ? "is null" : "= ?");
		return tryWithCursor(database.query("transport_contexts", new String[] {"_id"}, selection, selectionArgs.toArray(new String[0]), null, null, null),
				cursor -> cursor.moveToNext() ? cursor.getLong(0) : null);
	}

	/**
	 * Priority is stored and queried as the integer from PriorityMapping, written as a decimal
	 * string so it can serve as a selection argument.
	 */
	private static String priority(TransportContext transportContext) {
		return String.valueOf(PriorityMapping.toInt(transportContext.getPriority()));
	}
}
