/*
 * Starts a project search from ProjectListFragment's search box by asking its presenter for page 1
 * of results filtered by the typed project name.
 */
package app.product.commit;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class SearchClickListener implements View.OnClickListener {

    public final ProjectListFragment fragment;

    public SearchClickListener(ProjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String keyword = ProjectListFragment.getSearchEdit(fragment).getText().toString();
        // Empty input shows a prompt and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(fragment.getActivity(), "请输入搜索信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // The parameters are projectName, a fixed userId and pageNum 1, so every search starts
        // from the first page.
        Map<String, Object> map = new HashMap<>();
        map.put("projectName", keyword);
        map.put("userId", "00000000-0000-0000-0000-000000000000");
        map.put("pageNum", 1);
        fragment.presenter
                .getSuoSuoList(map);
    }
}
