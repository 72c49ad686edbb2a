// Stand-in for androidx.fragment.app.Fragment (ships only as an .aar): type only.
package androidx.fragment.app;

public class Fragment {
}
