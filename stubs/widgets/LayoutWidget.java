// Stands in for ConstraintLayout's ConstraintWidget type.
package widgets;

public class LayoutWidget {
}
