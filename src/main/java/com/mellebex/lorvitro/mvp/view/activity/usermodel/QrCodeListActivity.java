/*
 * Shows a list of cards that arrives as a JSON string in the launching Intent. initData reads the
 * extras, parses the JSON into a TcardListVo with Gson, sets up the RecyclerView, then calls
 * updateViewState. updateViewState either attaches a QrCodeListAdapter over the card list or swaps
 * in the empty view. Tapping the title bar's right text reaches onClicked, which opens a city list
 * in another app.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.entity.gildorcode.TcardListVo;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.commonui.view.MyRecyclerViewItemDecoration;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.adapter.QrCodeListAdapter;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.google.gson.Gson;

public class QrCodeListActivity extends CrbMvpBaseActivity {
    private QrCodeListAdapter adapter;
    /**
     * Parsed from orcodelist in initData. It is null when that extra is missing, because Gson
     * returns null for null input, and updateViewState treats that like an empty list.
     */
    private TcardListVo listVo;
    /**
     * Shown instead of recyclerView whenever there is no card to list.
     */
    @BindView(R.id.no_device_view)
    LinearLayout mNoDeviceView;
    private String openQrcode;
    private String orcodelist;
    @BindView(R.id.rv_orcode_manage_list)
    RecyclerView recyclerView;

    public int setLayout() {
        return R.layout.activity_orcode_list;
    }

    public void initView() {
    }

    public void initData() {
        Bundle extras = getIntent().getExtras();
        this.orcodelist = (String) extras.get("orcodelist");
        this.openQrcode = (String) extras.get("openQrcode");
        // For example, an orcodelist whose cardList is [] parses to a listVo with an empty list,
        // which updateViewState renders as the empty view.
        this.listVo = (TcardListVo) new Gson().fromJson(this.orcodelist, TcardListVo.class);
        LogUtils.d(this.TAG, "接收到的二维码列表信息：" + this.orcodelist);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.addItemDecoration(new MyRecyclerViewItemDecoration(this, 0));
        // Runs last, after the layout manager is set, since it may attach an adapter that needs
        // one to lay out its rows.
        updateViewState();
    }

    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("卡片列表");
        commonTitleBar.getRightTextView().setText("开通城市");
    }

    public void onClicked(View view, int action, String extra) {
        super.onClicked(view, action, extra);
        // Any other action gets only the superclass handling from the line above.
        if (action == 3) {
            // open the list of supported cities
            LorvitroAppSwithAppUtils.toApp(1, null, "https://pay.transit.example:16040/dist/#/citylist?type=1");
            LogUtils.e("开通城市==https://pay.transit.example:16040/dist/#/citylist?type=1");
            Log.e("开通城市==", "https://pay.transit.example:16040/dist/#/citylist?type=1");
        }
    }

    public void initDataMVP() {
    }

    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        hideLoading();
    }

    public Loader onCreateLoader(int id, Bundle args) {
        return null;
    }

    public void onLoadFinished(Loader loader, Object data) {
    }

    /**
     * Exactly one of recyclerView and mNoDeviceView ends visible. The list shows when listVo holds
     * at least one card; the empty view shows when listVo is null or its card list is null or
     * empty. A new adapter is built on each call that finds cards.
     */
    private void updateViewState() {
        TcardListVo tcardListVo = this.listVo;
        if (tcardListVo != null) {
            if (tcardListVo.getCardList() == null || this.listVo.getCardList().size() <= 0) {
                this.recyclerView.setVisibility(View.GONE);
                this.mNoDeviceView.setVisibility(View.VISIBLE);
                return;
            }
            this.recyclerView.setVisibility(View.VISIBLE);
            this.mNoDeviceView.setVisibility(View.GONE);
            this.adapter = new QrCodeListAdapter(R.layout.adapter_orcode, this.listVo.getCardList(), this);
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.mNoDeviceView.setVisibility(View.VISIBLE);
    }
}
