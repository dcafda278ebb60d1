package events;

/** Posted once the menu items are loaded at start-up. */
public class MenuReadyEvent {
}
