/*
 * Drives the gateway call flow against Redis: a command is sent for a gateway, then polled by
 * token until its typed reply can be fetched. Further tests cover a gateway with no online record
 * or with ON set to 0, a command that cannot be queued, unknown tokens, sequence wraparound and
 * the JSON form of a command. Keys are seeded and cleared directly, such as the "SOP$" online hash
 * and the "SEQ$" counter, so the tests depend on that key layout.
 */
package com.qz.fire.protocol.callmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ls.pf.base.impl.cache.dcache.RemoteCacheService;
import com.qz.fire.inter.comm.bean.AlarmControlDown;
import com.qz.fire.inter.comm.bean.AlarmControlUp;
import com.qz.fire.inter.comm.bean.AlertList;
import com.qz.fire.inter.comm.bean.InterListSetDown;
import com.qz.fire.inter.comm.bean.InterListSetUp;
import com.qz.fire.inter.comm.bean.NetGateMessage;
import com.qz.fire.inter.comm.bean.NodeListSetDown;
import com.qz.fire.inter.comm.bean.NodeListSetUp;
import com.qz.fire.inter.util.GWTaskSeqManager;
import com.qz.fire.util.ScannerJsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import redis.clients.jedis.JedisPooled;

/** Needs a Redis server on localhost:6379; the stand-in answers gateway CallMessageDemo.GW_ID. */
public class CallMessageTest {

    private static final String OTHER_GW = "test-gw";
    /**
     * Writes hash values as serialized bytes, matching how the call code reads them; the raw Jedis
     * client below handles plain string keys and deletes.
     */
    private static RemoteCacheService cache = new RemoteCacheService("localhost", 6379);
    private static JedisPooled jedis = new JedisPooled("localhost", 6379);

    @BeforeClass
    public static void init() {
        CallMessageDemo.init();
    }

    /**
     * Sends a command, then polls its state every 100 ms, at most 100 times (about 10 s), until it
     * reads 1. It then checks that the token equals "TK$" + reply gwid + "_" + reply seq and that
     * the reply name matches the command name.
     */
    private static NetGateMessage call(NetGateMessage down) throws Exception {
        String token = CallMessageUtil.send(down);
        for (int i = 0; i < 100 && CallMessageUtil.getState(token) != 1; i++) {
            Thread.sleep(100);
        }
        NetGateMessage up = CallMessageUtil.getResult(token);
        assertEquals(token, "TK$" + up.getGwid() + "_" + up.getSeq());
        assertEquals(down.getName(), up.getName());
        return up;
    }

    @Test
    public void eachCommandComesBackAsItsTypedReply() throws Exception {
        AlarmControlDown alarm = new AlarmControlDown();
        alarm.setGwid(CallMessageDemo.GW_ID);
        alarm.setAlarm("on");
        // Alarm "on" is expected to come back with result 1.
        assertEquals(1, ((AlarmControlUp) call(alarm)).getResult());

        NodeListSetDown nodes = new NodeListSetDown();
        nodes.setGwid(CallMessageDemo.GW_ID);
        // Nine copies of one ID, so the expected result is the list size, 9.
        nodes.setNd_list(Collections.nCopies(9, "991122334455667781"));
        assertEquals(9, ((NodeListSetUp) call(nodes)).getResult());

        InterListSetDown inter = new InterListSetDown();
        inter.setGwid(CallMessageDemo.GW_ID);
        // The expected result is 10, the size of the alert list, not its total of 4 or its start
        // of 1.
        inter.setAlert_list(new AlertList(4, 1, Collections.nCopies(10, "001122334455667781")));
        assertEquals(10, ((InterListSetUp) call(inter)).getResult());
    }

    @Test
    public void sendReturnsNullForAGatewayThatIsNotOnlineOrACallThatCannotBeQueued() throws Exception {
        AlarmControlDown alarm = new AlarmControlDown();
        alarm.setGwid(OTHER_GW);
        // With the online hash deleted, the first send finds no online record and must return
        // null.
        jedis.del("SOP$" + OTHER_GW);
        assertNull(CallMessageUtil.send(alarm));
        // With ON set to 0 the gateway is not online, so send still returns null; the 60 s expiry
        // removes the key afterwards.
        cache.hmput("SOP$" + OTHER_GW, Collections.<String, Object>singletonMap("ON", 0), 60);
        assertNull(CallMessageUtil.send(alarm));

        // With ON set to 1 the gateway is online, so the queueing failure below is left as the
        // only reason for null.
        cache.hmput("SOP$" + OTHER_GW, Collections.<String, Object>singletonMap("ON", 1), 60);
        NodeListSetDown nodes = new NodeListSetDown();
        nodes.setGwid(OTHER_GW);
        // A subList is not Serializable, so the call processor fails to queue the command.
        nodes.setNd_list(new ArrayList<String>(Arrays.asList("n1", "n2")).subList(0, 1));
        assertNull(CallMessageUtil.send(nodes));
    }

    @Test
    public void unknownTokenHasNoStateNorResultAndAnUnansweredCallStaysInProgress() throws Exception {
        // A token with no call behind it reports state 0 and no result.
        assertEquals(0, CallMessageUtil.getState("TK$" + OTHER_GW + "_none"));
        assertNull(CallMessageUtil.getResult("TK$" + OTHER_GW + "_none"));

        // OTHER_GW is marked online, but no one answers its commands, so after 500 ms the call is
        // still expected to report state 2.
        cache.hmput("SOP$" + OTHER_GW, Collections.<String, Object>singletonMap("ON", 1), 60);
        AlarmControlDown alarm = new AlarmControlDown();
        alarm.setGwid(OTHER_GW);
        String token = CallMessageUtil.send(alarm);
        Thread.sleep(500);
        assertEquals(2, CallMessageUtil.getState(token));
    }

    @Test
    public void sequenceKeepsTheLowEightBits() {
        // The counter starts at 255, so the next two calls should give 0 and 1: 256 and 257
        // reduced to their low eight bits.
        jedis.set("SEQ$" + OTHER_GW, "255");
        assertEquals(0, GWTaskSeqManager.getCurrentTaskSeq(cache, OTHER_GW));
        assertEquals(1, GWTaskSeqManager.getCurrentTaskSeq(cache, OTHER_GW));
    }

    @Test
    public void jsonCarriesNameGwidAndOwnFields() {
        NodeListSetDown nodes = new NodeListSetDown();
        nodes.setGwid("gw1");
        nodes.setNd_list(Arrays.asList("n1", "n2"));
        String json = ScannerJsonUtil.getJson(nodes);
        // Substring checks avoid depending on Gson's field order; name and gwid are inherited
        // fields, so superclass fields must appear in the JSON.
        for (String part : new String[] {"\"name\":\"nd_list_set\"", "\"gwid\":\"gw1\"", "\"nd_list\":[\"n1\",\"n2\"]"}) {
            assertTrue(json, json.contains(part));
        }
    }
}
