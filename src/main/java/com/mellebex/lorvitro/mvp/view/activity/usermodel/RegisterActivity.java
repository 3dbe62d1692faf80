/*
 * Collects a phone number either to sign up (taskType 0) or to bind a phone
 * (TASK_TYPE_BIND_PHONE), asks the UserPresenter for a verification code, and then moves on to
 * VerifyCodeActivity. initData reads the task type from the launch extras and switches the screen
 * into binding mode when needed. It also enables the get-code button only while the input is
 * exactly 11 characters long. A get-code tap first validates, then shows a loading dialog and
 * calls presenter.getVerifyCode. The result comes back through showError or getVerifyCodeSuccess,
 * and both hide that dialog.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.UserContract;
import com.mellebex.lorvitro.mvp.model.UserModel;
import com.mellebex.lorvitro.mvp.presenter.UserPresenter;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

public class RegisterActivity extends CrbMvpBaseActivity<UserContract.Presenter,UserContract.View> implements UserContract.View{

    @BindView(R.id.et_phone_new_register)
    EditText mEtPhoneNewRegister;
    @BindView(R.id.bt_get_code_new_register)
    SuperButton mBtGetCodeNewRegister;
    @BindView(R.id.cb_protocol_new_register)
    CheckBox mCbProtocolNewRegister;
    @BindView(R.id.ll_agree_protocol)
    LinearLayout mLlAgreeProtocol;
    @BindView(R.id.tv_register_big_title)
    TextView mRegisterBigTitle;

    /**
     * Holds the number last read by getPhoneNumber and is assigned nowhere else.
     * getVerifyCodeSuccess forwards this cached value, so it stays null unless getPhoneNumber ran
     * before the success callback.
     */
    private String phoneNumber;
    @BindView(R.id.tv_protocol_new_register)
    TextView mProtocolRegister;

    @BindView(R.id.tv_alert)
    TextView tvAlert;

    private int taskType = 0;//默认 0 注册任务 5 绑定手机号
    public static final String TASK_TYPE="register_task_type";
    public static final int TASK_TYPE_BIND_PHONE = 5;//绑定手机号

    /**
     * A single handler serves three views and branches on the clicked view's id. The bindings
     * register it for each of them.
     */
    @OnClick({R.id.tv_protocol_new_register, R.id.iv_delete_new_register, R.id.bt_get_code_new_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol_new_register:
                // Opens the user agreement page through LorvitroAppSwithAppUtils.toApp, leaving
                // the current screen in place.
                LorvitroAppSwithAppUtils.toApp(1,null,"https://pay.service.example:16040/dist/#/agreement?goIndex=1");
                break;
            case R.id.iv_delete_new_register:
                // Clearing the text fires onTextChanged with length 0, which disables the get-code
                // button again.
                mEtPhoneNewRegister.setText("");
                break;
            case R.id.bt_get_code_new_register:

                // The loading dialog appears only after validation passes, so a rejected tap
                // leaves nothing to hide. taskType is passed along so the code request carries the
                // current flow.
                if(checkDataCorrect()){
                    showLoading(getResources().getString(R.string.app_dialog_common_hint));
                    presenter.getVerifyCode(taskType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the agreement checkbox is checked here. The number's format is not, because the length
     * gate on the button is the only input check. Any taskType other than 0 returns true straight
     * away.
     */
    private boolean checkDataCorrect() {
        // only the register task requires the user agreement to be accepted
        if(taskType==0 && !mCbProtocolNewRegister.isChecked()){
            showShortToast("请先同意《用户协议》");
            return false;
        }
        return true;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {


    }

    /**
     * Retitles the page for phone binding and hides the agreement row. checkDataCorrect skips that
     * row's checkbox in this mode.
     */
    private void initBindPhoneView(){
           mRegisterBigTitle.setText("手机号绑定");
           mLlAgreeProtocol.setVisibility(View.GONE);
           tvAlert.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // With no extras, taskType keeps its default of 0. Bundle.getInt also returns 0 when the
        // key is absent, so both cases mean register.
        Bundle bundle = this.getIntent().getExtras();
        if(null!=bundle){
            taskType =bundle.getInt(TASK_TYPE);
        }

        // Only the exact value 5 switches the layout. Any other value keeps the register screen.
        if(taskType==TASK_TYPE_BIND_PHONE){
            initBindPhoneView();
        }
        mEtPhoneNewRegister.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Enables the button only at exactly 11 characters. For example, 10 typed
                // characters keep it disabled, the 11th enables it, and a 12th disables it again.
                mBtGetCodeNewRegister.setEnabled(s.toString().length()==11);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("");
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // PresenterLoader builds the UserPresenter through this factory, which pairs it with a new
        // UserModel.
        return new PresenterLoader<>(this,new PresenterFactory<UserPresenter>(){
            @Override
            public UserPresenter create() {
                return new UserPresenter(new UserModel());
            }
        });
    }

    @Override
    public void showError(int code, String msg) {
        // The base class handles the error first, and then the loading dialog opened by the
        // get-code tap is closed.
        super.showError(code, msg);
        hideLoading();
    }

    @Override
    public void getVerifyCodeSuccess() {
        hideLoading();
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putInt("activity_verify_code_from_type", taskType);

        LorvitroAppSwithAppUtils.toActicvity(this,bundle,VerifyCodeActivity.class);

         finish();
    }

    @Override
    public void getVerifyCodeFail() {

    }

    @Override
    public void checkVerifyCodeSuccess(UserData userData) {

    }

    @Override
    public void loginSuccess(UserData userData) {

    }

    @Override
    public String getPhoneNumber() {
        // Reads the live field text on every call and caches it in phoneNumber as a side effect.
        phoneNumber= mEtPhoneNewRegister.getText().toString();
        return phoneNumber;
    }


    @Override
    public void getAliLoginInfoSuccess(String baseInfo) {

    }

    @Override
    public void aliLoginSuccess(UserData userData) {

    }

    @Override
    public void initDataMVP() {

    }

}
