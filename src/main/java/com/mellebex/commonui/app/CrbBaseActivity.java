/*
 * Gives every subclass screen one onCreate sequence and a shared toast. The title bar is looked up
 * only after initData and initView have run. A left-text click on the bar finishes the screen. A
 * single Toast is reused, so a new message replaces the one on screen.
 */
package com.mellebex.commonui.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mellebex.commonui.R;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;

/**
 * Base activity that shows the subclass layout, binds views with ButterKnife, runs initData and
 * initView, then registers itself as listener of the shared title bar and lets the subclass title
 * it from what initData read.
 */
public abstract class CrbBaseActivity extends AppCompatActivity implements BaseViewInterface, CommonTitleBar.OnTitleBarListener {
    /**
     * getClass() returns the runtime class, so each subclass gets its own simple name as its tag.
     */
    protected final String TAG = getClass().getSimpleName();
    protected CommonTitleBar commonTitleBar;
    Toast toast = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        initData();
        initView();
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title);
        // Screens whose layout has no common_title view skip both the listener and setTitle.
        if (commonTitleBar != null) {
            commonTitleBar.setListener(this);
            setTitle(commonTitleBar);
        }
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // Only the left text is handled here. Right-text clicks do nothing unless a subclass
        // overrides this method.
        switch (action) {
            // 返回
            case CommonTitleBar.ACTION_LEFT_TEXT:
                finish();
                break;
        }
    }

    /**
     * 显示短消息提示
     */
    protected void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示长消息提示
     */
    protected void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    private void showToast(String msg, int showtime) {
        // The first call creates a centred toast. Later calls reuse it, changing only its text and
        // duration.
        if (toast == null) {
            toast = Toast.makeText(this, msg, showtime);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(msg);
            toast.setDuration(showtime);
        }
        toast.show();
    }
}
