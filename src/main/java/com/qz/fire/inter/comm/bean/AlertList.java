/*
 * Holds a list of node ID strings with total and start counters that are set only at construction;
 * only the list can be read back.
 */
package com.qz.fire.inter.comm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 联动报警节点列表.
 */
public class AlertList implements Serializable {

    private int total;
    private int start;
    private List<String> list;

    public AlertList(int total, int start, List<String> list) {
        this.total = total;
        this.start = start;
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
