package com.qz.fire.inter.comm.bean;

import java.io.Serializable;

/**
 * 网关消息: a command or its reply, which carry the same name.
 */
public class NetGateMessage implements Serializable {

    private String name;
    /*网关编号*/
    private String gwid;
    /*呼叫序号*/
    private int seq;

    public NetGateMessage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getGwid() {
        return gwid;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
