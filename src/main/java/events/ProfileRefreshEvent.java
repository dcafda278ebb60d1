package events;

/**
 * Tells subscribers that the customer's profile changed and must be reloaded.
 */
public class ProfileRefreshEvent {
}
