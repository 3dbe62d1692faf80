package com.garbebex.appstate;

/**
 * Posted on the EventBus when the app goes to the background.
 */
public class AppBackgroundEvent {
}
