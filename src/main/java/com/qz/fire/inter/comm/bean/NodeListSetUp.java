/*
 * Reply to the node list command, named "nd_list_set"; in the test its result equals the number of
 * nodes sent.
 */
package com.qz.fire.inter.comm.bean;

/**
 * 节点列表设置应答.
 */
public class NodeListSetUp extends NetGateMessage {

    private int result;

    public NodeListSetUp(int result) {
        super("nd_list_set");
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
