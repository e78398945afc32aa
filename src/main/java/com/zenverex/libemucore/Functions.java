/*
 * Generic callback interfaces taking one to three arguments; the F forms return nothing, and the
 * FR forms return a result of type R.
 */
package com.zenverex.libemucore;

public class Functions {
    public interface F1<P> {
        void invoke(P p);
    }

    public interface F2<P1, P2> {
        void invoke(P1 p1, P2 p2);
    }

    public interface F3<P1, P2, P3> {
        void invoke(P1 p1, P2 p2, P3 p3);
    }

    public interface FR1<P, R> {
        R invoke(P p);
    }

    public interface FR2<P1, P2, R> {
        R invoke(P1 p1, P2 p2);
    }

    public interface FR3<P1, P2, P3, R> {
        R invoke(P1 p1, P2 p2, P3 p3);
    }
}
