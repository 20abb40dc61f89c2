/*
 * Node list command sent under the name "nd_list_set"; total and start can only be written, while
 * nd_list can also be read back.
 */
package com.qz.fire.inter.comm.bean;

import java.util.List;

/**
 * 节点列表设置.
 */
public class NodeListSetDown extends NetGateMessage {

    private int total;
    private int start;
    /**
     * Gson uses field names unchanged as JSON keys, so renaming this breaks the "nd_list" key the
     * test expects. The list must also be Serializable for the command to be queued.
     */
    private List<String> nd_list;

    public NodeListSetDown() {
        super("nd_list_set");
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public List<String> getNd_list() {
        return nd_list;
    }

    public void setNd_list(List<String> nd_list) {
        this.nd_list = nd_list;
    }
}
