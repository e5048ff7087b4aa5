// Stand-in for the DiscreteScrollView library (not served by Maven Central): the item transformer it applies.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    // position: the item's distance from the centre, in item widths (0 = centred, -1/1 = one step aside).
    void transformItem(View item, float position);
}
