// Stand-in for FlycoDialog's com.flyco.dialog.listener.OnOperItemClickL (the library is not served by any Maven
// registry).
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Told when a row of an action sheet is tapped. The sheet stays open: the listener dismisses it if it wants.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
