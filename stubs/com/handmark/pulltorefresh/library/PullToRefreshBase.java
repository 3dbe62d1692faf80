/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh): a layout
 * holding a refreshable view; pulling it down from its top past the header's height starts a
 * refresh, shown in the header, and reports it to the OnRefreshListener until
 * onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    static final int HEADER_DP = 48;

    protected final T refreshableView;
    final TextView header;
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The header is never added as a child, so its text stays hidden, unlike the library,
        // which shows a header loading layout while pulling and refreshing.
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first row at its top, so a pull can start. */
    protected abstract boolean isReadyForPull();

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as a pull would. */
    public final void setRefreshing() {
        if (refreshing || mode == Mode.DISABLED || mode == Mode.PULL_UP_TO_REFRESH) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新…");
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = isReadyForPull() ? event.getY() : -1;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && downY >= 0) {
            return event.getY() - downY > 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Nothing moves while the finger drags here, unlike the library, which pulls the content
        // down with the finger and eases it back on release.
        if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            float pulled = event.getY() - downY;
            downY = -1;
            if (pulled > HEADER_DP * getResources().getDisplayMetrics().density) {
                setRefreshing();
            }
            return true;
        }
        return downY >= 0 || super.onTouchEvent(event);
    }
}
