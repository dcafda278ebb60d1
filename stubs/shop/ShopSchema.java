// Stands in for the Storefront SDK's order connection under the name the orders screen uses.
package shop;

import graphql.ResponseObject;

import java.util.List;

public final class ShopSchema {
    public static class OrderList extends ResponseObject {
        public List<ResponseObject> getOrders() {
            return nodes();
        }
    }
}
