/*
 * Abstract Fragment base with no members of its own, used as a shared type.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.support.v4.app.Fragment;

public abstract class ScrollAbleFragment extends Fragment {
}
