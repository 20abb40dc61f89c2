/*
 * Static facade that forwards sending, state polling and result lookup to the single
 * CallMessageManager, so every call throws a RuntimeException until that manager has been
 * constructed.
 */
package com.qz.fire.protocol.callmessage;

import com.qz.fire.inter.comm.bean.NetGateMessage;

import org.apache.log4j.Logger;

public class CallMessageUtil {

    private static Logger log = Logger.getLogger(CallMessageUtil.class);

    public static String send(NetGateMessage netGateMessage)
            throws Exception {
        return CallMessageManager.getInstance().send(netGateMessage);
    }

    public static int getState(String token) {
        return CallMessageManager.getInstance().getState(token);
    }
    public static NetGateMessage getResult(String token) {
        return CallMessageManager.getInstance().getResult(token);
    }
}
