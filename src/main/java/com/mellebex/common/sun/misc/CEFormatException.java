/*
 * IOException subtype whose single constructor takes the detail message.
 */
package com.mellebex.common.sun.misc;

import java.io.IOException;

public
class CEFormatException extends IOException {
    public CEFormatException(String s) {
        super(s);
    }
}
