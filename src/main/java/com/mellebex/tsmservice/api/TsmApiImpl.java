package com.mellebex.tsmservice.api;

import android.os.Bundle;

/**
 * Concrete TsmApi whose lifecycle hooks keep no state.
 */
public class TsmApiImpl extends TsmApi{

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    @Override
    public String login() {
        return null;
    }
}
