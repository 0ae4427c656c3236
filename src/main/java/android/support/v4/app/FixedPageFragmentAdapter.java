package android.support.v4.app;

import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * A FragmentPagerAdapter over a fixed set of pages that also hands out the fragment living at a
 * position.
 */
public abstract class FixedPageFragmentAdapter extends FragmentPagerAdapter {

    private final SparseArray<Fragment> mFragments = new SparseArray<Fragment>();

    public FixedPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment at the position, or null when none is instantiated there.
     */
    public Fragment getPosFragment(int position) {
        return mFragments.get(position);
    }
}
