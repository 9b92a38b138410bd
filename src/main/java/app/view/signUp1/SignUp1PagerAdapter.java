/*
 * Supplies the two sign-up pages to ActivitySignUp1's pager and records the fragment placed at
 * each position so the activity can read form data from it. a(int) creates FragmentSignUp1Step3
 * for position 1 and FragmentSignUp1Step1 for any other position. a(ViewGroup, int) stores
 * whatever the parent returns, and b() reports 2 pages.
 */
package app.view.signUp1;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j;

import app.view.signUp1.step1.FragmentSignUp1Step1;
import app.view.signUp1.step3.FragmentSignUp1Step3;

public class SignUp1PagerAdapter extends j {

    /**
     * Keyed by position and filled only when a page is placed. SparseArray.get returns null for a
     * key never put, so getFragment gives null for an unplaced page.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    SignUp1PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        Fragment fragment;

        switch (position) {
            case 1:
                fragment = FragmentSignUp1Step3.newInstance();
                break;
            default:
                fragment = FragmentSignUp1Step1.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // The instance the parent returns is the one recorded, so getFragment hands back the
        // fragment the pager actually shows.
        Fragment fragment = (Fragment) super.a(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    Fragment getFragment(int key) {
        return fragments.get(key);
    }

    @Override
    public int b() {
        return 2;
    }

    // Intentionally empty: pages are never destroyed.
    @Override
    public void a(ViewGroup container, int position, Object object) {

    }
}
