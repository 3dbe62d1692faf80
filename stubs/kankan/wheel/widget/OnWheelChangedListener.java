/*
 * Stand-in for android-wheel's (kankan.wheel) change listener: told the old and new item of a
 * wheel whenever its current item changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
