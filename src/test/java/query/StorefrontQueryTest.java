/*
 * Checks the GraphQL text that the app's query definitions write for products, blog articles, an
 * address update and customer recovery, then sends one node query through the app's graph client.
 * Every text goes through text, which also checks bracket balance, and is compared by prefix, or
 * in full for the recovery mutation.
 */
package query;

import static org.junit.Assert.*;

import com.belrito.*;
import com.belrito.base.activity.*;
import com.belrito.base.model.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.*;
import java.util.function.Consumer;

import api.*;
import app.query.*;
import graphql.ResponseObject;
import io.realm.Realm;
import storefront.StorefrontSchema;

@RunWith(RobolectricTestRunner.class)
public class StorefrontQueryTest {
    /**
     * Running counts of braces and parentheses fail the test if either drops below zero; since
     * both then stay nonnegative, a zero sum at the end means each one is balanced.
     */
    static String text(Consumer<StringBuilder> builder) {
        StringBuilder text = new StringBuilder();
        builder.accept(text);
        int braces = 0, parentheses = 0;
        for (char c : text.toString().toCharArray()) {
            braces += c == '{' ? 1 : c == '}' ? -1 : 0;
            parentheses += c == '(' ? 1 : c == ')' ? -1 : 0;
            assertTrue(text.toString(), braces >= 0 && parentheses >= 0);
        }
        assertEquals(text.toString(), 0, braces + parentheses);
        return text.toString();
    }

    @Test
    public void productsPageWritesPageSizeSortKeyReverseAndCursorEachOnlyWhenSet() {
        ProductSortOption option = new ProductSortOption();
        // With no sort key, stored page size or cursor, products takes no argument list.
        assertTrue(text(sb -> sb.append(Schema.query(null, new MultiCallbackHandler(option, null)).buffer))
                .startsWith("{products{pageInfo{"));
        AppConfig config = new AppConfig();
        config.pageSize = 20;
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(config));
        option.sortKey = Schema.ProductSortKeys.PRICE;
        option.reverse = true;
        // The expected order is first, sortKey, reverse, after, with the page size expected from
        // the stored AppConfig and the quote in c"1 escaped.
        assertTrue(text(sb -> sb.append(Schema.query(null, new MultiCallbackHandler(option, "c\"1")).buffer))
                .startsWith("{products(first:20,sortKey:PRICE,reverse:true,after:\"c\\\"1\"){pageInfo{"));
    }

    @Test
    public void blogArticlesAreTheNewestTenAfterTheCursorWhenGiven() {
        // Always first:10 by PUBLISHED_AT, newest first; after appears only with a cursor, and a\b
        // is written a\\b.
        assertTrue(text(sb -> new WebViewScrollListener(null).define(new StorefrontSchema.BlogQuery(sb)))
                .startsWith("articles(first:10,sortKey:PUBLISHED_AT,reverse:true){pageInfo{"));
        assertTrue(text(sb -> new WebViewScrollListener("a\\b").define(new StorefrontSchema.BlogQuery(sb)))
                .startsWith("articles(first:10,sortKey:PUBLISHED_AT,reverse:true,after:\"a\\\\b\"){pageInfo{"));
    }

    @Test
    public void customerAddressUpdateAndRecoverQuoteTokenIdAndEmailAndNeedThem() {
        // The id comes from the address's fields map, input fields keep the order they were set
        // in, and the quote in to"k is escaped.
        v9.o_2.c6_2 address = new v9.o_2.c6_2();
        address.fields.put("id", "gid://shopify/MailingAddress/11");
        v9.o_2.f6_2 input = new v9.o_2.f6_2().set("city", "Paris").set("zip", "75001");
        assertTrue(text(sb -> new EventInserter("to\"k", address, input).b(new v9.o_2.s7_2(sb))).startsWith("customerAddressUpdate("
                + "customerAccessToken:\"to\\\"k\",id:\"gid://shopify/MailingAddress/11\",address:{city:\"Paris\",zip:\"75001\"}){"));
        // Compared in full: the newline in the email becomes the escape \n.
        assertEquals("customerRecover(email:\"ada@example.com\\n\"){customerUserErrors{code,field,message}}",
                text(sb -> new CommonActionHandler("ada@example.com\n").b(new v9.o_2.s7_2(sb))));
    }

    @Test
    public void nodeByIdIsAnsweredByTheShopThroughTheGraphClient() throws Exception {
        TestShop.start();
        v9.o_2.ga_2 query = v9.o_2.b(null, new CommonActionHandler(new y9.e_2("gid://shopify/Product/3")));
        assertTrue(text(sb -> sb.append(query.a)).startsWith("{node(id:\"gid://shopify/Product/3\"){... on Product{id,handle,title,"));
        // The call answers on a background thread, so the future carries the answer back and the
        // 10-second get turns a hang into a failure.
        CompletableFuture<QueryResponse> answer = new CompletableFuture<>();
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new QueryCall.Callback() {
            @Override public void onResponse(QueryResponse response) { answer.complete(response); }
            @Override public void onFailure(Exception error) { answer.completeExceptionally(error); }
        });
        ResponseObject node = (ResponseObject) answer.get(10, TimeUnit.SECONDS).data.get("node");
        assertEquals("Cotton Tee", node.get("title"));
        assertEquals("19.50", ((ResponseObject) ((ResponseObject) node.get("variants")).nodes().get(0).get("price")).get("amount"));
    }
}
