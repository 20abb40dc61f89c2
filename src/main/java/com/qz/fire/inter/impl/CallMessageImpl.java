package com.qz.fire.inter.impl;

import com.ls.athena.core.MessageContext;
import com.ls.athena.core.MessageProcessor;
import com.ls.pf.base.impl.cache.dcache.RemoteCacheService;

/**
 * 呼叫处理器: puts each command on the Redis list that the CC server listens to.
 */
public class CallMessageImpl implements MessageProcessor {

    /*CC监听的呼叫队列*/
    public static final String CALL_QUEUE = "CALLQ";

    private RemoteCacheService remoteCache;

    public CallMessageImpl(RemoteCacheService remoteCache) {
        this.remoteCache = remoteCache;
    }

    public void process(MessageContext context) {
        remoteCache.push(CALL_QUEUE, context.getContent());
    }
}
