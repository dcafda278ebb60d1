/*
 * Passes "discountedAmount" to allocation.b, then appends the amount and currencyCode
 * sub-selection to allocation.a; the shared instance i holds no state.
 */
package k3;

public final class g0_2 {
    public static final g0_2 i = new g0_2();

    public void a(v9.o_2.c1_2 allocation) {
        allocation.b("discountedAmount");
        allocation.a.append("{amount,currencyCode}");
    }
}
