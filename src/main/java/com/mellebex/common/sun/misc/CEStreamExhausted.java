/*
 * IOException subtype without a message, having only the default constructor.
 */
package com.mellebex.common.sun.misc;

import java.io.IOException;

public
class CEStreamExhausted extends IOException {
}
