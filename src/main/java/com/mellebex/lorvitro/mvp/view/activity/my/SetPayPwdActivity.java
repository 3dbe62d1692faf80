/*
 * Collects a six-digit payment password twice and, when both entries match, hashes it and sends it
 * to the presenter. The request is a set, update or forget call, chosen by the task type in the
 * intent. A listener on the password field receives the content once the field reaches its maximum
 * length. isFirstInput decides whether that content is the first entry, which is checked for weak
 * patterns, or the confirmation, which is compared with firstPwd. A mismatch starts over from the
 * first entry. The presenter reports back through three success callbacks, which hide the loading
 * dialog and close the screen; the set and forget callbacks also mark the cached user as having a
 * payment password.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.SetPayPwdContract;
import com.mellebex.lorvitro.mvp.model.SetPayPwdModel;
import com.mellebex.lorvitro.mvp.presenter.SetPayPwdPresenter;
import com.mellebex.lorvitro.mvp.view.base.PwdInputEditText;
import com.mellebex.lorvitro.utils.MD5Utils;
import com.mellebex.lorvitro.utils.PwdUtil;

import org.greenrobot.eventbus.EventBus;

public class SetPayPwdActivity extends CrbMvpBaseActivity<SetPayPwdContract.Presenter, SetPayPwdContract.View> implements SetPayPwdContract.View {

    @BindView(R.id.tv_big_tip)
    TextView mTvBigTip;
    @BindView(R.id.pwd_input_edittext)
    PwdInputEditText mPwdInputEditText;
    /**
     * Intent extra keys read in initData; the value under TASK_TYPE selects one of the three
     * TASK_TYPE_ constants below.
     */
    public final static String TASK_TYPE = "set_pay_task_type_key";
    public final static String TASK_TYPE_DATA = "task_data";
    public final static int TASK_TYPE_SET = 0;
    public final static int TASK_TYPE_UPDATE = 1;
    public final static int TASK_TYPE_FORGET = 2;
    /**
     * Two-step state: true while waiting for the first entry, false while waiting for the
     * confirmation.
     */
    private boolean isFirstInput = true;
    /**
     * Defaults to setting. Bundle.getInt also returns 0 for an absent key, so an extras bundle
     * without TASK_TYPE means a set as well.
     */
    private int taskType = TASK_TYPE_SET;
    /**
     * Passed unchanged as the first argument of every presenter call; its meaning is fixed by
     * whoever started this screen.
     */
    private String taskData;
    /**
     * The first entry in plain digits, held only so the confirmation can be compared with it.
     */
    private String firstPwd;
    /**
     * Non-empty only when the caller put a "SET_TAG" extra; in that case a successful set also
     * posts an event.
     */
    private String setTag;

    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        // The loader builds the presenter through this factory on a fresh SetPayPwdModel;
        // executeTask calls presenter, so it must exist before a full password is entered.
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {

                return new SetPayPwdPresenter(new SetPayPwdModel());
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    public void initView() {

    }

    private void startFirstInput() {
        isFirstInput = true;
        // Clears the field so each step begins with an empty entry.
        mPwdInputEditText.setText("");
        mTvBigTip.setText("请设置6位数字的支付密码");
    }

    private void startSecondInput() {
        isFirstInput = false;
        mPwdInputEditText.setText("");
        mTvBigTip.setText("请确认6位数字的支付密码");
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            taskType = bundle.getInt(TASK_TYPE);
            taskData = bundle.getString(TASK_TYPE_DATA);
            setTag = bundle.getString("SET_TAG");
        }
        // The entry logic is registered here rather than in initView, so password handling depends
        // on initData having run.
        mPwdInputEditText.setOnInputMaxLengthListener(new PwdInputEditText.OnInputMaxLengthListener() {
            @Override
            public void onInputting() {
            }

            @Override
            public void onInputMaxLength(String content) {
                if (isFirstInput) {
                    // The first entry is accepted only if all three PwdUtil checks pass. Otherwise
                    // a toast rejects it, and the field keeps its content with isFirstInput still
                    // true.
                    if (PwdUtil.isNumberic(content) && !PwdUtil.isContinuousNumber(content) && !PwdUtil.isPwdElementSame(content)) {
                        firstPwd = content;
                        startSecondInput();
                    } else {
                        showShortToast("密码不能为连续或重复数字");
                    }
                } else {
                    // For example, a first entry of 135790 and a confirmation of 135709 fail this
                    // check, so a toast is shown and the flow returns to the first step; the next
                    // accepted entry overwrites firstPwd.
                    if (content.equals(firstPwd)) {
                        executeTask(content);
                    } else {
                        showShortToast("两次密码不一致，请重新设置");
                        startFirstInput();
                    }

                }
            }
        });
    }

    private void executeTask(String content) {
        // The loading dialog is hidden by the success callbacks below.
        showLoading(getResources().getString(R.string.app_dialog_common_hint));
        // Only the MD5 hash of the digits goes to the presenter, never the plain digits.
        String newPwd = MD5Utils.encodeMd5(content);
        switch (taskType) {
            case TASK_TYPE_SET:
                presenter.setPayPwd(taskData, newPwd);
                break;
            case TASK_TYPE_UPDATE:
                presenter.updatePayPwd(taskData, newPwd);
                break;
            case TASK_TYPE_FORGET:
                presenter.forgetPayPwd(taskData, newPwd);
                break;
            default:
                break;
        }
    }

    @Override
    public void initDataMVP() {

    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("设置支付密码");
    }

    @Override
    public void setPayPwdSuccess() {
        // Updates the cached user so screens that check it, such as the settings screen's password
        // rows, now find a payment password.
        UserData userData = UserCacheData.getUserData();
        userData.setHasTP(1);
        UserCacheData.putUserData(userData);
        hideLoading();
        showShortToast("支付密码设置成功");
        if (!TextUtils.isEmpty(setTag)) {
            // Posted on the default EventBus only when the caller passed SET_TAG, so subscribers
            // learn that the password was just set.
            EventMsg<String> msg = new EventMsg<>(36, 1,
                    "open");
            msg.setData("0");
            EventBus.getDefault().post(msg);
        }
        finish();
    }

    @Override
    public void updatePayPwdSuccess() {
        // Unlike the set and forget callbacks, this leaves the cached user unchanged.
        hideLoading();
        showShortToast("支付密码修改成功");
        finish();
    }

    @Override
    public void forgetPayPwdSuccess() {
        UserData userData = UserCacheData.getUserData();
        userData.setHasTP(1);
        UserCacheData.putUserData(userData);
        hideLoading();
        showShortToast("支付密码找回成功");
        finish();
    }
}
