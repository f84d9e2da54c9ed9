// Stands in for the RecyclerView StaggeredGridLayoutManager, only as a constructor argument type.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
}
