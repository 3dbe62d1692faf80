/*
 * Stand-in for the mPaaS framework's fragment activity base class.
 */
package com.alipay.mobile.framework.app.ui;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
