// Stands in for AppCompat's MenuBuilder type.
package menu;

public class MenuModel {
}
