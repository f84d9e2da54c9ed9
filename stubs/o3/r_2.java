// Stands in for the Play Games AchievementsClient (R8 name): a runs its requests.
package o3;

public final class r_2 {
    public final d_2 a;

    public r_2(d_2 a) {
        this.a = a;
    }
}
