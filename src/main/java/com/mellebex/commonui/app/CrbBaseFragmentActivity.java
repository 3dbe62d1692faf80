package com.mellebex.commonui.app;

/**
 * Base of the screens that host fragments (the support FragmentManager of AppCompatActivity), with
 * the layout, binding and title bar of CrbBaseActivity.
 */
public abstract class CrbBaseFragmentActivity extends CrbBaseActivity {
}
