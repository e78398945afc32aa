/*
 * Holds event id constants and one static listener, to which raiseEmuEvent forwards each event id
 * with its result.
 */
package com.zenverex.libemucore;

public class EmuEvents {
    public static final int EMU_EVENT_Ran_5_Mins = 0x1005;
    public static final int EMU_EVENT_Fault_Error = 0x1006;
    public static final int EMU_EVENT_Ran_20_Secs = 0x1007;
    private static Functions.F2<Integer, Integer> onEmuEventListener;

    public static void raiseEmuEvent(int eventId, int ret) {
        // Read into a local once, so the null check and the call use the same listener even if it
        // is replaced meanwhile. Events raised while no listener is set are dropped.
        Functions.F2<Integer, Integer> listener = onEmuEventListener;
        if (listener != null) {
            listener.invoke(eventId, ret);
        }
    }


    /**
     * Replaces any previous listener; passing null stops delivery.
     */
    public static void setOnEmuEventListener(Functions.F2<Integer, Integer> onEmuEventListener) {
        EmuEvents.onEmuEventListener = onEmuEventListener;
    }
}
