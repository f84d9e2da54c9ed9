// Stands in for Kotlin's platform random (R8 names): a() is the java.util.Random that backs it.
package b6;

import java.util.Random;

public abstract class a_2 {
    public abstract Random a();
}
