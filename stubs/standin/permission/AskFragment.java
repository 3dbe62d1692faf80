/*
 * Stand-in for the headless fragment through which the permission libraries (AndroidUtilCode's
 * PermissionUtils, the permission library's EasyPermissions) ask the activity for runtime
 * permissions: it asks once when added and removes itself when the answer comes, then runs what
 * the library does with the answer.
 */
package standin.permission;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

public class AskFragment extends Fragment {
    private String[] asked;
    private Runnable answered;

    /** Asks the activity for the permissions; answered runs once the answer has come. */
    public static void ask(Activity activity, String tag, String[] permissions, Runnable answered) {
        AskFragment fragment = new AskFragment();
        fragment.asked = permissions;
        fragment.answered = answered;
        activity.getFragmentManager().beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (answered == null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(asked, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        answered.run();
    }
}
