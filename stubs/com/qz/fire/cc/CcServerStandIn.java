// Stand-in for the CC server and its one gateway (a server that commands devices, and the device), which are not
// rebuilt here: it marks its gateway online, then a daemon thread answers that gateway's commands with a reply
// computed from the command. Commands for other gateways are dropped unanswered.
package com.qz.fire.cc;

import com.ls.pf.base.impl.cache.dcache.RemoteCacheService;
import com.qz.fire.inter.comm.bean.AlarmControlDown;
import com.qz.fire.inter.comm.bean.AlarmControlUp;
import com.qz.fire.inter.comm.bean.InterListSetDown;
import com.qz.fire.inter.comm.bean.InterListSetUp;
import com.qz.fire.inter.comm.bean.NetGateMessage;
import com.qz.fire.inter.comm.bean.NodeListSetDown;
import com.qz.fire.inter.comm.bean.NodeListSetUp;
import com.qz.fire.inter.impl.CallMessageImpl;

import java.util.Map;

public class CcServerStandIn implements Runnable {

    private final RemoteCacheService remoteCache;
    private final String gwid;

    public CcServerStandIn(RemoteCacheService remoteCache, String gwid) {
        this.remoteCache = remoteCache;
        this.gwid = gwid;
        remoteCache.hmput("SOP$" + gwid, Map.of("ON", 1), 0);
        Thread thread = new Thread(this, "cc-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public void run() {
        while (true) {
            NetGateMessage down = (NetGateMessage) remoteCache.pop(CallMessageImpl.CALL_QUEUE);
            if (gwid.equals(down.getGwid())) {
                answer(down);
            }
        }
    }

    private void answer(NetGateMessage down) {
        NetGateMessage up;
        if (down instanceof AlarmControlDown) {
            up = new AlarmControlUp("on".equals(((AlarmControlDown) down).getAlarm()) ? 1 : 0);
        } else if (down instanceof NodeListSetDown) {
            up = new NodeListSetUp(((NodeListSetDown) down).getNd_list().size());
        } else {
            up = new InterListSetUp(((InterListSetDown) down).getAlert_list().getList().size());
        }
        up.setGwid(gwid);
        up.setSeq(down.getSeq());
        String call = gwid + "_" + down.getSeq();
        int timeout = (Integer) remoteCache.hget("TK$" + call, "TO");
        remoteCache.hmput("RTNTK$" + call, Map.of("GWID", gwid, "NMR", up), timeout);
        remoteCache.hmput("TK$" + call, Map.of("FIN", 1), timeout);
    }
}
