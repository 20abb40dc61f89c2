/*
 * Reply to the linkage list command, carrying an integer result under the same name
 * "inter_list_set".
 */
package com.qz.fire.inter.comm.bean;

/**
 * 联动列表设置应答.
 */
public class InterListSetUp extends NetGateMessage {

    private int result;

    public InterListSetUp(int result) {
        super("inter_list_set");
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
