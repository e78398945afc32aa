/*
 * Carries one control message: an int code from the constants below plus up to two untyped
 * payloads, which are null when a shorter constructor is used. Every field stays mutable through
 * its setter.
 */
package com.lorlaro.retrorunner.communicate;

public class Command {

    private int command;
    private Object data1;
    private Object data2;
    /**
     * The codes run from 100 to 108, so they never overlap the menu codes in MenuCommands, which
     * stop at 0x1c.
     */
    public static final int START = 100;
    public static final int STOP = 101;
    public static final int RESET = 102;
    public static final int SAVE_RAM = 103;
    public static final int SAVE_STATE = 104;
    public static final int LOAD_STATE = 105;
    public static final int CHEAT_MGR = 106;
    public static final int CHANGE_LAYOUT = 107;
    public static final int CHANGE_ORIENTATION = 108;

    public Command(int command) {
        this.command = command;
        data1 = null;
        data2 = null;
    }

    public Command(int command, Object data1) {
        this.command = command;
        this.data1 = data1;
        this.data2 = null;
    }

    public Command(int command, Object data1, Object data2) {
        this.command = command;
        this.data1 = data1;
        this.data2 = data2;
    }

    public int getCommand() {
        return command;
    }

    public Object getData1() {
        return data1;
    }

    public Object getData2() {
        return data2;
    }

    /**
     * CommunicateManager hands the same instance to every listener, so a setter called by one
     * receiver changes what later receivers see.
     */
    public void setCommand(int command) {
        this.command = command;
    }

    public void setData1(Object data1) {
        this.data1 = data1;
    }

    public void setData2(Object data2) {
        this.data2 = data2;
    }
}
