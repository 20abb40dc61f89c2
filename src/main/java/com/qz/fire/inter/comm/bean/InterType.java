/*
 * Holds linkage types and their thresholds as TypeThreshold pairs, with total and start counters
 * set only at construction.
 */
package com.qz.fire.inter.comm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 联动类型及阈值.
 */
public class InterType implements Serializable {

    private int total;
    private int start;
    private List<TypeThreshold> list;

    public InterType(int total, int start, List<TypeThreshold> list) {
        this.total = total;
        this.start = start;
        this.list = list;
    }
}
