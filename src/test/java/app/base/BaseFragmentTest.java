/*
 * Robolectric hosts a minimal BaseFragment subclass with the toolbar layout in an activity, sets
 * its title, and checks the toolbar_title text and its colour against the title_text resource.
 */
package app.base;

import static org.junit.Assert.assertEquals;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.selvatro.kaixing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The resource pipeline: a layout and id from the generated R, a colour by the number the code uses. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class ToolbarFragment extends BaseFragment {
        @Override
        public int getLayoutId() {
            return R.layout.layout_toolbar;
        }
    }

    @Test
    public void titleIsShownInTheColourTheCodeNamesByNumber() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ToolbarFragment fragment = new ToolbarFragment();
        // commitNow attaches the fragment at once, so its rootView exists before setTitle.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.setTitle("我的消息");

        TextView title = fragment.rootView.findViewById(R.id.toolbar_title);
        assertEquals("我的消息", title.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.title_text), title.getCurrentTextColor());
        // Pins the generated id to the literal, so an R that gives title_text another id fails
        // here.
        assertEquals(2131099688, R.color.title_text);
    }
}
