package com.mellebex.lorvitro;

import com.mellebex.lorvitro.base.BaseActivity;

/**
 * The older recharge screen that DetailClickListener opens. Branch i14b writes it (issue 14's
 * other half); this branch holds only its name so the applet detail builds. On merge, take i14b's.
 */
public class RechargeActivity extends BaseActivity {
}
