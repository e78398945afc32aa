package com.lorlaro.retrorunner.misc;

/**
 * Namespace for small callback interfaces; names starting with F return void, and names starting
 * with FR return a result of type R.
 */
public class RRFunc {
    // unary callback
    public interface F1<P> {
        void invoke(P it);
    }

    // func[P, R]
    public interface FR1<P, R> {
        R invoke(P it);
    }

    // func[P1, P2, R]
    public interface FR2<P1, P2, R> {
        R invoke(P1 p1, P2 p2);
    }

    // func[P1, P2, P3]
    public interface FR3<P1, P2, P3, R> {
        R invoke(P1 p1, P2 p2, P3 p3);
    }

    //func[P1, P2]
    public interface F2<A, B> {
        void invoke(A a, B b);
    }

    //func[P1, P2, P3]
    public interface F3<A, B, C> {
        void invoke(A a, B b, C c);
    }
}
