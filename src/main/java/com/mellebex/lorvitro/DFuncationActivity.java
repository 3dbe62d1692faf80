/*
 * Shows a single help image whose clicks are handled by ClickCountBackgroundListener, and exposes
 * isINT for checking whether the platform is API level 16 or newer.
 */
package com.mellebex.lorvitro;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.mellebex.lorvitro.base.BaseActivity;

public class DFuncationActivity extends BaseActivity {
	
	/**
	 * Returns true when SDK_INT is 16 or higher; for example, 15 gives false.
	 */
	public static boolean isINT() {
		if (Build.VERSION.SDK_INT >= 16){
			return true;
		}
		return false;
	}

	ImageView imageView;
	int currentIndex = 0;
	int[] guideImages = {R.drawable.ic_d_man,R.drawable.ic_d_ba};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dfuncation);
		initBaseViews(false);
	}

	@Override
	public void initBaseViews(boolean isLinkLeft) {
		super.initBaseViews(isLinkLeft);

		imageView = (ImageView) findViewById(R.id.viewflipper);

		
		imageView.setOnClickListener(new ClickCountBackgroundListener(DFuncationActivity.this));
	
	}

}
