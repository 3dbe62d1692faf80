/*
 * Stand-in for android-wheel's (kankan.wheel) wheel adapter: the items a wheel shows, as text.
 */
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
