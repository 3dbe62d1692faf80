/*
 * Offers one button that sends the logged-in user to VerifyCodeActivity with the cached phone
 * number and origin type 2, then closes this screen. Every other lifecycle hook is empty.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.commonui.app.CrbBaseActivity;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

public class SetPwdGuide extends CrbBaseActivity{

    @BindView(R.id.tv_to_set)
    TextView mToSet;

    @Override
    public int setLayout() {
        return R.layout.activity_set_pwd_guide;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {

    }

    @OnClick(R.id.tv_to_set)
    public void toSetPwd(){
        Bundle bundle = new Bundle();
        // Uses the same two keys that RegisterActivity uses, with 2 as the origin type instead of
        // the register or bind values.
        bundle.putInt("activity_verify_code_from_type", 2);
        // Reads the phone number from the cached user, so this screen expects a logged-in user.
        bundle.putString("phone_number", UserCacheData.getUserData().getPhone());
        LorvitroAppSwithAppUtils.toActicvity(this,bundle,VerifyCodeActivity.class);
        finish();
    }
}
