/*
 * Base fragment that inflates the layout id a subclass returns, wires an optional title bar, then
 * runs the subclass's initView and initData hooks in that order. It finishes the host activity on
 * title-bar action 1 and offers short and long toasts that reuse one centered Toast per fragment.
 */
package com.mellebex.commonui.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mellebex.commonui.R;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;

public abstract class CrbBaseFragment extends Fragment implements BaseViewInterface, CommonTitleBar.OnTitleBarListener {
    CommonTitleBar commonTitleBar;
    /**
     * Created lazily by showToast and reused afterwards, so a new message replaces the one
     * showing.
     */
    Toast toast = null;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), null);
        // Binding happens before initView, so subclasses can already use their bound views there.
        ButterKnife.bind(this, view);
        commonTitleBar= (CommonTitleBar) view.findViewById(R.id.common_title);
        // Layouts without a view of id common_title skip both the listener and setTitle.
        if (commonTitleBar != null) {
            commonTitleBar.setListener(this);
            setTitle(commonTitleBar);
        }

        initView();
        initData();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        switch (action) {
            // 返回
            case 1:
                getActivity().finish();
                break;
        }
    }

    /**
     * 显示短消息提示
     *
     * @param msg
     */
    protected void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    private void showToast(String msg, int showtime) {
        // The first call creates the toast and centers it; later calls only change text and
        // duration, and the centered gravity set at creation stays.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), msg, showtime);
            // 设置居中
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(msg);
            toast.setDuration(showtime);
        }
        toast.show();
    }

    /**
     * 显示长消息提示
     *
     * @param msg
     */
    protected void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

}
