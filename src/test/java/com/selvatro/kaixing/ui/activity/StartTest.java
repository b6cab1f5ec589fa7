/*
 * Launches the app as a guest, skips login, and switches the bottom bar through all four tabs.
 * After each switch it checks which fragment is the single one not hidden. shown flushes pending
 * fragment transactions, then looks up each tag in main.fragmentTags.
 */
package com.selvatro.kaixing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import app.product.commit.MessageFragment;
import app.product.commit.MineFragment;
import app.product.commit.ProductBannerFragment;
import app.product.commit.ProjectListFragment;

import com.selvatro.kaixing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.App;

/** Start: launcher, login screen for a guest, "skip" to the main screen and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aGuestLandsOnLoginSkipsToTheHomeTabAndSwitchesTabs() {
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        App.click(login, R.id.skip);
        MainActivity main = App.next(login, MainActivity.class);

        ProjectListFragment home = (ProjectListFragment) shown(main);
        // The home tab counts as up once its project list has loaded.
        App.waitFor(() -> !home.projects.isEmpty());

        BottomNavigationView bar = main.findViewById(R.id.bottomBar);
        int[] tabs = {R.id.bottom_requirement, R.id.bottom_my_info, R.id.bottom_self, R.id.bottom_home};
        Class<?>[] fragments = {ProductBannerFragment.class, MessageFragment.class, MineFragment.class, ProjectListFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            bar.setSelectedItemId(tabs[i]);
            // An always-true condition runs the main looper once so the tab change is processed.
            App.waitFor(() -> true);
            assertEquals(fragments[i], shown(main).getClass());
        }
    }

    private static Fragment shown(MainActivity main) {
        // Applies the hide and show transactions from the tab switch before isHidden is read.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment visible = null;
        for (String tag : main.fragmentTags) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && !fragment.isHidden()) {
                // A second unhidden fragment means two tabs are showing at once.
                assertTrue("one tab shows at a time", visible == null);
                visible = fragment;
            }
        }
        return visible;
    }
}
