/*
 * Pages a supplied list of fragments inside a ViewPager, keeping each one in the fragment manager
 * under a tag built from the container id and the position. instantiateItem and destroyItem queue
 * add, attach and detach steps on one shared transaction, which finishUpdate commits at the end of
 * each update pass. startUpdate first checks that the container has an id, since every tag depends
 * on it. setPrimaryItem moves menu visibility and the user-visible hint to the page in front, and
 * no paging state is saved or restored.
 */
package app.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.app.Fragment;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import app.text.StringHelper;

import java.util.List;

public class FragmentTabAdapter extends PagerAdapter {

    public final FragmentManager fragmentManager;
    /**
     * Begun lazily by the first add, attach or detach of an update pass, and set back to null once
     * committed.
     */
    public FragmentTransaction currentTransaction = null;
    /**
     * Held so that the old primary fragment's flags can be switched off when another page becomes
     * primary.
     */
    public Fragment currentPrimary = null;
    public List<Fragment> fragments;
    public List<String> titles;

    public FragmentTabAdapter(FragmentManager fragmentManager,
                              List<String> titles,
                              List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Detaching rather than removing keeps the fragment and its tag in the manager, so
        // instantiateItem can find and reattach it later.
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // runs the pending transaction right away on its manager
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException(StringHelper.concatWithObject(
                    "ViewPager with adapter ", this, " requires a view id"));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        final long itemId = position;
        final String name = makeFragmentName(container.getId(), itemId);
        // A hit means the page was detached earlier and is reused. A miss falls back to the list
        // entry at position, which must be in range.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = fragments.get(position);
            currentTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        // Pages other than the current primary start with menu and hint off until setPrimaryItem
        // picks them.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this throws for the later pages.
        return titles.get(position);
    }

    public static String makeFragmentName(int viewId, long id) {
        // For view id 100 and position 3 this gives "android:switcher:100:3".
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
