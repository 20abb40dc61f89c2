/*
 * Holds the alarm switch command, sent under the message name "alarm", which its reply type also
 * carries.
 */
package com.qz.fire.inter.comm.bean;

/**
 * 声光报警控制: alarm "on" or "off".
 */
public class AlarmControlDown extends NetGateMessage {

    private String alarm;

    public AlarmControlDown() {
        super("alarm");
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }
}
