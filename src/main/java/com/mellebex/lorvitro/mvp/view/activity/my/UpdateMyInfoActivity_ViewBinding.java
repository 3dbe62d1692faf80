/*
 * Connects UpdateMyInfoActivity's layout to its fields and clicks. It fills the nickname edit box,
 * the gender, birthday and profession texts, three arrow images and the avatar. Clicks on the
 * avatar and on the gender, birthday and profession rows all go to target.onViewClicked with the
 * clicked view, which has to tell them apart. The lookups throw if an id is missing, so the layout
 * must be set first. unbind clears the fields and detaches the four listeners, and may run only
 * once.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.widget.CircleImageView;

public class UpdateMyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UpdateMyInfoActivity target;

  /**
   * These four views hold the click listeners. The three row views are not stored in the activity,
   * so only this class can detach their listeners.
   */
  private View avatarView;

  private View genderView;

  private View birthdayView;

  private View professionView;

  /**
   * Uses the decor view as the search root, so the activity's content view must already be in
   * place.
   */
  @UiThread
  public UpdateMyInfoActivity_ViewBinding(UpdateMyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMyInfoActivity_ViewBinding(final UpdateMyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. It is used for views that are only
    // stored and have no click handling.
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    // The avatar is found and cast separately because the same view also gets a listener and is
    // kept in avatarView.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'onViewClicked'");
    target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked gets the uncast View, so it receives any of the four sources and has to
        // branch on the view itself.
        target.onViewClicked(p0);
      }
    });
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'mTvProfession'", TextView.class);
    target.mIvArrowGender = Utils.findRequiredViewAsType(source, R.id.iv_arrow_gender, "field 'mIvArrowGender'", ImageView.class);
    target.mIvArrowBirthday = Utils.findRequiredViewAsType(source, R.id.iv_arrow_birthday, "field 'mIvArrowBirthday'", ImageView.class);
    target.mIvArrowProfession = Utils.findRequiredViewAsType(source, R.id.iv_arrow_profession, "field 'mIvArrowProfession'", ImageView.class);
    // The gender row only gets a listener. Its text and arrow are children bound separately above,
    // so taps on the whole row reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_gender, "method 'onViewClicked'");
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_profession, "method 'onViewClicked'");
    professionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateMyInfoActivity target = this.target;
    // Prevents a second unbind from running on fields and listeners that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNickName = null;
    target.mTvGender = null;
    target.mCivAvatar = null;
    target.mTvBirthday = null;
    target.mTvProfession = null;
    target.mIvArrowGender = null;
    target.mIvArrowBirthday = null;
    target.mIvArrowProfession = null;

    // Each listener captures the final target, so clearing it stops the views from holding the
    // activity after unbind.
    avatarView.setOnClickListener(null);
    avatarView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    professionView.setOnClickListener(null);
    professionView = null;
  }
}
