// Stand-in for the listener of an unidentified multi-select popup library (not served by any registry).
package com.tagview.widget.listener;

import java.util.ArrayList;

public interface TagSelectCallback {
    void onSelected(ArrayList<Integer> positions, ArrayList<String> names);
}
