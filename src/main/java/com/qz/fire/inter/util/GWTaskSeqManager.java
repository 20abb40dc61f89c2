/*
 * Derives a per-gateway call sequence by incrementing the cache counter "SEQ$"+gwid and keeping
 * only its low eight bits, so values wrap within 0 to 255.
 */
package com.qz.fire.inter.util;

import com.ls.pf.base.api.cache.ICache;

public class GWTaskSeqManager {

    /**
     * key: SEQ$+GW_ID
     */
    private static String getTKey(String gwid){
        return "SEQ$"+gwid;
    }
    /**
     * 获取当前呼叫标识
     */
    public static int getCurrentTaskSeq(ICache remoteCache, String gwid){
        String key = getTKey(gwid);
        long value = remoteCache.incr(key);
        return ((int)value & 0xFF);
    }
}
