/*
 * Builds a horizontal row of equal-width tabs, each an icon above a title, from a list of tab
 * entities, and tracks one selected index. Clicking a tab either selects it and reports
 * onTabSelect, or reports onTabReselect if it is already current. updateTabs repaints every tab's
 * icon and title colour from currentTab, and runs after the tabs are built and after each
 * selection change.
 */
package com.mellebex.lorvitro.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mellebex.lorvitro.launcher.R;

import java.util.ArrayList;

/**
 * 底部导航栏：每个标签一个图标和标题，选中的标签显示选中图标和主题色标题
 */
public class CommonTabLayout extends LinearLayout {
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    /**
     * Defaults to 0, so the first tab appears selected after setTabData. It is not reset there and
     * not range-checked.
     */
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces both the entity list and all child views, so child i always matches entity i, which
     * updateTabs relies on.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        removeAllViews();
        // Converts dp to pixels: 4dp vertical padding and a 24dp square icon.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int icon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            ImageView iv = new ImageView(getContext());
            tab.addView(iv, new LayoutParams(icon, icon));
            TextView tv = new TextView(getContext());
            tv.setText(tabEntities.get(i).getTabTitle());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentTab runs before the listener is called, so the repaint already
                    // shows the new tab.
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Zero width with weight 1 splits the row equally among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the listener. A value outside the tab range leaves no tab highlighted.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == currentTab;
            // Assumes child i has an entity at index i, which setTabData guarantees.
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.colorPrimary : R.color.text_gray));
        }
    }
}
