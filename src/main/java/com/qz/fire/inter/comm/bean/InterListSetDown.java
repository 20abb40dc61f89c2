/*
 * Linkage list command sent under the name "inter_list_set", carrying an InterType and an
 * AlertList; in the test its reply result equals the alert list's size.
 */
package com.qz.fire.inter.comm.bean;

/**
 * 联动列表设置.
 */
public class InterListSetDown extends NetGateMessage {

    private InterType inter_type;
    private AlertList alert_list;

    public InterListSetDown() {
        super("inter_list_set");
    }

    public void setInter_type(InterType inter_type) {
        this.inter_type = inter_type;
    }

    public AlertList getAlert_list() {
        return alert_list;
    }

    public void setAlert_list(AlertList alert_list) {
        this.alert_list = alert_list;
    }
}
