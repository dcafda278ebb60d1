/*
 * Empty marker event type that carries no data.
 */
package events;

public class ProfileRefreshEvent {
}
