package flow;

/**
 * A flow that can hand back a shortened version of itself through drop.
 */
public interface SkippableFlow<T> extends ErrorMapper<T> {
    ErrorMapper<T> drop(int index);
}
