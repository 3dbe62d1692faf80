/*
 * Supplies the card pages of a ViewPager from a list of DownLoadAppletData. It inflates one card
 * layout per page and fills it with the card number, icon and balance, or with an error card when
 * the list holds no cards. mViews runs parallel to mData and holds the live view of each
 * instantiated page, so getCardViewAt can hand pages to callers through HuaWeiCardAdapter. Taps on
 * the error card and the recharge button go to the CardInfoLinster registered with
 * setOnClickCardView, and the recharge and more buttons also post EventMsg events on the default
 * EventBus.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.AppUtils;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.utils.GlideImageLoader;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HuaWeiCardPagerAdapter extends PagerAdapter implements HuaWeiCardAdapter {

    /**
     * Card items; never empty after construction, because a null or empty list is replaced by a
     * list holding a single null placeholder.
     */
    private List<DownLoadAppletData> mData;
    /**
     * One slot per item of mData, holding the page view while it is attached and null otherwise.
     */
    private List<View> mViews;
    private float mBaseElevation;
    /**
     * Number of getItemPosition calls still to answer with POSITION_NONE after the last
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;
    private CardInfoLinster linster;
    boolean isMobile;

    public HuaWeiCardPagerAdapter(List<DownLoadAppletData> list,boolean isMobile) {
        mData = list;
        this.isMobile=isMobile;
        initViewsList();
    }

    private void initViewsList() {
        // A null input becomes a new list. For 3 cards mViews gets 3 null slots, and for an empty
        // list it gets 1 slot matching the placeholder.
        mViews = new ArrayList<>();
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // An empty list gets one placeholder so the error card is shown
        if (mData.size() == 0) {
            mData.add(null);
        }
        for (DownLoadAppletData bean : mData) {
            mViews.add(null);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Arms getItemPosition so that each page the pager currently holds is reported as changed
        // and rebuilt rather than kept.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // With 3 pages, the first 3 calls after notifyDataSetChanged return POSITION_NONE, and
        // later calls fall back to the default answer.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public View getCardViewAt(int position) {
        // Returns null for a position whose page has not been instantiated yet or has already been
        // destroyed.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.service_fragmen_card_item, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        // Records the view so getCardViewAt can return it until destroyItem clears the slot.
        mViews.set(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    private void bind(final DownLoadAppletData item, View view) {
        RelativeLayout errView = (RelativeLayout) view.findViewById(R.id.rl_card_err_view);
        LinearLayout cardInfoView = (LinearLayout) view.findViewById(R.id.rl_card_view);
        ImageView ivCard = (ImageView) view.findViewById(R.id.iv_card);
        Button btMobileRecharge = (Button) view.findViewById(R.id.bt_mobile_swp_recharge);
        Button btMobileMore = (Button) view.findViewById(R.id.bt_mobile_swp_more);
        TextView cardBalance = (TextView) view.findViewById(R.id.swp_card_balance);

        // The layout is chosen by the first element, not by item. A null there means the list is
        // the single placeholder, so item is null as well, and null is what the listener receives
        // on an error-card tap.
        if (mData.get(0) == null) {
            errView.setVisibility(View.VISIBLE);
            cardInfoView.setVisibility(View.GONE);
            errView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linster != null) {
                        linster.onCardViewLinster(item);
                    }
                }
            });
        } else {
            errView.setVisibility(View.GONE);
            cardInfoView.setVisibility(View.VISIBLE);
            TextView tvCityName = (TextView) view.findViewById(R.id.tv_city_name);
            TextView cardNum = (TextView) view.findViewById(R.id.tv_card_num);
            //设置卡号
            cardNum.setText(item.getCardNum());
            String appIcon = item.getAppIcon();
            if (!TextUtils.isEmpty(appIcon)) {
                GlideImageLoader.loadBase64Image(appIcon, ivCard);
            }
            // A negative balance leaves the balance text and the recharge button's enabled state
            // as the layout defines them.
            if (item.getBalance() >= 0) {
                cardBalance.setText(AppUtils.parseAmount(item.getBalance()));
                btMobileRecharge.setEnabled(true);
            }
            //for 充值
            btMobileRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linster != null) {
                        // The event is posted only while a listener is set, and before the
                        // listener itself is called.
                        EventMsg eventMsg = new EventMsg<>(50, 1, "华为充值");
                        eventMsg.setData(item);
                        EventBus.getDefault().post(eventMsg);
                        linster.onCardViewLinster(item);
                    }
                }
            });
            //for 卡片更多
            btMobileMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linster != null) {
                        // Unlike recharge, this button only posts an event; the listener is
                        // checked but not called.
                        EventMsg eventMsg = new EventMsg<>(51, 1, "华为卡片更多");
                        eventMsg.setData(item);
                        EventBus.getDefault().post(eventMsg);
                    }
                }
            });

        }

    }

    /**
     * Replaces any earlier listener; with null, error-card and recharge taps are no longer
     * forwarded.
     */
    public void setOnClickCardView(CardInfoLinster linster) {
        this.linster = linster;
    }

    public interface CardInfoLinster {
        public void onCardViewLinster(DownLoadAppletData item);
    }
}
