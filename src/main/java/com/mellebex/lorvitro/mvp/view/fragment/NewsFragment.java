/*
 * Shows a short news list for one category, whose key arrives as the "index" argument set by
 * newInstance and is read back in initView. initView makes the RecyclerView move only with its
 * parent and wires the load-more row to open the full list page for that key. refresh asks the
 * presenter created by the onCreateLoader factory for page 1 with 3 items. The presenter answers
 * through loadNewsSuccess, which rebuilds the adapter and its click handling, or loadNewsFail,
 * which shows the message as a toast.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellebex.commonui.app.CrbBaseMvpFragment;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoaderV4;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.NewsFragmentContract;
import com.mellebex.lorvitro.mvp.model.ServiceFragmentModel;
import com.mellebex.lorvitro.mvp.presenter.NewsFragmentPresenter;
import com.mellebex.lorvitro.mvp.view.adapter.NewsAdapternew;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.GetNewsInfosData;

import java.util.List;

@SuppressLint("ValidFragment")
public class NewsFragment extends CrbBaseMvpFragment<NewsFragmentContract.Presenter, NewsFragmentContract.View> implements NewsFragmentContract.View {
    @BindView(R.id.news_ry)
    public RecyclerView newsRecyclerView;
    @BindView(R.id.load_more)
    public LinearLayout load_more;
    /**
     * Category key from the arguments; it stays null until initView reads it.
     */
    String index;
    /**
     * The list last delivered to loadNewsSuccess; item clicks index into it by adapter position,
     * so it must remain the same list the adapter holds.
     */
    List<GetNewsInfosData> content;

    private NewsAdapternew newsAdapter;

    /**
     * Keeps the key in the arguments bundle rather than a constructor parameter, so Android
     * restores it when it re-creates the fragment.
     */
    public static NewsFragment newInstance(String index) {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        args.putString("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    public void refresh() {
        LogUtils.e("refresh=============" + index);
        LogUtils.e("presenter==" + (presenter == null));
        // The presenter arrives through the loader, so a refresh before it exists does nothing
        // rather than queueing a request.
        if (presenter != null) {
            // Asks for page 1 with 3 items, which matches the adapter's three-row cap.
            presenter.getNewsInfo(index, 1, 3);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.news_layout;
    }

    @Override
    public void initView() {
        index = getArguments().getString("index");

        // Turning off nested scrolling and vertical scrolling in the layout manager lets an outer
        // scrolling container move the list as one block.
        newsRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        newsRecyclerView.setLayoutManager(layoutManager);
        load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current key is passed as newsType, so the full list page opens on the same
                // category as this fragment.
                LorvitroAppSwithAppUtils.toApp(1, null, "https://pay.transit.example:16040/dist/#/newslist?newsType=" + index);
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {

    }

    @Override
    public Loader<NewsFragmentContract.Presenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoaderV4<>(getContext(), new PresenterFactory<NewsFragmentPresenter>() {

            @Override
            public NewsFragmentPresenter create() {

                return new NewsFragmentPresenter(new ServiceFragmentModel());
            }
        });
    }

    @Override
    public void initDataMVP() {

    }

    @Override
    public void loadNewsSuccess(List<GetNewsInfosData> homeBusinessRespBean) {

        // The load-more row shows only when at least one item arrived; a null or empty result
        // hides it.
        if(homeBusinessRespBean!=null&&homeBusinessRespBean.size()>0){
            load_more.setVisibility(View.VISIBLE);
        }else {
            load_more.setVisibility(View.GONE);
        }
        content = homeBusinessRespBean;
        // A new adapter is built on every success instead of replacing the data, so the click
        // listener is attached again each time.
        newsAdapter = new NewsAdapternew(R.layout.home_news_item, homeBusinessRespBean);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // i is the adapter position, and the adapter shows at most three rows, so only the
                // first three entries of content can be reached.
                LorvitroAppSwithAppUtils.toApp(1, null, content.get(i).getDetailUrl());
            }
        });
        newsRecyclerView.setAdapter(newsAdapter);

    }

    @Override
    public void loadNewsFail(String msg) {

        // Failures only show a toast; the previous adapter and the load-more visibility stay as
        // they were.
        showShortToast(msg);
    }


}
