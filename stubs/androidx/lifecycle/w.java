// Stand-in: androidx.lifecycle.w is AndroidX's ViewModelProviders under its obfuscated name; a(...) hands on to of(...).
package androidx.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class w {

    public static v a(FragmentActivity activity) {
        return new v(ViewModelProviders.of(activity));
    }

    public static v a(Fragment fragment) {
        return new v(ViewModelProviders.of(fragment));
    }

    public static v a(FragmentActivity activity, ViewModelProvider.Factory factory) {
        return new v(ViewModelProviders.of(activity, factory));
    }

    public static v a(Fragment fragment, ViewModelProvider.Factory factory) {
        return new v(ViewModelProviders.of(fragment, factory));
    }
}
