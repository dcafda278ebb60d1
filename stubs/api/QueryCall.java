// Stands in for the Storefront SDK's query call: a query sent to the shop, answered to a callback.
package api;

public interface QueryCall {
    void enqueue(Callback callback);

    interface Callback {
        void onResponse(QueryResponse response);

        void onFailure(Exception error);
    }
}
