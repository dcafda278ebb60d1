// Stands in for Branch's standard event names under the app build's name for them.
package ga;

public enum a_2 {
    VIEW_ITEM
}
