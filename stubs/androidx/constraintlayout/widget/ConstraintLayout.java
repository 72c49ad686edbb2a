// Stand-in for androidx ConstraintLayout (ships only as an .aar): a ViewGroup whose children carry constraint
// layout params. It keeps the constraints and lays its children out as a plain FrameLayout does.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int topToTop = -1;
        public int topToBottom = -1;
        public int bottomToBottom = -1;
        public int leftToLeft = -1;
        public int rightToRight = -1;
        public int rightToLeft = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
