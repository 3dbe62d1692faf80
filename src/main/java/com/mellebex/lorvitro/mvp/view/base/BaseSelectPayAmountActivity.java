/*
 * Abstract activity layer over CrbMvpBaseActivity whose onCreate only delegates to the parent, so
 * subclasses inherit its behaviour unchanged.
 */
package com.mellebex.lorvitro.mvp.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mellebex.commonui.app.CrbMvpBaseActivity;

public abstract class BaseSelectPayAmountActivity extends CrbMvpBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
