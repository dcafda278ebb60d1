/*
 * Empty marker type whose meaning comes only from where it is posted or handled.
 */
package events;

public class BasketErrorCallback {
}
