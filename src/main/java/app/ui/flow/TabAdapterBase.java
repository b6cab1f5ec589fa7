/*
 * Base adapter that supplies the data list and builds one view per tag through the abstract
 * getView. The onSelected, canSelect and onUnselected hooks default to doing nothing or refusing
 * selection. The deprecated selection set is replaced by setSelectedList, which then notifies the
 * attached OnDataChangedListener.
 */
package app.ui.flow;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TabAdapterBase<T> {

    public OnDataChangedListener flowLayout;
    public List<T> data;

    @Deprecated
    public HashSet<Integer> selectedPositions = new HashSet<>();

    @Deprecated
    public TabAdapterBase(T[] data) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList that can grow. The list
        // constructor below keeps the caller's list itself.
        this.data = new ArrayList<>(Arrays.asList(data));
    }

    public TabAdapterBase(List<T> data) {
        this.data = data;
    }


    public abstract View getView(TabBarView tabBarView, int position, T data);

    public void onSelected(int position, View view) {
    }

    public boolean canSelect(int position, T value) {
        // By default no position can be selected unless a subclass overrides this.
        return false;
    }

    public void onUnselected(int position, View view) {

    }

    @Deprecated
    public void setSelectedList(Set<Integer> selected) {
        selectedPositions.clear();
        if (selected != null) {
            selectedPositions.addAll(selected);
        }

        if (flowLayout != null) {
            flowLayout.onChanged();
        }
    }

    public interface OnDataChangedListener {
        void onChanged();
    }
}
