/*
 * Registers itself as a page-change listener when constructed. On each scroll event it scales and
 * raises the two cards involved in proportion to the scroll fraction, using the adapter's base
 * elevation and MAX_ELEVATION_FACTOR. mLastOffset carries the previous offset between calls to
 * tell the direction. transformPage and the other listener methods have empty bodies.
 */
package com.mellebex.lorvitro.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mellebex.lorvitro.mvp.view.adapter.HuaWeiCardAdapter;

/**
 * 卡片翻页动画：滑动时当前卡片缩小、下一张放大，阴影随之升降
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private final ViewPager mViewPager;
    private final HuaWeiCardAdapter mAdapter;
    /**
     * The offset from the previous callback; a smaller new offset means a swipe towards the lower
     * index.
     */
    private float mLastOffset;

    public ShadowTransformer(ViewPager viewPager, HuaWeiCardAdapter adapter) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float baseElevation = mAdapter.getBaseElevation();
        float realOffset;
        // When going left, position+1 is the card leaving and position is the card arriving, and
        // the fraction is flipped, so in both directions realOffset grows towards the arriving
        // card.
        boolean goingLeft = mLastOffset > positionOffset;
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }
        // At the last page, position+1 is out of range; the method returns early but still records
        // the offset, so the next direction check stays correct.
        if (nextPosition > mAdapter.getCount() - 1 || realCurrentPosition > mAdapter.getCount() - 1) {
            mLastOffset = positionOffset;
            return;
        }
        View currentCard = mAdapter.getCardViewAt(realCurrentPosition);
        // A null card view is skipped.
        if (currentCard != null) {
            // The leaving card shrinks from 1.1 at realOffset 0 to 1.0 at 1; with base 8 and
            // factor 8, its elevation drops from 64 to 8.
            currentCard.setScaleX(1 + 0.1f * (1 - realOffset));
            currentCard.setScaleY(1 + 0.1f * (1 - realOffset));
            currentCard.setElevation(baseElevation + baseElevation * (HuaWeiCardAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - realOffset));
        }
        View nextCard = mAdapter.getCardViewAt(nextPosition);
        if (nextCard != null) {
            // This mirrors the leaving card: at realOffset 0.25 the arriving card scales to 1.025
            // and, with base 8 and factor 8, rises to 22.
            nextCard.setScaleX(1 + 0.1f * realOffset);
            nextCard.setScaleY(1 + 0.1f * realOffset);
            nextCard.setElevation(baseElevation + baseElevation * (HuaWeiCardAdapter.MAX_ELEVATION_FACTOR - 1) * realOffset);
        }
        mLastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
