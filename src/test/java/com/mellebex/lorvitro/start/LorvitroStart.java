package com.mellebex.lorvitro.start;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alipay.mobile.quinox.LauncherActivity;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.app.FirstGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.BackendStandIn;

/**
 * The start (README): runs the program in Robolectric with the back-end stand-in. The stand-in's
 * console publishes an ad, home banners, services and news; the launcher activity shows the
 * splash, which routes on (through the guide on a first start, as a user pages through it); each
 * screen reached is printed and saved as target/screens/NAME.png.
 * Run with: mvn -B test -Dtest=LorvitroStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LorvitroStart {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        Console.publishDemo(backend);
        Screens screens = new Screens();
        Activity screen = screens.start(LauncherActivity.class);
        show(screen, "1-splash");
        int n = 2;
        while ((screen = screens.follow(6000)) != null) {
            Screens.settle(1500);
            if (screen instanceof FirstGuideActivity) {
                // as a user would: page through the guide to its last page
                ViewPager pager = screen.findViewById(R.id.vp_first_guide);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                Screens.settle(100);
            }
            show(screen, n++ + "-" + screen.getClass().getSimpleName());
            if (screen instanceof FirstGuideActivity) {
                screen.findViewById(R.id.bt_first_guide_enter).performClick();
            }
            if (screen instanceof MainActivity) {
                // and the main screen's other tab
                ((ViewGroup) screen.findViewById(R.id.home_tabbar)).getChildAt(1).performClick();
                Screens.settle(500);
                show(screen, n++ + "-" + screen.getClass().getSimpleName() + "-my");
            }
        }
    }

    private static void show(Activity screen, String name) throws Exception {
        System.out.println("screen: " + screen.getClass().getName() + " -> " + Screens.shot(screen, name));
    }
}
