/*
 * Provides the two sign-up pages, FragmentSignUp4 at position 0 and FragmentSignUp5 at position 1.
 * It records each page object the base class returns, so the activity can fetch the live fragment
 * through getFragment.
 */
package app.view.signUp2;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j;

import app.view.signUp2.step1.FragmentSignUp4;
import app.view.signUp2.step2.FragmentSignUp5;

public class SignUpPagerAdapter extends j {
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public SignUpPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        switch (position) {
            case 1:
                return FragmentSignUp5.newInstance();
            default:
                return FragmentSignUp4.newInstance();
        }
    }

    @Override
    public int b() {
        return 2;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // Records the returned page by position and replaces any earlier entry, so getFragment
        // returns the instance the pager currently holds.
        Fragment f = (Fragment) super.a(container, position);
        fragments.put(position, f);
        return f;
    }

    // Pages are intentionally never destroyed.
    @Override
    public void a(ViewGroup container, int position, Object object) {
    }

    /**
     * Returns null for a position that has not been stored yet.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
