/*
 * Pairs a type string with an integer threshold; it is Serializable so that it can travel inside a
 * serialized InterType.
 */
package com.qz.fire.inter.comm.bean;

import java.io.Serializable;

/**
 * 类型阈值.
 */
public class TypeThreshold implements Serializable {

    private String type;
    private int threshold;

    public TypeThreshold(String type, int threshold) {
        this.type = type;
        this.threshold = threshold;
    }
}
