/*
 * Holds three untyped values whose meaning depends on the method called. apply treats them as a
 * store, an event and a transport context. It checks the database size, finds or inserts the
 * context row, then writes the event row, any payload chunks and one metadata row per entry, and
 * returns the new event id, or -1 when the cache is full. b treats them as an access token, an
 * existing address and an address input, and writes a customerAddressUpdate mutation.
 */
package app.query;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.Arrays;
import java.util.Map;

/* Stores an event with its payload and metadata, or builds the customer address update mutation. */
public final class EventInserter
		implements c0_2.b_2, v9.o_2.t7_2 {
	public final Object first;
	public final Object second;
	public final Object third;

	public EventInserter(
			Object first,
			Object second,
			Object third
	) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public Object apply(Object obj) {
		c0_2 store = (c0_2) this.first;
		EventInternal event = (EventInternal) this.second;
		TransportContext transportContext = (TransportContext) this.third;
		SQLiteDatabase database = (SQLiteDatabase) obj;
		// Size in bytes is page_size times page_count. For example, 4096-byte pages times 2500
		// pages is 10,240,000. Reaching the limit from store.j.e() exactly already counts as full,
		// because the comparison uses >=.
		long pageCount = store.j().compileStatement("PRAGMA page_count").simpleQueryForLong();
		long databaseSize = store.j().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
		long maxSize = store.j.e();
		Long result;
		if (databaseSize >= maxSize) {
			// A full cache records one dropped event for this transport with reason CACHE_FULL and
			// writes no rows.
			store.h(1L, LogEventDropped.Reason.CACHE_FULL, event.getTransportName());
			result = -1L;
		} else {
			// The existing context row is reused. Otherwise a new one is inserted with
			// next_request_ms 0. extras is stored only when non-null, encoded with Base64.DEFAULT.
			Long existingContextId = store.z(database, transportContext);
			long contextId;
			if (existingContextId != null) {
				contextId = existingContextId;
			} else {
				ContentValues contextValues = new ContentValues();
				contextValues.put("backend_name", transportContext.getBackendName());
				contextValues.put("priority", PriorityMapping.toInt(transportContext.getPriority()));
				contextValues.put("next_request_ms", 0);
				if (transportContext.getExtras() != null) {
					contextValues.put("extras", Base64.encodeToString(transportContext.getExtras(), Base64.DEFAULT));
				}
				contextId = database.insert("transport_contexts", null, contextValues);
			}
			// Example: with a limit of 80,000, a 200,000-byte payload is not inline. ceil(200000 /
			// 80000) gives 3 chunks of 80,000, 80,000 and 40,000 bytes, numbered 1 to 3.
			int maxBlobSize = store.j.d();
			byte[] payload = event.getEncodedPayload().getBytes();
			// Small payloads are stored inline, larger ones are split into chunks.
			boolean inline = payload.length <= maxBlobSize;
			ContentValues eventValues = new ContentValues();
			eventValues.put("context_id", contextId);
			eventValues.put("transport_name", event.getTransportName());
			eventValues.put("timestamp_ms", event.getEventMillis());
			eventValues.put("uptime_ms", event.getUptimeMillis());
			eventValues.put("payload_encoding", event.getEncodedPayload().getEncoding().getName());
			eventValues.put("code", event.getCode());
			eventValues.put("num_attempts", 0);
			eventValues.put("inline", inline);
			// A chunked event keeps an empty payload column, and its bytes exist only in
			// event_payloads under this event's id.
			eventValues.put("payload", inline ? payload : new byte[0]);
			// The returned row id links every payload chunk and metadata row back to this event
			// and becomes the method's result.
			long insert = database.insert("events", null, eventValues);
			if (!inline) {
				int chunkCount = (int) Math.ceil((double) payload.length / maxBlobSize);
				int chunk = 1;
				while (chunk <= chunkCount) {
					// Each chunk covers [(chunk-1)*maxBlobSize, chunk*maxBlobSize), cut off at the
					// payload length, so the last chunk may be shorter.
					byte[] bytes = Arrays.copyOfRange(payload, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, payload.length));
					ContentValues values = new ContentValues();
					values.put("event_id", insert);
					// sequence_num starts at 1 and rises by one per chunk, which gives the order
					// for reassembly.
					values.put("sequence_num", chunk);
					values.put("bytes", bytes);
					database.insert("event_payloads", null, values);
					chunk++;
				}
			}
			// One event_metadata row per entry.
			for (Map.Entry<String, String> entry : event.getMetadata().entrySet()) {
				ContentValues values = new ContentValues();
				values.put("event_id", insert);
				values.put("name", entry.getKey());
				values.put("value", entry.getValue());
				database.insert("event_metadata", null, values);
			}
			result = insert;
		}
		return result;
	}

	/**
	 * Produces customerAddressUpdate(customerAccessToken:…,id:…,address:…). The token and id are
	 * written through y9.g_2.a, and addressInput writes its own text into the same buffer.
	 */
	@Override
	public void b(v9.o_2.s7_2 mutation) {
		String accessToken = (String) this.first;
		v9.o_2.c6_2 address = (v9.o_2.c6_2) this.second;
		v9.o_2.f6_2 addressInput = (v9.o_2.f6_2) this.third;
		y9.e_2 id = address.getId();
		mutation.b("customerAddressUpdate");
		mutation.a.append('(');
		mutation.a.append("customerAccessToken");
		mutation.a.append(':');
		y9.g_2.a(mutation.a, accessToken.toString());
		mutation.a.append(',');
		mutation.a.append("id");
		mutation.a.append(':');
		y9.g_2.a(mutation.a, id.a);
		mutation.a.append(',');
		mutation.a.append("address");
		mutation.a.append(':');
		addressInput.a(mutation.a);
		mutation.a.append(')');
		mutation.a.append('{');
		StringBuilder addressBuilder = mutation.a;
		addressBuilder.append("customerAddress");
		addressBuilder.append('{');
		v9.o_2.g6_2 addressQuery = new v9.o_2.g6_2(addressBuilder);
		addressQuery.d();
		// The customerAddress selection lists formattedArea and the address fields, then
		// customerUserErrors with code, field and message.
		addressQuery.b("formattedArea");
		androidx.constraintlayout.core.state.p_2.a(addressQuery, "company", "address1", "countryCodeV2", "address2");
		androidx.constraintlayout.core.state.p_2.a(addressQuery, "city", "province", "country", "firstName");
		androidx.constraintlayout.core.state.p_2.a(addressQuery, "lastName", "name", "phone", "zip");
		a6.c_2.b(addressBuilder, '}', ',', "customerUserErrors", '{');
		androidx.constraintlayout.core.state.l_2.a(addressBuilder, "code", ',', "field", ',');
		addressBuilder.append("message").append('}');
		// Balances the '{' written after the argument list.
		mutation.a.append('}');
	}
}
