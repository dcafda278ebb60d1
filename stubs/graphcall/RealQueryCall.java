// Stands in for the Storefront SDK's query call: sends on a background thread, hands the answer to the callback.
package graphcall;

import api.QueryCall;

public class RealQueryCall implements QueryCall {
    final GraphClient client;
    public final v9.o_2.ga_2 query;

    RealQueryCall(GraphClient client, v9.o_2.ga_2 query) {
        this.client = client;
        this.query = query;
    }

    @Override
    public void enqueue(Callback callback) {
        Thread thread = new Thread(() -> {
            api.QueryResponse response;
            try {
                response = client.post(query.a.toString());
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onResponse(response);
        }, "graph-call");
        thread.setDaemon(true);
        thread.start();
    }

    public void c(Callback callback) {
        enqueue(callback);
    }
}
