/*
 * Stand-in for the same anchored popup under the library's other package name: the one popup of
 * com.popup.window.
 */
package com.popup.anchor;

public class AnchorPopup extends com.popup.window.AnchorPopup {
}
