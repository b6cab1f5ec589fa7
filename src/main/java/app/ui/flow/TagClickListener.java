/*
 * Forwards a click on one tag to the TagFlowLayout's tag click listener, if one is set. Only when
 * that listener returns true does it ask the layout to select this tag at the position captured at
 * creation.
 */
package app.ui.flow;

import android.view.View;

import com.selvatro.kaixing.widget.flowlayout.TagFlowLayout;

public class TagClickListener implements View.OnClickListener {
    public final TagFlowLayout layout;
    public final CheckableTagView tagView;
    public final int position;

    public TagClickListener(TagFlowLayout layout, CheckableTagView tagView, int position) {
        this.layout = layout;
        this.tagView = tagView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (TagFlowLayout.getTagClickListener(this.layout) != null
                && TagFlowLayout.getTagClickListener(this.layout).onTagClick(this.tagView, this.position, this.layout)) {
            TagFlowLayout.selectTag(this.layout, this.tagView, this.position);
        }
    }
}
