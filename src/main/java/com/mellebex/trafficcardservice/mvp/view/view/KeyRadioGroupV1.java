package com.mellebex.trafficcardservice.mvp.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * LinearLayout extension which implements behavior similar to RadioGroup,
 * but without restricting to RadioButton children
 */
public class KeyRadioGroupV1 extends LinearLayout {

    /**
     * Without XML attributes the group is vertical, like RadioGroup.
     */
    public KeyRadioGroupV1(Context context) {
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    public KeyRadioGroupV1(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The framework's RadioGroup styleable is not exposed to apps, so its attributes are
        // looked up by name at runtime.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{Resources.getSystem().
                        getIdentifier("RadioGroup", "styleable", "android")},
                Resources.getSystem().getIdentifier("radioButtonStyle", "attr", "android"), 0);
        // The checkedButton value is only stored here. It is applied in onFinishInflate, once the
        // children exist.
        int checkedButton = attributes.
                getResourceId(Resources.getSystem().
                                getIdentifier("RadioGroup_checkedButton", "styleable", "android"),
                        -1);
        if (checkedButton != -1) {
            // Field initializers run before this constructor body, so the checkedId declaration
            // below does not reset this value.
            checkedId = checkedButton;
        }
        final int orientation = attributes.getInt(Resources.getSystem().
                getIdentifier("RadioGroup_orientation", "styleable", "android"), VERTICAL);
        setOrientation(orientation);
        attributes.recycle();
        init();
    }

    private int checkedId = View.NO_ID;
    private OnCheckedIdChangeListener checkedIdListener;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private HierarchyChangeDelegate hierarchyListener;
    private boolean ignoreCheckChange = false;

    /**
     * The delegate is installed on the base class so that later calls to
     * setOnHierarchyChangeListener cannot replace it.
     */
    private void init() {
        checkedChangeListener = new CheckedChangeHandler();
        hierarchyListener = new HierarchyChangeDelegate();
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // The caller's listener is only chained behind the delegate.
        hierarchyListener.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The flag keeps CheckedChangeHandler from reacting to this programmatic check. The
        // listener is then notified once, through setCheckedId.
        if (checkedId != View.NO_ID) {
            ignoreCheckChange = true;
            setChildChecked(checkedId, true);
            ignoreCheckChange = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Checked buttons in the incoming view, nested ones included, take over the selection, and
        // the previous button is unchecked. If several are checked, the last one found wins. This
        // runs before super.addView, while the new view is not yet part of the group.
        List<RadioButton> allRadioButtons = findRadioButtons(child);
        if (allRadioButtons != null && allRadioButtons.size() > 0) {
            for (RadioButton button : allRadioButtons) {
                if (button.isChecked()) {
                    ignoreCheckChange = true;
                    if (checkedId != View.NO_ID) {
                        setChildChecked(checkedId, false);
                    }
                    ignoreCheckChange = false;
                    setCheckedId(button.getId());
                }
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Depth-first search over the whole subtree. It returns an empty list, never null, when no
     * buttons are found.
     */
    private List<RadioButton> findRadioButtons(View child) {
        List<RadioButton> foundButtons = new ArrayList<>();
        if (child instanceof RadioButton) {
            foundButtons.add((RadioButton) child);
        } else if (child instanceof ViewGroup) {
            int childCount = ((ViewGroup) child).getChildCount();
            for (int i = 0; i < childCount; i++) {
                foundButtons.addAll(findRadioButtons(((ViewGroup) child).getChildAt(i)));
            }
        }
        return foundButtons;
    }

    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection.</p>
     *
     * @param id the unique id of the radio button to select in this group
     * @see #getCheckedRadioButtonId()
     */
    public void check(@IdRes int id) {
        // don't even bother
        if (id != -1 && (id == checkedId)) {
            return;
        }

        if (checkedId != -1) {
            setChildChecked(checkedId, false);
        }

        if (id != -1) {
            setChildChecked(id, true);
        }

        // Clearing with -1 updates checkedId but does not notify the listener.
        setCheckedId(id);
    }

    private void setCheckedId(@IdRes int id) {
        checkedId = id;
        // The listener is called only for real ids, never when the selection is cleared.
        if (checkedIdListener != null && checkedId != -1) {
            checkedIdListener.onCheckedIdChanged(this, checkedId);
        }
    }

    private void setChildChecked(int id, boolean checked) {
        // findViewById also searches nested children, so ids must be unique within the group.
        // Views with the id that are not RadioButtons are ignored.
        View radioButton = findViewById(id);
        if (radioButton != null && radioButton instanceof RadioButton) {
            ((RadioButton) radioButton).setChecked(checked);
        }
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio button in this group
     * @see #check(int)
     */
    @IdRes
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * <p>Register a callback to be invoked when the checked radio button
     * changes in this group.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedIdChangeListener listener) {
        checkedIdListener = listener;
    }

    /**
     * <p>This set of layout parameters defaults the width and the height of
     * the children to {@link #WRAP_CONTENT} when they are not specified in the
     * XML file. Otherwise, this class use the value read from the XML file.</p>
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * A missing width or height falls back to WRAP_CONTENT instead of failing inflation, as
         * the base class would.
         */
        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    /**
     * Reacts to any state change of a registered button, whether checked or unchecked.
     */
    private class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (ignoreCheckChange) {
                return;
            }

            // Unchecking the old button calls back into this handler, and the flag makes that call
            // return early.
            ignoreCheckChange = true;
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            ignoreCheckChange = false;

            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface OnCheckedIdChangeListener {
        /**
         * <p>Called when the checked radio button has changed.</p>
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        void onCheckedIdChanged(KeyRadioGroupV1 group, @IdRes int checkedId);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new KeyRadioGroupV1.LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return KeyRadioGroupV1.class.getName();
    }

    private class HierarchyChangeDelegate implements ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener listener;

        @SuppressLint("NewApi")
        public void onChildViewAdded(View parent, View child) {
            // Only direct children are wired here, but buttons nested inside them are found
            // recursively.
            if (parent == KeyRadioGroupV1.this) {
                List<RadioButton> allRadioButtons = findRadioButtons(child);
                if (allRadioButtons != null && allRadioButtons.size() > 0) {
                    for (RadioButton button : allRadioButtons) {
                        int id = button.getId();
                        // Selection is tracked by id, so every button needs one.
                        if (id == View.NO_ID) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                id = View.generateViewId();
                            } else {
                                id = child.hashCode();
                            }
                            button.setId(id);
                        }
                        // Registering here replaces any checked-change listener the button already
                        // had.
                        button.setOnCheckedChangeListener(checkedChangeListener);
                    }
                }
            }

            // The caller's listener sees the child only after the group has wired it.
            if (listener != null) {
                listener.onChildViewAdded(parent, child);
            }
        }

        public void onChildViewRemoved(View parent, View child) {
            if (parent == KeyRadioGroupV1.this) {
                List<RadioButton> allRadioButtons = findRadioButtons(child);
                if (allRadioButtons != null && allRadioButtons.size() > 0) {
                    for (RadioButton button : allRadioButtons) {
                        // Detaching keeps a removed button from changing this group's selection.
                        button.setOnCheckedChangeListener(null);
                    }
                }
            }

            if (listener != null) {
                listener.onChildViewRemoved(parent, child);
            }
        }
    }
}
