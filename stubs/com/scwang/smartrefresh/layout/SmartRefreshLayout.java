/*
 * Stand-in for SmartRefreshLayout 1.x: a vertical layout around its content. A refresh
 * (started by autoRefresh) shows the default header (in the primary colours) above the content and calls the refresh
 * listener until finishRefresh; scrolling the content to its end calls the load-more listener
 * until finishLoadMore, and no more after finishLoadMoreWithNoMoreData.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Unlike the library, no pull gesture exists here: only autoRefresh starts a refresh, and only
 * RecyclerView children trigger load-more on reaching their end.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshHeader header;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private int[] primaryColorIds = new int[0];

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerCreator != null) {
            header = headerCreator.createRefreshHeader(getContext(), this);
            header.getView().setVisibility(GONE);
            if (primaryColorIds.length > 0) {
                header.getView().setBackgroundColor(getResources().getColor(primaryColorIds[0]));
            }
            if (primaryColorIds.length > 1 && header.getView() instanceof TextView) {
                ((TextView) header.getView()).setTextColor(getResources().getColor(primaryColorIds[1]));
            }
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        if (dy > 0 && !view.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    private void loadMore() {
        if (loading || refreshing || noMoreData || loadMoreListener == null) {
            return;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /**
     * The argument is ignored here; the library uses it to decide whether the footer follows the
     * content after all data is loaded.
     */
    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        return this;
    }

    /**
     * Colours are read only during inflation here, so a later call changes nothing, unlike the
     * library, which applies them at once.
     */
    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColorIds = colorIds;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        noMoreData = false;
        if (header != null) {
            header.getView().setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || refreshListener == null) {
            return false;
        }
        refreshing = true;
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
        }
        refreshListener.onRefresh(this);
        return true;
    }
}
