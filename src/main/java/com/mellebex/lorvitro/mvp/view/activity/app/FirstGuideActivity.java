/*
 * First-run guide screen. A ViewPager shows the three guide images, one per page. The enter button
 * is visible only while the last page is selected, and tapping it opens MainActivity and closes
 * this screen.
 */
package com.mellebex.lorvitro.mvp.view.activity.app;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.commonui.app.CrbBaseActivity;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

/**
 * 首次启动的引导页：左右滑动浏览引导图，最后一页点"立即体验"进入首页
 */
public class FirstGuideActivity extends CrbBaseActivity {

    @BindView(R.id.vp_first_guide)
    ViewPager mVpGuide;
    @BindView(R.id.bt_first_guide_enter)
    Button mBtEnter;

    /**
     * The page count and the last-page index both come from this array, so adding an image moves
     * the button to the new last page.
     */
    private final int[] guideImages = {R.drawable.ic_guide_0, R.drawable.ic_guide_1, R.drawable.ic_guide_2};

    @Override
    public int setLayout() {
        return R.layout.activity_first_guide;
    }

    @Override
    public void initView() {
        mVpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guideImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its view, so a reference comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(guideImages[position]);
                // The pager expects the page to be added to the container here and removed in
                // destroyItem; skipping either step leaves blank or stale pages.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mVpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images, the button shows only at position 2 and hides again when the
                // user swipes back.
                mBtEnter.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected does not fire for the initial page 0, so the button is hidden explicitly
        // at start.
        mBtEnter.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
    }

    @OnClick(R.id.bt_first_guide_enter)
    public void onEnter() {
        LorvitroAppSwithAppUtils.toActicvity(this, null, MainActivity.class);
        // Finishing drops the guide from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }
}
