// Stand-in for androidx ConstraintSet (ships only as an .aar): the parent id that constraints point at.
package androidx.constraintlayout.widget;

public class ConstraintSet {
    public static final int PARENT_ID = 0;
}
