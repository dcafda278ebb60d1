/*
 * Writes a pageByHandle selection into query.a: the handle goes through y9.g_2.a between the
 * opening text and the id, handle, title and body fields.
 */
package queries;

public class PageByHandleQuery implements v9.o_2.ha_2 {
    private final String handle;

    public PageByHandleQuery(String handle) {
        this.handle = handle;
    }

    @Override
    public void c(v9.o_2.ga_2 query) {
        query.a.append("pageByHandle(handle:");
        y9.g_2.a(query.a, handle);
        query.a.append("){id,handle,title,body}");
    }
}
