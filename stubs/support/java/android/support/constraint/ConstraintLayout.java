/*
 * Stand-in for ConstraintLayout, served only from a registry this build can't reach. The app uses it
 * as a container whose visibility it switches; its children are stacked vertically.
 */
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConstraintLayout extends LinearLayout {

    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The real layout places children by constraints, not in a stack.
        setOrientation(VERTICAL);
    }
}
