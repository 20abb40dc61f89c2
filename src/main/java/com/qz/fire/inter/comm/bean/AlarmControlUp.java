/*
 * Reply to the alarm command; it carries the same name "alarm", so a caller can match it to its
 * command by name.
 */
package com.qz.fire.inter.comm.bean;

/**
 * 声光报警控制应答.
 */
public class AlarmControlUp extends NetGateMessage {

    private int result;

    public AlarmControlUp(int result) {
        super("alarm");
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
