/*
 * Shows a bottom-anchored sheet with three gender options and a cancel row, and reports the user's
 * pick to a listener as an int code. When the view is built, the option whose code matches the
 * DEFAULT_INDEX argument is painted in the primary color and the other two in the normal text
 * color. The listener also hears lifecycle events: onShow on every start and onDismiss when the
 * fragment is destroyed. Choosing an option only reports it; only the cancel row dismisses the
 * dialog here.
 */
package com.mellebex.lorvitro.mvp.view.dialog;

import android.view.Gravity;
import android.view.View;

import com.mellebex.lorvitro.launcher.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

public class ChooseGenderDialog extends BaseNiceDialog {

    /**
     * Argument key for the option to highlight: 0 for the male row, 1 for the female row and 2 for
     * the secret row, matching the codes passed to onChoose.
     */
    public static final String DEFAULT_INDEX = "default_index";
    private ViewHolder mViewHolder;
    private OnItemClickListener mOnItemClickListener;

    @Override
    public int intLayoutId() {
        return R.layout.dialog_choose_gender;
    }

    @Override
    public void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        mViewHolder = viewHolder;

        // getArguments() must return a Bundle, so callers have to set arguments before showing. A
        // missing key falls back to 2, which highlights the secret row.
        int defaultIndex = getArguments().getInt(DEFAULT_INDEX, 2);
        setDefaultItem(defaultIndex);

        // Every click callback checks for a null listener, so taps before setOnItemClickListener
        // are silently ignored.
        viewHolder.setOnClickListener(R.id.tv_male_dialog_choose_gender, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onChoose(0);
                }
            }
        });
        viewHolder.setOnClickListener(R.id.tv_female_dialog_choose_gender, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onChoose(1);
                }
            }
        });
        viewHolder.setOnClickListener(R.id.tv_secret_dialog_choose_gender, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onChoose(2);
                }
            }
        });
        viewHolder.setOnClickListener(R.id.tv_cancel_dialog_choose_gender, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Each case sets all three rows, so exactly one row ends up in colorPrimary. Any value other
     * than 0, 1 or 2 matches no case and leaves the layout's own colors.
     */
    private void setDefaultItem(int defaultIndex) {
        switch (defaultIndex) {
            case 0:
                mViewHolder.setTextColor(R.id.tv_male_dialog_choose_gender, getResources().getColor(R.color.colorPrimary));
                mViewHolder.setTextColor(R.id.tv_female_dialog_choose_gender, getResources().getColor(R.color.text_black_1));
                mViewHolder.setTextColor(R.id.tv_secret_dialog_choose_gender, getResources().getColor(R.color.text_black_1));
                break;
            case 1:
                mViewHolder.setTextColor(R.id.tv_male_dialog_choose_gender, getResources().getColor(R.color.text_black_1));
                mViewHolder.setTextColor(R.id.tv_female_dialog_choose_gender, getResources().getColor(R.color.colorPrimary));
                mViewHolder.setTextColor(R.id.tv_secret_dialog_choose_gender, getResources().getColor(R.color.text_black_1));
                break;
            case 2:
                mViewHolder.setTextColor(R.id.tv_male_dialog_choose_gender, getResources().getColor(R.color.text_black_1));
                mViewHolder.setTextColor(R.id.tv_female_dialog_choose_gender, getResources().getColor(R.color.text_black_1));
                mViewHolder.setTextColor(R.id.tv_secret_dialog_choose_gender, getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run again after the dialog returns from the background, so onShow may fire
        // more than once per dialog.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDismiss is tied to fragment destruction, not to a dismiss callback, so it fires
        // however the dialog goes away.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onDismiss();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onShow();
        void onChoose(int gender);
        void onDismiss();
    }
}
