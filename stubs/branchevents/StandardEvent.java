// Stands in for Branch's standard event names (io.branch.sdk.android:library, BRANCH_STANDARD_EVENT).
package branchevents;

public enum StandardEvent {
    ADD_TO_WISHLIST
}
