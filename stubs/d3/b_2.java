// Stands in for the Play Games AuthenticationResult (R8 name): a is whether the player is authenticated.
package d3;

public final class b_2 {
    public final boolean a;

    public b_2(boolean a) {
        this.a = a;
    }
}
