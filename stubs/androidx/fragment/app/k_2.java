// Stands in for the AndroidX FragmentManager (R8 name), only as a constructor argument type.
package androidx.fragment.app;

public class k_2 {
}
