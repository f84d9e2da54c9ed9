package delivery;

/**
 * A session operation that supplies its result.
 */
public interface SessionTask {

    Object supply();
}
