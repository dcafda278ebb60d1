package query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.AddressSelectionCallback;
import com.belrito.base.activity.MultiCallbackHandler;
import com.belrito.base.activity.OrderQueryBuilder;
import com.belrito.base.activity.WebViewScrollListener;
import com.belrito.base.model.AppConfig;
import com.belrito.base.model.ProductSortOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import api.QueryCall;
import api.QueryResponse;
import api.Schema;
import app.query.CheckoutQueryBuilder;
import app.query.CommonActionHandler;
import app.query.EventInserter;
import graphql.ResponseObject;
import io.realm.Realm;
import server.ShopServer;
import storefront.StorefrontSchema;

/** The Storefront query texts the app's builders write, and one query answered by the local shop server. */
@RunWith(RobolectricTestRunner.class)
public class StorefrontQueryTest {
    static final String MONEY = "{amount,currencyCode}";
    static final String CART = "checkoutUrl,updatedAt,appliedGiftCards{lastCharacters,amountUsed" + MONEY
            + ",presentmentAmountUsed{currencyCode,amount},balance" + MONEY + "},buyerIdentity{customer{acceptsMarketing,id,"
            + "displayName,email,firstName,lastName},countryCode,phone,email,deliveryAddressPreferences{... on MailingAddress{"
            + "address1,address2,countryCodeV2,company,firstName,lastName,name,phone,province,provinceCode}}},"
            + "discountCodes{code,applicable},lines(first:250){edges{node{id,quantity,merchandise{... on ProductVariant{"
            + "title,quantityAvailable,availableForSale}}}},nodes{id,quantity,merchandise{... on ProductVariant{id,title,price"
            + MONEY + ",image{url},product{id,title,handle}}},cost{totalAmount" + MONEY + "}}},cost{checkoutChargeAmount"
            + "{amount,currencyCode,currencyCode},totalAmount" + MONEY + ",checkoutChargeAmount" + MONEY + ",subtotalAmount" + MONEY
            + ",totalDutyAmount" + MONEY + ",totalTaxAmount" + MONEY + ",subtotalAmountEstimated,totalAmountEstimated,"
            + "totalDutyAmountEstimated,totalTaxAmountEstimated},deliveryGroups(first:10){nodes{selectedDeliveryOption{"
            + "estimatedCost{currencyCode,amount}}},edges{node{id,selectedDeliveryOption{estimatedCost" + MONEY
            + ",deliveryMethodType,code},deliveryOptions{code,deliveryMethodType},deliveryAddress{country,city}}}},"
            + "discountAllocations{discountedAmount" + MONEY + "},note";
    ShopServer server;

    static String text(Consumer<StringBuilder> builder) {
        StringBuilder text = new StringBuilder();
        builder.accept(text);
        return wellFormed(text.toString());
    }

    /** Braces and parentheses balance and never close before they open. */
    static String wellFormed(String text) {
        int braces = 0;
        int parentheses = 0;
        for (char c : text.toCharArray()) {
            braces += c == '{' ? 1 : c == '}' ? -1 : 0;
            parentheses += c == '(' ? 1 : c == ')' ? -1 : 0;
            assertTrue(text, braces >= 0 && parentheses >= 0);
        }
        assertEquals(text, 0, braces + parentheses);
        return text;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void cartFieldsSelectGiftCardsBuyerLinesCostDeliveryGroupsDiscountsAndNote() {
        assertEquals(CART, text(sb -> CheckoutQueryBuilder.CART_QUERY.b(new v9.o_2.e2_2(sb))));
    }

    @Test
    public void customerOrdersAreTheNewest250WithDiscountsFulfillmentsAndLineItems() {
        String text = text(sb -> OrderQueryBuilder.DEFAULT.define(new shopschema.Schema.CustomerFields(sb)));
        assertTrue(text, text.startsWith("id,orders(reverse:true,first:250){edges{cursor,node{name,financialStatus,"));
        assertTrue(text, text.contains(",discountApplications(first:1){edges{node{... on DiscountCodeApplication{applicable,"
                + "targetType,targetSelection,allocationMethod,value{... on PricingPercentageValue{percentage},... on MoneyV2{"
                + "currencyCode,amount}}},... on AutomaticDiscountApplication{title,"));
        assertTrue(text, text.contains(",shippingAddress{id,formattedArea,company,address1,countryCodeV2,address2,city,province,"
                + "country,firstName,lastName,name,phone,zip},successfulFulfillments(first:250){trackingInfo{url,number},"
                + "trackingCompany,fulfillmentLineItems(first:250){edges{cursor,node{quantity,lineItem{title,quantity,variant{"
                + "requiresShipping,title,product{title},price" + MONEY + ",compareAtPrice" + MONEY + ",image{url,altText}}}}}},"));
        assertTrue(text, text.endsWith(",lineItems(first:250){edges{cursor,node{discountedTotalPrice" + MONEY
                + ",currentQuantity,originalTotalPrice{currencyCode,amount},quantity,title}}}}}}"));
    }

    @Test
    public void productsPageWritesPageSizeSortKeyReverseAndCursorEachOnlyWhenSet() {
        ProductSortOption option = new ProductSortOption();
        String unset = Schema.query(null, new MultiCallbackHandler(option, null)).buffer.toString();
        assertTrue(unset, wellFormed(unset).startsWith("{products{pageInfo{hasPreviousPage,hasNextPage},edges{cursor,node{id,"));
        Realm realm = Realm.getDefaultInstance();
        AppConfig config = new AppConfig();
        config.pageSize = 20;
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(config);
        realm.commitTransaction();
        option.sortKey = Schema.ProductSortKeys.PRICE;
        option.reverse = true;
        String set = Schema.query(null, new MultiCallbackHandler(option, "c\"1")).buffer.toString();
        assertTrue(set, wellFormed(set).startsWith("{products(first:20,sortKey:PRICE,reverse:true,after:\"c\\\"1\"){pageInfo{"));
    }

    @Test
    public void blogArticlesAreTheNewestTenAfterTheCursorWhenGiven() {
        String rest = "{pageInfo{hasNextPage,hasPreviousPage},edges{cursor,node{authorV2{name},contentHtml,title,tags,"
                + "onlineStoreUrl,image{url,altText,id}}}}";
        assertEquals("articles(first:10,sortKey:PUBLISHED_AT,reverse:true)" + rest,
                text(sb -> new WebViewScrollListener(null).define(new StorefrontSchema.BlogQuery(sb))));
        assertEquals("articles(first:10,sortKey:PUBLISHED_AT,reverse:true,after:\"a\\\\b\")" + rest,
                text(sb -> new WebViewScrollListener("a\\b").define(new StorefrontSchema.BlogQuery(sb))));
    }

    @Test
    public void giftCardCodesUpdateListsEachCodeOrNone() {
        BelritoApplication.instance.cart = new StorefrontSchema.Cart();
        BelritoApplication.instance.cart.fields.put("id", "gid://shopify/Cart/c1");
        String rest = "){userErrors{message,field,code},cart{" + CART + "}}";
        assertEquals("cartGiftCardCodesUpdate(cartId:\"gid://shopify/Cart/c1\",giftCardCodes:[\"AB12\",\"CD34\"]" + rest,
                text(sb -> new AddressSelectionCallback(new ArrayList<>(Arrays.asList("AB12", "CD34")))
                        .define(new StorefrontSchema.MutationQuery(sb))));
        assertEquals("cartGiftCardCodesUpdate(cartId:\"gid://shopify/Cart/c1\",giftCardCodes:[]" + rest,
                text(sb -> new AddressSelectionCallback(new ArrayList<String>()).define(new StorefrontSchema.MutationQuery(sb))));
    }

    @Test
    public void customerAddressUpdateQuotesTokenAndIdAndWritesTheInput() {
        v9.o_2.c6_2 address = new v9.o_2.c6_2();
        address.fields.put("id", "gid://shopify/MailingAddress/11");
        v9.o_2.f6_2 input = new v9.o_2.f6_2().set("city", "Paris").set("zip", "75001");
        assertEquals("customerAddressUpdate(customerAccessToken:\"to\\\"k\",id:\"gid://shopify/MailingAddress/11\","
                        + "address:{city:\"Paris\",zip:\"75001\"}){customerAddress{id,formattedArea,company,address1,countryCodeV2,"
                        + "address2,city,province,country,firstName,lastName,name,phone,zip},customerUserErrors{code,field,message}}",
                text(sb -> new EventInserter("to\"k", address, input).b(new v9.o_2.s7_2(sb))));
    }

    @Test(expected = NullPointerException.class)
    public void customerAddressUpdateWithoutTokenThrows() {
        v9.o_2.c6_2 address = new v9.o_2.c6_2();
        address.fields.put("id", "gid://shopify/MailingAddress/11");
        new EventInserter(null, address, new v9.o_2.f6_2()).b(new v9.o_2.s7_2(new StringBuilder()));
    }

    @Test
    public void customerRecoverQuotesTheEmail() {
        assertEquals("customerRecover(email:\"ada@example.com\\n\"){customerUserErrors{code,field,message}}",
                text(sb -> new CommonActionHandler("ada@example.com\n").b(new v9.o_2.s7_2(sb))));
    }

    @Test(expected = NullPointerException.class)
    public void customerRecoverWithoutEmailThrows() {
        new CommonActionHandler(null).b(new v9.o_2.s7_2(new StringBuilder()));
    }

    @Test
    public void nodeByIdIsAnsweredByTheShopThroughTheGraphClient() throws Exception {
        server = new ShopServer(0, Paths.get("stubs/server/shop.json"));
        BelritoApplication.instance.preferences.edit().putString("storefrontUrl", "http://127.0.0.1:" + server.port()).commit();
        v9.o_2.ga_2 query = v9.o_2.b(null, new CommonActionHandler(new y9.e_2("gid://shopify/Product/3")));
        assertTrue(wellFormed(query.a.toString()).startsWith("{node(id:\"gid://shopify/Product/3\"){... on Product{id,handle,title,"));
        CountDownLatch answered = new CountDownLatch(1);
        QueryResponse[] response = new QueryResponse[1];
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new QueryCall.Callback() {
            @Override
            public void onResponse(QueryResponse answer) {
                response[0] = answer;
                answered.countDown();
            }

            @Override
            public void onFailure(Exception error) {
                answered.countDown();
            }
        });
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        ResponseObject node = (ResponseObject) response[0].data.get("node");
        assertEquals("Cotton Tee", node.get("title"));
        List<ResponseObject> variants = ((ResponseObject) node.get("variants")).nodes();
        assertEquals("19.50", ((ResponseObject) variants.get(0).get("price")).get("amount"));
    }
}
