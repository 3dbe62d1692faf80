/*
 * Shows one image per page from a list of address strings and hands image loading and click
 * handling to a listener. It can also turn pages on a timer. setImageResources stores the
 * addresses, Base64-decoding them first if isDecode(true) was called earlier, and installs an
 * adapter that builds one ImageView per page. startImageCycle posts a repeating main-thread
 * runnable that advances one page every CYCLE_MILLIS and wraps around after the last page.
 * pushImageCycle stops it.
 */
package com.mellebex.lorvitro.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mellebex.lorvitro.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：每幅图一页，图片由监听器的displayImage按地址加载，点图回调onImageClick；
 * startImageCycle后每隔几秒翻到下一页（最后一页之后回到第一页），pushImageCycle暂停。
 */
public class ImageCycleView extends ViewPager {

	static final long CYCLE_MILLIS = 3000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<String> urls = new ArrayList<>();
	/**
	 * Read only inside setImageResources, so it must be set before that call to take effect.
	 */
	private boolean decode;
	private boolean cycling;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// With zero or one address no page is turned, but the runnable keeps rescheduling
			// itself while cycling. With 4 images on page 3, (3+1)%4 gives page 0.
			if (cycling && urls.size() > 1) {
				setCurrentItem((getCurrentItem() + 1) % urls.size());
			}
			// Reposts itself only while cycling, so clearing the flag ends the loop.
			if (cycling) {
				handler.postDelayed(this, CYCLE_MILLIS);
			}
		}
	};

	public ImageCycleView(Context context) {
		super(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 之后给出的地址是否为Base64编码 */
	public void isDecode(boolean decode) {
		this.decode = decode;
	}

	public void setImageResources(List images, final ImageCycleViewListener listener) {
		urls.clear();
		for (Object image : images) {
			// Each element becomes a string through toString. A null element stays null and is
			// never decoded.
			String url = image == null ? null : image.toString();
			urls.add(decode && url != null ? CommonUtil.getDecodeBase64(url) : url);
		}
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				final ImageView page = new ImageView(getContext());
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				page.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports the stored address, the page index and the page view that was
						// clicked.
						listener.onImageClick(urls.get(position), position, page);
					}
				});
				container.addView(page);
				listener.displayImage(urls.get(position), page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void startImageCycle() {
		// Removing any pending post first stops repeated start calls from running two timers at
		// once.
		handler.removeCallbacks(next);
		cycling = true;
		handler.postDelayed(next, CYCLE_MILLIS);
	}

	public void pushImageCycle() {
		cycling = false;
		handler.removeCallbacks(next);
	}

	public interface ImageCycleViewListener {
		void onImageClick(String url, int position, View imageView);

		void displayImage(String url, ImageView imageView);
	}
}
