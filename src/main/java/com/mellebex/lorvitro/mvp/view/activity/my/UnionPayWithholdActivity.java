/*
 * Screen that takes a bank card number and a phone number, sends them to the presenter's
 * unionPaySign together with the cached user's id, real name and ID card number, and opens
 * WebViewActivity with the returned frontHtml. initData reads the cached user, and initDataMVP
 * depends on it. initDataMVP either shows the cached name and ID number or, for users where
 * isRealName is true, shows a loading dialog and asks the presenter for user info. The presenter
 * answers through paySignSuccess, paySignFail, getUserInfoSuccess and getUserInfoFail.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.gildorcode.GetSignInfo;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.UnionPayWithholdContract;
import com.mellebex.lorvitro.mvp.model.UnionPayWithholdModel;
import com.mellebex.lorvitro.mvp.presenter.UnionPayWithholdPresenter;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.WebViewActivity;

/**
 * The presenter is not created here. It comes from the PresenterLoader returned by onCreateLoader.
 */
public class UnionPayWithholdActivity extends CrbMvpBaseActivity<UnionPayWithholdContract.Presenter, UnionPayWithholdContract.View> implements UnionPayWithholdContract.View {

    /**
     * The name and ID number views are only filled for display. The sign request sends the cached
     * strings, not the text of these views.
     */
    @BindView(R.id.et_real_name)
    TextView        realName;
    @BindView(R.id.et_id_number)
    TextView        idNumber;
    @BindView(R.id.tv_card_no)
    TextView        tvCardNo;
    @BindView(R.id.tv_phone)
    TextView        tvPhone;

    /**
     * These are set once in initData and read later by initDataMVP and onClick.
     */
    private UserData userData;
    private String   userId;
    private String   realNameString;
    private String   cardNoString;

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Whenever the loader needs a presenter, the factory builds a new
        // UnionPayWithholdPresenter over a new UnionPayWithholdModel.
        return new PresenterLoader(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new UnionPayWithholdPresenter(new UnionPayWithholdModel());
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_union_pay_withhold;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The result is dereferenced without a null check, so a cached user must exist when this
        // screen opens.
        userData = UserCacheData.getUserData();
        userId = userData.getUserId();
        realNameString = userData.getRealName();
        cardNoString = userData.getIdCard();
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("中国银联");
    }

    @Override
    public void initDataMVP() {
        // The two branches differ in the source of the displayed name: fetched from the presenter,
        // or taken from the cache.
        if (userData.isRealName()) {
            showLoading("请稍后...");
            presenter.getUserInfo();
        } else {
            realName.setText(realNameString);
            idNumber.setText(cardNoString);
        }
    }

    @Override
    public void paySignSuccess(GetSignInfo info) {
        String frontHtml = info.getFrontHtml();
        // An empty or null frontHtml shows the same toast as paySignFail, so the user cannot tell
        // the two cases apart.
        if (!TextUtils.isEmpty(frontHtml)) {
            toUnionPay(frontHtml);
        } else {
            showShortToast("数据错误");
        }
    }

    @Override
    public void paySignFail() {
        showShortToast("数据错误");
    }

    @Override
    public void getUserInfoSuccess(UserData userData) {
        // The parameter hides the userData field. Only the views change, and realNameString and
        // cardNoString keep their cached values for the later sign call.
        realName.setText(userData.getRealName());
        idNumber.setText(userData.getIdCard());
        // The loading dialog opened in initDataMVP is closed on both success and failure.
        hideLoading();
    }

    @Override
    public void getUserInfoFail() {
        hideLoading();
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        String tvCardNoString = tvCardNo.getText().toString();
        String tvPhoneString = tvPhone.getText().toString();
        // Checks run in order and stop at the first failure, and only lower length limits are
        // tested. For example, a 10-character card number fails the 15 check; a 16-digit card with
        // the 7-character phone "1380000" passes the card checks and fails at the 11-character
        // phone check.
        if (TextUtils.isEmpty(tvCardNoString)) {
            showShortToast("银行卡号不能为空");
        } else if (tvCardNoString.length() < 15) {
            showShortToast("请输入正确的银行卡号");
        } else if (TextUtils.isEmpty(tvPhoneString)) {
            showShortToast("手机号不能为空");
        } else if (tvPhoneString.length() < 11) {
            showShortToast("请输入正确的手机号");
        } else {
            // Argument order is user id, card number, cached real name, the fixed "01", cached ID
            // card number, phone.
            presenter.unionPaySign(userId, tvCardNoString, realNameString, "01", cardNoString, tvPhoneString);
        }
    }

    private void toUnionPay(String frontHtml) {
        // frontHtml goes under the "url" key with type "unionpay". This screen stays on the back
        // stack below the web view.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", frontHtml);
        intent.putExtra("type", "unionpay");
        startActivity(intent);
    }

}
