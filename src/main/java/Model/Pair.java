package Model;

/**
 * Two values kept together, such as an iteration and the word's state at it.
 */
public class Pair<A, B> {

    private A first_;
    private B second_;

    public Pair(A first, B second) {
        first_ = first;
        second_ = second;
    }

    public A getFirst() {
        return first_;
    }

    public B getSecond() {
        return second_;
    }
}
