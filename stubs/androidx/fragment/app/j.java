// Stand-in: androidx.fragment.app.j is FragmentPagerAdapter under its obfuscated name; a(int), b(), a(ViewGroup,int)
// and a(ViewGroup,int,Object) are getItem, getCount, instantiateItem and destroyItem.
package androidx.fragment.app;

import android.view.ViewGroup;

public abstract class j extends FragmentPagerAdapter {

    public j(FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment a(int position);

    public abstract int b();

    public Object a(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void a(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }
}
