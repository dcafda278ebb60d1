// Stands in for the Storefront SDK's query answer: the data object and the errors of the JSON answer.
package api;

import com.shopify.graphql.support.Error;

import graphql.ResponseObject;

import java.util.List;

public class QueryResponse {
    public final ResponseObject data;
    public final List<Error> errors;

    public QueryResponse(ResponseObject data, List<Error> errors) {
        this.data = data;
        this.errors = errors;
    }
}
