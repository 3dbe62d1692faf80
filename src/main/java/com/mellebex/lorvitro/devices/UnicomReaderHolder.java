/*
 * Holds one shared UnicomLorvitroReader, created once when this holder class is first initialized.
 */
package com.mellebex.lorvitro.devices;

/**
 * <pre>
 * desc：联通单例
 * </pre>
 */
class UnicomReaderHolder {
    static final UnicomLorvitroReader reader = new UnicomLorvitroReader();
}
