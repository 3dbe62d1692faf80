/*
 * Shows the intro screens as pages in a BGABanner. createPageViews inflates one page layout per
 * entry in guideImages and sets that entry's image on it. Only the last page reveals layout2 and
 * wires its register and online-experience buttons to GuideClickListener. The listener field is
 * initialised when the activity is constructed, before onCreate, so it exists when the pages are
 * built.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.view.BGABanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页界面
 * 
 */
public class GuideActivity extends BaseActivity{
	final String className = GuideActivity.this.getClass().getSimpleName();
	private BGABanner banner;
	private int guideImages[] = {R.drawable.ic_guide_0,R.drawable.ic_guide_1,R.drawable.ic_guide_4};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initBanner();
	}
	
	private void initBanner(){
		banner = (BGABanner)findViewById(R.id.banner);
		banner.setViewPagerViews(createPageViews());
	}
	
	/**
	 * With three images this yields three pages at i = 0, 1 and 2. Only page 2 gets the visible
	 * button row.
	 */
	private List createPageViews(){
		List pageViews = new ArrayList();
		
		for(int i = 0; i < guideImages.length ; i++){
			// The page is inflated without a parent because the banner adds it to its own
			// container.
			LayoutInflater mInflater= LayoutInflater.from(GuideActivity.this);
			View   mLinearLayout    = mInflater.inflate(R.layout.layout_fragment_guide, null);
			ImageView guideView = (ImageView) mLinearLayout.findViewById(R.id.guide_image);
			guideView.setImageResource(guideImages[i]);
			pageViews.add(mLinearLayout);
			LorvitroLogUtil.i(className, "---i:"+i);
			// Only the final page's hidden layout2 is made visible and its buttons wired; the
			// earlier pages keep it hidden.
			if( i == guideImages.length-1){
				LorvitroLogUtil.i(className, "i:"+i);
				LinearLayout mLayout2 = (LinearLayout) mLinearLayout.findViewById(R.id.layout2);
				mLayout2.setVisibility(View.VISIBLE);
				
				Button registerButton = (Button) mLinearLayout.findViewById(R.id.register_now);
				Button exprienceButton = (Button) mLinearLayout.findViewById(R.id.exprience_online);
				
				// buttonClickListener is a field initialiser, so it is already set although it is
				// declared further down.
				registerButton.setOnClickListener(buttonClickListener);
				exprienceButton.setOnClickListener(buttonClickListener);
				
			}
		}
		
		return pageViews;
	}
	
	
	
	OnClickListener buttonClickListener = new GuideClickListener(GuideActivity.this);
}
