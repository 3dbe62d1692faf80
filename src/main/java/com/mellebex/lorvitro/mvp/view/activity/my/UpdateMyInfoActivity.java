/*
 * Profile editing screen. initData fills the nickname from the cached user and shows the current
 * gender label. The gender row opens a choice dialog and the birthday row opens a date picker, and
 * each writes its result back into the screen's state. Tapping the title bar's right text shows
 * loading and sends the nickname, gender index and birthday text through the presenter. The
 * presenter later calls either updateUserInfoSuccess or showError. On success the returned user is
 * cached as logged in, a toast is shown and the screen closes.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.utils.TimeChoiceUtil;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.UpdateUserInfoContract;
import com.mellebex.lorvitro.mvp.model.UpdateUserInfoModel;
import com.mellebex.lorvitro.mvp.presenter.UpdateUserInfoPresenter;
import com.mellebex.lorvitro.mvp.view.dialog.ChooseGenderDialog;
import com.mellebex.lorvitro.widget.CircleImageView;
import com.mellebex.tsmservice.entity.request.user.UploadUserInfo;

/**
 * 修改个人信息：昵称、性别、生日、职业，点标题栏右侧"保存"提交
 */
public class UpdateMyInfoActivity extends CrbMvpBaseActivity<UpdateUserInfoContract.Presenter, UpdateUserInfoContract.View> implements UpdateUserInfoContract.View {

    @BindView(R.id.et_nick_name)
    EditText mEtNickName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_profession)
    TextView mTvProfession;
    @BindView(R.id.iv_arrow_gender)
    ImageView mIvArrowGender;
    @BindView(R.id.iv_arrow_birthday)
    ImageView mIvArrowBirthday;
    @BindView(R.id.iv_arrow_profession)
    ImageView mIvArrowProfession;

    /**
     * Indexed by the gender value: 0, 1 and 2 select the three labels in this order.
     */
    private static final String[] GENDERS = {"男", "女", "保密"};
    /**
     * Starts at 2 and is not read from the cached user, so saving without choosing sends "2".
     */
    private int gender = 2;

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new UpdateUserInfoPresenter(new UpdateUserInfoModel());
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_update_my_info;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        UserData userData = UserCacheData.getUserData();
        // With no cached user, the nickname field stays empty.
        if (userData != null) {
            mEtNickName.setText(userData.getNickName());
        }
        mTvGender.setText(GENDERS[gender]);
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("个人信息");
        commonTitleBar.getRightTextView().setText("保存");
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // The base handling runs first for every action; only the right-text action is added here.
        super.onClicked(v, action, extra);
        if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
            showLoading(getResources().getString(R.string.app_dialog_common_hint));
            UploadUserInfo info = new UploadUserInfo();
            // The gender is sent as its index string, e.g. choosing the second label sends "1".
            info.setNickName(mEtNickName.getText().toString().trim());
            info.setGender(String.valueOf(gender));
            // Sent as whatever text the view holds, which is the picker's joined date once one has
            // been chosen.
            info.setBirthday(mTvBirthday.getText().toString());
            presenter.updateUserInfo(info);
        }
    }

    @Override
    public void initDataMVP() {
    }

    @OnClick({R.id.civ_avatar, R.id.ll_gender, R.id.ll_birthday, R.id.ll_profession})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_gender:
                final ChooseGenderDialog dialog = new ChooseGenderDialog();
                Bundle bundle = new Bundle();
                // Passes the current index so the dialog can start on the current choice.
                bundle.putInt(ChooseGenderDialog.DEFAULT_INDEX, gender);
                dialog.setArguments(bundle);
                dialog.setOnItemClickListener(new ChooseGenderDialog.OnItemClickListener() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onChoose(int choose) {
                        // The index from the dialog is used directly on GENDERS, so it must be 0
                        // to 2.
                        gender = choose;
                        mTvGender.setText(GENDERS[choose]);
                        // The dialog is closed here after a choice; onDismiss does nothing.
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                dialog.show(getSupportFragmentManager());
                break;
            case R.id.ll_birthday:
                TimeChoiceUtil.getInstance(this).getTimerDialog(new TimeChoiceUtil.TimeListen() {
                    @Override
                    public void getSpecificDate(String year, String month, String day) {
                        // The parts are joined with dashes as received, e.g. "1990", "05" and "03"
                        // give "1990-05-03"; no padding is added here.
                        mTvBirthday.setText(year + "-" + month + "-" + day);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void updateUserInfoSuccess(UserData userData) {
        // Loading is hidden on both the success path and the error path.
        hideLoading();
        if (userData != null) {
            // The returned user is marked logged in before it replaces the cached user; a null
            // result leaves the cache unchanged.
            userData.setLoging(true);
            UserCacheData.putUserData(userData);
        }
        showShortToast("保存成功");
        finish();
    }

    @Override
    public void showError(int code, String errorMsg) {
        // The loading dialog is dismissed after the base error handling has run.
        super.showError(code, errorMsg);
        hideLoading();
    }
}
