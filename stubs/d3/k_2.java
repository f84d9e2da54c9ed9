// Stands in for the Play Games PlayersClient type (R8 name).
package d3;

public class k_2 {
}
