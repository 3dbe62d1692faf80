/*
 * Runs the side-menu action for the tapped position. Position 0 starts an information sync, 1
 * opens a web page titled from menuTitles, 2 opens the update screen or reports that the app is
 * current, 3 opens feedback and 4 opens about. Positions outside 0 to 4 do nothing.
 */
package com.mellebex.lorvitro.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mellebex.lorvitro.AboutActivity;
import com.mellebex.lorvitro.FeedbackActivity;
import com.mellebex.lorvitro.UpdateActivity;
import com.mellebex.lorvitro.WebViewActivity;

/**
 * 左侧ListView的item点击事件监听。
 */
class PersonalFragmentItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalFragment fragment;

    PersonalFragmentItemClickListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    // 侧栏列表点击事件
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                /**信息同步*/
                if (fragment.getLorvitroReader() == null) {
                    fragment.showToast("您还未绑定设备");
                    return;
                }
                fragment.startSync();
                break;
            case 1:
                /**网页*/
                Bundle bundle = new Bundle();
                // The title is taken from menuTitles at the same index, so that array's order has
                // to match the positions used in this switch.
                bundle.putString("titleName", fragment.menuTitles[position]);
                bundle.putString("webUrl", "https://video.example:9001/smp/2/index.html");
                fragment.setBundle(bundle);
                fragment.toActivity(WebViewActivity.class);
                break;
            case 2:
                /**升级*/
                if (fragment.app.isNeedUp()) {
                    fragment.toActivity(UpdateActivity.class);
                } else {
                    fragment.showToast("当前已是最新版本");
                }
                break;
            case 3:
                /**意见反馈*/
                fragment.toActivity(FeedbackActivity.class);
                break;
            case 4:
                /**关于*/
                fragment.toActivity(AboutActivity.class);
                break;
            default:
                break;
        }
    }
}
