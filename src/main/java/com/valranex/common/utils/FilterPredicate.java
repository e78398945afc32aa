/*
 * Adapts Kotlin matcher functions to a java.util.function.Predicate. The kind value chooses which
 * concrete type the stored function is cast to, and the boxed Boolean that the function returns is
 * unwrapped as the test result.
 */
package com.valranex.common.utils;

import com.zenverex.emulator64.download.DlMgr;
import com.zenverex.emulator64.download.DownloadButtonMatcher;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

// Delegates the test to the wrapped matcher selected by kind.
public final class FilterPredicate implements Predicate {
    /**
     * Kinds 0 and 1 expect a FetchUrlMatcher, 2 a ValueMapper, and 3 or any other value a
     * DownloadButtonMatcher.
     */
    public final int kind;
    public final Function1 function;

    public FilterPredicate(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final boolean test(Object value) {
        Function1 function = this.function;
        switch(this.kind) {
            case 0:
                // A stored function of the wrong type throws ClassCastException, and a null return
                // fails on unboxing.
                return ((Boolean)((FetchUrlMatcher)function).invoke(value)).booleanValue();
            case 1:
                return ((Boolean)((FetchUrlMatcher)function).invoke(value)).booleanValue();
            case 2: {
                DlMgr dlMgr = DlMgr.INSTANCE;
                return ((Boolean)((ValueMapper)function).invoke(value)).booleanValue();
            }
            case 3: {
                DlMgr dlMgr = DlMgr.INSTANCE;
                return ((Boolean)((DownloadButtonMatcher)function).invoke(value)).booleanValue();
            }
            default: {
                DlMgr dlMgr = DlMgr.INSTANCE;
                return ((Boolean)((DownloadButtonMatcher)function).invoke(value)).booleanValue();
            }
        }
    }
}
