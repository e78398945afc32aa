// Stand-in for the support-library interface android.support.v4.view.NestedScrollingParent, which
// SmartRefreshLayout 2.1.0 (built against the support library, not jetified here) names as a
// supertype. The compiler only needs the type; ViewGroup already has the nested-scroll methods.
package android.support.v4.view;

public interface NestedScrollingParent {
}
