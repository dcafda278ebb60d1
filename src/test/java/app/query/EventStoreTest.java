/*
 * Drives the store built by store() through persist, the client-metrics calls, loadActiveContexts,
 * getNextCallTime and cleanUp on Robolectric's Android runtime. Each test then reads the tables
 * back with raw SQL through text() to check what was written. The now field acts as the store's
 * clock: the store reads it through a lambda on every call, so a test moves time by assigning now
 * between calls. The last test checks the exact bytes that CursorMapper.EVENT_TRANSFORMER returns
 * for one client event.
 */
package app.query;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;

import com.google.android.datatransport.*;
import com.google.android.datatransport.runtime.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    /**
     * The clock value the lambda in store() hands out. Assignments made after construction are
     * seen by later calls, which is how the time-window test moves from 1,000,000 to 1,500,000 ms.
     */
    private long now = 1_000_000L;
    private final TransportContext context = TransportContext.builder().setBackendName("cct")
            .setPriority(Priority.HIGHEST).setExtras(new byte[] {1, 2, 3}).build();

    /**
     * Builds a fresh store for each test, and only the first Config value varies: 1 forces a full
     * store, while 10,000,000 leaves room for every event here.
     */
    private c0_2 store(long maxSize) {
        return new c0_2(RuntimeEnvironment.getApplication(), null, () -> now, new c0_2.Config(maxSize, 1000, 1000));
    }

    /**
     * Payloads are zero-filled arrays of the given size, so only their length matters in the SQL
     * checks. Every event carries the same country=GB metadata pair.
     */
    private static EventInternal event(String transportName, int payloadSize, long eventMillis) {
        return EventInternal.builder().setTransportName(transportName).setEventMillis(eventMillis).setUptimeMillis(5)
                .setEncodedPayload(new EncodedPayload(Encoding.of("proto"), new byte[payloadSize])).addMetadata("country", "GB").build();
    }

    /**
     * Returns the first column of the first row as a string, which is why the queries below join
     * all rows with group_concat into one comparable value.
     */
    private static String text(c0_2 store, String sql) {
        return DatabaseUtils.stringForQuery(store.getReadableDatabase(), sql, null);
    }

    @Test
    public void persistStoresContextOncePayloadInlineOrInChunksAndMetadata() {
        c0_2 store = store(10_000_000);
        assertEquals(1, store.persist(context, event("orders", 2500, now)));
        assertEquals(2, store.persist(context, event("orders", 10, now)));
        assertEquals("1", text(store, "SELECT COUNT(*) FROM transport_contexts"));
        // The 2500-byte event is stored with inline 0 and a zero-length payload column, while the
        // 10-byte event keeps its 10 bytes inline.
        assertEquals("0 0,1 10", text(store, "SELECT group_concat(inline || ' ' || length(payload)) FROM events"));
        // The 2500 bytes are split as 1000 + 1000 + 500 across three chunk rows numbered from 1.
        assertEquals("1:1000,2:1000,3:500", text(store, "SELECT group_concat(sequence_num || ':' || length(bytes)) FROM event_payloads WHERE event_id = 1"));
        assertEquals("1 country GB,2 country GB", text(store, "SELECT group_concat(event_id || ' ' || name || ' ' || value) FROM event_metadata"));
    }

    @Test
    public void fullStoreDropsTheEventAsCacheFullAndTheTimeWindowRunsFromTheLastUploadWhichTheResetStamps() {
        c0_2 store = store(1);
        // With a maximum size of 1, persist returns -1 and nothing lands in events. One drop is
        // counted for the orders log source under reason 2.
        assertEquals(-1, store.persist(context, event("orders", 10, now)));
        assertEquals("0", text(store, "SELECT COUNT(*) FROM events"));
        assertEquals("orders 2 1", text(store, "SELECT log_source || ' ' || reason || ' ' || events_dropped_count FROM log_event_dropped"));
        // After the clock moves, the window's end follows the current time while its start stays
        // at 1,000,000, the clock value the store was created and used with.
        now = 1_500_000L;
        assertEquals(1_000_000L, store.getTimeWindow().getStartMs());
        assertEquals(1_500_000L, store.getTimeWindow().getEndMs());
        // Resetting clears the drop counts and moves the window start to the clock's current
        // 1,500,000.
        store.resetClientMetrics();
        assertEquals("0", text(store, "SELECT COUNT(*) FROM log_event_dropped"));
        assertEquals(1_500_000L, store.getTimeWindow().getStartMs());
    }

    @Test
    public void activeContextsNextCallTimeAndCleanUp() {
        c0_2 store = store(10_000_000);
        TransportContext plain = TransportContext.builder().setBackendName("cct").setPriority(Priority.DEFAULT).build();
        // Four events go into two contexts. Three are stamped 5000 ms in the past and one at now,
        // and the 2500-byte event is the one that produces payload chunks.
        store.persist(context, event("orders", 10, now - 5000));
        store.persist(plain, event("orders", 2500, now - 5000));
        store.persist(plain, event("views", 10, now - 5000));
        store.persist(plain, event("views", 10, now));
        assertEquals(Set.of(context, plain), new HashSet<>(store.loadActiveContexts()));

        // A backend that has never been given events yields a next call time of 0.
        assertEquals(0, store.getNextCallTime(TransportContext.builder().setBackendName("other").build()));

        // The 3 removed events are counted per log source (two orders, one views) under reason 1.
        // Removing the chunked event also leaves no rows in event_payloads.
        assertEquals(3, store.cleanUp());
        assertEquals("orders 1 2,views 1 1", text(store,
                "SELECT group_concat(log_source || ' ' || reason || ' ' || events_dropped_count) FROM log_event_dropped"));
        assertEquals("0", text(store, "SELECT COUNT(*) FROM event_payloads"));
    }

    @Test
    public void clientEventIsEncodedAsProtobuf() {
        byte[] bytes = (byte[]) CursorMapper.EVENT_TRANSFORMER.apply(new r6.b_2("m1", "com.belrito"));
        assertEquals("\n\2m1\22\13com.belrito", new String(bytes));
    }
}
