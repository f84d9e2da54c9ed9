// Stands in for the AndroidX FragmentManager, only as a constructor argument type.
package androidx.fragment.app;

public class FragmentManager {
}
