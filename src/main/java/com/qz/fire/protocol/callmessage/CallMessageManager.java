/*
 * Tracks request/reply calls to gateways through a remote cache. send checks the gateway's online
 * flag under SOP$<gwid>, stamps the message with the next sequence, records a TK$<gwid>_<seq> hash
 * marked not finished, hands the message to the call processor and returns that hash key as a
 * token. Callers poll getState with the token until it reports 1, then read the reply from the
 * matching RTNTK$ hash with getResult. One instance is registered statically when constructed and
 * shared through getInstance.
 */
package com.qz.fire.protocol.callmessage;

import com.ls.athena.core.MessageContext;
import com.ls.athena.core.MessageProcessor;
import com.ls.pf.base.impl.cache.dcache.RemoteCacheService;
import com.qz.fire.inter.comm.bean.NetGateMessage;
import com.qz.fire.inter.util.GWTaskSeqManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class CallMessageManager {

    private Logger logger = Logger.getLogger(CallMessageManager.class);
    /*终端状态缓存Key*/
    private static final String ACTIVE_PREFIX = "SOP$";
    /*终端状态缓存*/
    private static final String HASH_KEY_ACTIVE = "ON";
    /*呼叫缓存Key*/
    private static final String TASK_PREFIX = "TK$";
    /*GWID*/
    private static final String GW_ID = "GWID";
    /*呼叫缓存 MAP key 0, HASH_KEY_DISPOSED存放处理完毕状态,当状态等于1的时候表示处理完毕*/
    private static final String NET_MESSAGE_INFO = "NMI";
    /*超时时长*/
    private static final String TIMEOUT = "TO";
    /*请求处理状态，是否已经处理完*/
    private static final String HASH_KEY_DISPOSED = "FIN";
    private static final String TASK_RTN_PREFIX = "RTNTK$";
    /*存放返回数据*/
    private static final String NET_MESSAGE_RES = "NMR";

    private static final int RTN_SUCCESS = 1;
    private static final int RTN_FAIL = 0;
    private static final int RTN_DISPOSING = 2;

    private RemoteCacheService remoteCache;
    private MessageProcessor  callProcessor;

    /**
     * Set by the constructor and read by getInstance; a second construction is refused.
     */
    private static CallMessageManager messageManager = null;

    public CallMessageManager(RemoteCacheService remoteCache, MessageProcessor callProcessor) {
        if (messageManager != null) {
            throw new RuntimeException("对象只能构建一次!");
        }
        this.callProcessor = callProcessor;
        this.remoteCache = remoteCache;
        messageManager = this;
    }

    public static CallMessageManager getInstance() {
        if (messageManager == null) {
            throw new RuntimeException("系统未初始化完毕，或者初始化失败!");
        }
        return messageManager;
    }

    public MessageProcessor getCallProcessor() {
        return callProcessor;
    }

    public void setCallProcessor(MessageProcessor callProcessor) {
        this.callProcessor = callProcessor;
    }

    public String send(NetGateMessage netGateMessage) {

        /*查看终端当前状态*/
        String activeCacheKey = ACTIVE_PREFIX + netGateMessage.getGwid();
        // A missing online entry and a stored 0 both stop the send before a sequence is consumed
        // or a call record is written.
        Object obj = remoteCache.hget(activeCacheKey, HASH_KEY_ACTIVE);
        if(obj == null){
            System.out.println("终端在线缓存没有数据");
            return null;
        }
        int active = (Integer)obj;
        /*终端不在线，直接返回*/
        if(active == 0){
            System.out.println("终端不在线");
            return null;
        }

        // The sequence wraps at 256, so a token is unique per gateway only among its last 256
        // calls.
        int pfc = GWTaskSeqManager.getCurrentTaskSeq(remoteCache, netGateMessage.getGwid());
        netGateMessage.setSeq(pfc);

        int timeout = 120;

        Map<String, Object> callCacheMap = new HashMap<String, Object>();
        callCacheMap.put(GW_ID, netGateMessage.getGwid());
        callCacheMap.put(TIMEOUT, timeout);
        // The call starts with state 0; getState reports any existing record whose state is not 1
        // as 2, still being processed.
        callCacheMap.put(HASH_KEY_DISPOSED, RTN_FAIL);

        // For gateway "001122334455667788" and sequence 5 the token is "TK$001122334455667788_5".
        String token = TASK_PREFIX + netGateMessage.getGwid() + "_" + pfc;
        // The same 120 is stored under TO and passed as the third argument to hmput.
        remoteCache.hmput(token, callCacheMap, timeout);

        MessageContext context = new MessageContext();
        context.setContent(netGateMessage);

        // A processing failure is printed and, like an offline gateway, returns null, so the caller
        // does not poll for a reply that never comes.
        try{
           callProcessor.process(context);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        return token;
    }

    /**
     * 0:未完成
     * 1：已完成
     * 2：正在处理
     */
    public int getState(String token) {
        // A token whose record is absent reads as 0, not finished, so a poller cannot tell it from
        // a call that never started.
        if (!remoteCache.containsKey(token)) {
            return RTN_FAIL;
        }
        Object obj = remoteCache.hget(token, HASH_KEY_DISPOSED);
        if(obj == null){
            return RTN_FAIL;
        }else{
            int finish = (Integer)obj;
            if(finish  == RTN_SUCCESS){
                return RTN_SUCCESS;
            }else{
                return RTN_DISPOSING;
            }
        }
    }

    /**
     * 等于NULL的时候退出
     * 不等于的时候为异常信息，或者正常流程信息
     */
    public NetGateMessage getResult(String token) {

        NetGateMessage netMessage = null;

        Map<String, Object> srcMap = remoteCache.hgetAll(token);//HashMap<TK$..., ...>
        Object disposed = srcMap.get(HASH_KEY_DISPOSED);
        if(disposed == null){
            return null;
        }
        // The reply lives under the same key with TK$ replaced by RTNTK$, e.g.
        // "RTNTK$001122334455667788_5".
        String mkey = token.replace(TASK_PREFIX, TASK_RTN_PREFIX);
        Map<String, Object> rtnMap = remoteCache.hgetAll(mkey);//HashMap<RTNTK$..., ...>

        /*终端编号*/
        String srcGwId = (String)srcMap.get(GW_ID);
        String rtnGwId = (String)rtnMap.get(GW_ID);

        /*请求内容*/
        netMessage = (NetGateMessage)rtnMap.get(NET_MESSAGE_RES);

        return netMessage;

    }

}
