/*
 * Implements three callbacks behind one int kind: a cursor mapper that returns the first column of
 * the next row as a long, a builder that writes the whole cart selection as text, and an
 * address-result callback that discards its input. The selection is written strictly in order into
 * the StringBuilder query.a. Each helper object created partway through wraps that same buffer, so
 * its writes interleave with the direct appends. Every '{' opened for a nested object has to be
 * balanced before the next sibling field is written, or later fields end up inside the wrong
 * object. No method here reads kind.
 */
package app.query;

import android.database.Cursor;

import com.belrito.base.service.AddressResultCallback;

import java.util.HashSet;

/* Reads a single long from a cursor, builds the cart query fields and ignores address results. */
public final class CheckoutQueryBuilder
	implements v9.o_2.f2_2, c0_2.b_2, AddressResultCallback {
	/**
	 * Since no method in this class reads kind, CART_QUERY and IGNORED_RESULT behave identically
	 * and differ only in the stored value.
	 */
	public static final CheckoutQueryBuilder CART_QUERY = new CheckoutQueryBuilder(1);
	public static final CheckoutQueryBuilder IGNORED_RESULT = new CheckoutQueryBuilder(8);
	public final int kind;

	public CheckoutQueryBuilder(int kind) {
		this.kind = kind;
	}

	/**
	 * Every address result is accepted and dropped, whatever success and results hold, so
	 * registering this callback has no visible effect.
	 */
	@Override
	public void onResult(boolean success, Object[] results) {
		// No-op.
	}

	/**
	 * Top-level fields are written in a fixed order: checkoutUrl, updatedAt, appliedGiftCards,
	 * buyerIdentity, discountCodes, lines, cost, deliveryGroups, discountAllocations and note. A
	 * new field that needs a selection has to follow the same pattern: name, then '{', then its
	 * fields, then '}'.
	 */
	@Override
	public void b(v9.o_2.e2_2 query) {
		query.b("checkoutUrl");
		query.b("updatedAt");
		query.b("appliedGiftCards");
		query.a.append('{');
		StringBuilder giftCardBuilder;
		// giftCardBuilder is query.a itself, so fields passed to giftCardQuery and characters
		// appended to giftCardBuilder land in one text, in call order.
		y9.g_2<v9.o_2.d_2> giftCardQuery = new v9.o_2.d_2(giftCardBuilder = query.a);
		giftCardQuery.b("lastCharacters");
		giftCardQuery.b("amountUsed");
		giftCardBuilder.append('{');
		androidx.constraintlayout.core.state.l_2.a(giftCardBuilder, "amount", ',', "currencyCode", '}');
		giftCardQuery.b("presentmentAmountUsed");
		giftCardBuilder.append('{');
		giftCardBuilder.append("currencyCode");
		androidx.constraintlayout.core.state.i_2.a(giftCardBuilder, ',', "amount", '}');
		giftCardQuery.b("balance");
		androidx.constraintlayout.core.state.i_2.a(giftCardBuilder.append('{').append("amount"), ',', "currencyCode", '}');
		// Balances the '{' written right after appliedGiftCards; the gift card money objects are
		// nested inside it.
		query.a.append('}');
		query.b("buyerIdentity");
		query.a.append('{');
		// buyerBuilder is again query.a, so the buyer fields continue in the same buffer directly
		// after the '{' for buyerIdentity.
		StringBuilder buyerBuilder = query.a;
		androidx.constraintlayout.core.state.l_2.a(buyerBuilder, "customer", '{', "acceptsMarketing", ',');
		androidx.constraintlayout.core.state.l_2.a(buyerBuilder, "id", ',', "displayName", ',');
		androidx.constraintlayout.core.state.l_2.a(buyerBuilder, "email", ',', "firstName", ',');
		a7.c_2.b(buyerBuilder, "lastName", '}', ',', "countryCode");
		androidx.constraintlayout.core.state.j_2.a(buyerBuilder, ',', "phone", ',', "email");
		buyerBuilder.append(',');
		buyerBuilder.append("deliveryAddressPreferences");
		buyerBuilder.append('{');
		new v9.o_2.k4_2(buyerBuilder).c("MailingAddress");
		// The address fields are written through a wrapper on the same buffer, directly after the
		// MailingAddress type name.
		v9.o_2.g6_2 addressQuery = new v9.o_2.g6_2(buyerBuilder);
		addressQuery.b("address1");
		addressQuery.b("address2");
		androidx.constraintlayout.core.state.p_2.a(addressQuery, "countryCodeV2", "company", "firstName", "lastName");
		androidx.constraintlayout.core.state.p_2.a(addressQuery, "name", "phone", "province", "provinceCode");
		buyerBuilder.append('}').append('}');
		// Ends buyerIdentity so that discountCodes follows as a top-level sibling.
		query.a.append('}');
		query.b("discountCodes");
		query.a.append('{');
		androidx.constraintlayout.core.state.k_2.b(query.a, "code", ',', "applicable");
		query.a.append('}');
		query.b("lines");
		// The set records argument names already written. add returns false for a repeat, so a
		// second first argument throws instead of appearing twice.
		HashSet lineArguments = new HashSet<>();
		Integer lineLimit = 250;
		int noLineArguments;
		if (lineLimit != null) {
			if (!lineArguments.add("first")) {
				throw new RuntimeException("Already specified argument first");
			}
			// With lineLimit 250 the argument text receives "(", "first", ":" and then 250, and
			// the ')' below completes it as lines(first:250).
			androidx.constraintlayout.core.state.i_2.a(query.a, '(', "first", ':');
			query.a.append(lineLimit);
			noLineArguments = 0;
		} else {
			noLineArguments = 1;
		}
		// noLineArguments is 0 only when an argument was written, so ')' is appended only if a '('
		// was opened.
		if (noLineArguments == 0) {
			query.a.append(')');
		}
		query.a.append('{');
		StringBuilder lineBuilder = query.a;
		lineBuilder.append("edges");
		lineBuilder.append('{');
		lineBuilder.append("node");
		lineBuilder.append('{');
		y9.g_2<v9.o_2.q_2> lineQuery = new v9.o_2.q_2(lineBuilder);
		lineQuery.b("id");
		lineQuery.b("quantity");
		lineQuery.b("merchandise");
		lineBuilder.append('{');
		new v9.o_2.x6_2(lineBuilder).c("ProductVariant");
		y9.g_2<v9.o_2.x9_2> variantQuery = new v9.o_2.x9_2(lineBuilder);
		variantQuery.b("title");
		variantQuery.b("quantityAvailable");
		variantQuery.b("availableForSale");
		lineBuilder.append('}');
		lineBuilder.append('}');
		lineBuilder.append('}');
		lineBuilder.append('}');
		// The lines are requested twice: once under edges/node, listed above, and once under
		// nodes, with the fields written by h_2.i.
		lineBuilder.append(',');
		lineBuilder.append("nodes");
		lineBuilder.append('{');
		androidx.constraintlayout.core.state.h_2.i.a(new v9.o_2.q_2(lineBuilder));
		lineBuilder.append('}');
		// Balances the '{' written after the lines arguments; both the edges and the nodes
		// selections sit inside it.
		query.a.append('}');
		query.b("cost");
		query.a.append('{');
		StringBuilder costBuilder;
		// costBuilder is query.a. Each money field below opens a brace, lists amount and
		// currencyCode and closes it.
		y9.g_2<v9.o_2.p0_2> costQuery = new v9.o_2.p0_2(costBuilder = query.a);
		costQuery.b("checkoutChargeAmount");
		costBuilder.append('{');
		costBuilder.append("amount");
		androidx.constraintlayout.core.state.j_2.a(costBuilder, ',', "currencyCode", ',', "currencyCode");
		costBuilder.append('}');
		costQuery.b("totalAmount");
		costBuilder.append('{');
		androidx.constraintlayout.core.state.l_2.a(costBuilder, "amount", ',', "currencyCode", '}');
		costQuery.b("checkoutChargeAmount");
		costBuilder.append('{');
		costBuilder.append("amount");
		androidx.constraintlayout.core.state.i_2.a(costBuilder, ',', "currencyCode", '}');
		costQuery.b("subtotalAmount");
		costBuilder.append('{');
		costBuilder.append("amount");
		androidx.constraintlayout.core.state.i_2.a(costBuilder, ',', "currencyCode", '}');
		costQuery.b("totalDutyAmount");
		costBuilder.append('{');
		costBuilder.append("amount");
		androidx.constraintlayout.core.state.i_2.a(costBuilder, ',', "currencyCode", '}');
		costQuery.b("totalTaxAmount");
		androidx.constraintlayout.core.state.i_2.a(costBuilder.append('{').append("amount"), ',', "currencyCode", '}');
		// The four Estimated fields get no braces, so they are written as plain fields with no
		// selection.
		costQuery.b("subtotalAmountEstimated");
		costQuery.b("totalAmountEstimated");
		costQuery.b("totalDutyAmountEstimated");
		costQuery.b("totalTaxAmountEstimated");
		query.a.append('}');
		query.b("deliveryGroups");
		HashSet groupArguments = new HashSet<>();
		// The same argument pattern as for lines gives deliveryGroups(first:10).
		Integer groupLimit = 10;
		int noGroupArguments;
		if (groupLimit != null) {
			if (!groupArguments.add("first")) {
				throw new RuntimeException("Already specified argument first");
			}
			androidx.constraintlayout.core.state.i_2.a(query.a, '(', "first", ':');
			query.a.append(groupLimit);
			noGroupArguments = 0;
		} else {
			noGroupArguments = 1;
		}
		if (noGroupArguments == 0) {
			query.a.append(')');
		}
		query.a.append('{');
		StringBuilder groupBuilder = query.a;
		androidx.constraintlayout.core.state.l_2.a(groupBuilder, "nodes", '{', "selectedDeliveryOption", '{');
		androidx.constraintlayout.core.state.l_2.a(groupBuilder, "estimatedCost", '{', "currencyCode", ',');
		androidx.constraintlayout.core.a_2.b(groupBuilder, "amount", '}', '}', '}');
		androidx.constraintlayout.core.state.j_2.a(groupBuilder, ',', "edges", '{', "node");
		androidx.constraintlayout.core.state.j_2.a(groupBuilder, '{', "id", ',', "selectedDeliveryOption");
		androidx.constraintlayout.core.state.j_2.a(groupBuilder, '{', "estimatedCost", '{', "amount");
		p1.x_2.a(groupBuilder, ',', "currencyCode", '}', ',');
		androidx.constraintlayout.core.state.l_2.a(groupBuilder, "deliveryMethodType", ',', "code", '}');
		androidx.constraintlayout.core.state.j_2.a(groupBuilder, ',', "deliveryOptions", '{', "code");
		p1.x_2.a(groupBuilder, ',', "deliveryMethodType", '}', ',');
		groupBuilder.append("deliveryAddress");
		groupBuilder.append('{');
		// A delivery address requests only country and city. The appended closing braces then end
		// this address and the selections around it.
		y9.g_2<v9.o_2.g6_2> deliveryAddressQuery = new v9.o_2.g6_2(groupBuilder);
		deliveryAddressQuery.b("country");
		deliveryAddressQuery.b("city");
		groupBuilder.append('}').append('}').append('}');
		query.a.append('}');
		query.b("discountAllocations");
		query.a.append('{');
		// The discountAllocations body comes from k3.g0_2.i.a acting on a wrapper of query.a,
		// between a '{' and a '}' written here.
		k3.g0_2.i.a(new v9.o_2.c1_2(query.a));
		query.a.append('}');
		// note is the last field and has no selection, so nothing is appended after it.
		query.b("note");
	}

	/**
	 * The next row's first column is returned as a boxed Long. A cursor with no further row gives
	 * 0L, so an empty result and a stored 0 look the same to the caller.
	 */
	@Override
	public Object apply(Object obj) {
		Cursor cursor = (Cursor) obj;
		return cursor.moveToNext() ? cursor.getLong(0) : 0L;
	}
}
