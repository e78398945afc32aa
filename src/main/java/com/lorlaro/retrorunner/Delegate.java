/*
 * A namespace for callback interfaces; RetroRunnerView's save and load helpers pass their Boolean
 * results through Fn.
 */
package com.lorlaro.retrorunner;

/**
 * Callback types the runner hands its results through.
 */
public final class Delegate {
    private Delegate() {
    }

    // one-argument callback (the argument is the result, e.g. a Boolean success flag)
    public interface Fn {
        void invoke(Object arg);
    }
}
