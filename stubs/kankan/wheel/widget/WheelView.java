/*
 * Stand-in for android-wheel's (kankan.wheel) WheelView, over the platform's NumberPicker: a
 * vertical wheel of an adapter's items; turning it, or setting the current item, tells the
 * changing listeners the old and new item.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends NumberPicker {
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                changed(oldVal, newVal);
            }
        });
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // An empty adapter still gives one blank item, since the picker's max may not be below 0;
        // android-wheel shows none.
        int count = Math.max(adapter.getItemsCount(), 1);
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            CharSequence text = adapter.getItemText(i);
            texts[i] = text == null ? "" : text.toString();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(count - 1);
        setDisplayedValues(texts);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /**
     * An out-of-range index is clamped to the nearest end, and the listeners are told;
     * android-wheel ignores it.
     */
    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        if (old != getValue()) {
            changed(old, getValue());
        }
    }

    /** The platform picker always shows three rows. */
    public void setVisibleItems(int count) {
    }

    private void changed(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
