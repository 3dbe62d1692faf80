/*
 * Declares one method that returns a raw, untyped List, so callers must cast each element
 * themselves.
 */
package com.garbebex.meldavex.ble.meldavex.bean;

import java.util.List;

public interface IMeldavexProductInfoLoader {
   List supportMeldavexProductInfo();
}
