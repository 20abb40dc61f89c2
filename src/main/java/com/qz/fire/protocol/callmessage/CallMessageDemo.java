/*
 * Manual driver for the gateway call path. It loads three Spring XML files that sit beside this
 * class's code location, builds a sample alarm command and sends it through CallMessageUtil. It
 * then polls the returned token once a second for up to 120 tries and prints the result field of
 * whichever reply subtype comes back. Builders for sample node-list and inter-list messages sit
 * alongside the alarm builder.
 */
package com.qz.fire.protocol.callmessage;

import com.ls.athena.message.redis.utils.BytesCoverUtil;
import com.qz.fire.inter.comm.bean.AlarmControlDown;
import com.qz.fire.inter.comm.bean.AlarmControlUp;
import com.qz.fire.inter.comm.bean.AlertList;
import com.qz.fire.inter.comm.bean.InterListSetDown;
import com.qz.fire.inter.comm.bean.InterListSetUp;
import com.qz.fire.inter.comm.bean.InterType;
import com.qz.fire.inter.comm.bean.NetGateMessage;
import com.qz.fire.inter.comm.bean.NodeListSetDown;
import com.qz.fire.inter.comm.bean.NodeListSetUp;
import com.qz.fire.inter.comm.bean.TypeThreshold;
import com.qz.fire.util.ScannerJsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class CallMessageDemo {

    public static String GW_ID = "001122334455667788";

    /**
     * All three files are resolved by getFilePath against the directory that contains this class's
     * code source, so they must be deployed next to the classes directory or jar.
     */
    public static void init() {
        String path1 = getFilePath("start-process-spring.xml");
        String path2 = getFilePath("sg3761-callmessage-spring.xml");
        String path3 = getFilePath("start-redis-listener-spring.xml");
        ApplicationContext cont = new FileSystemXmlApplicationContext(new String[] {"file:" + path1, "file:" + path2, "file:" + path3});
        System.out.println("cont== " + cont.getDisplayName());
    }

    /**
     * init runs first so the Spring context is loaded before any call goes through
     * CallMessageUtil.
     */
    public static void main(String args[]){
        init();
        sendTest();
        recvDataFromRedis();
    }

    private static void sendTest(){

        NetGateMessage netGateMessage = alarmControl();

        try {
            String token = CallMessageUtil.send(netGateMessage);

            if(token == null){
                System.out.println("终端不在线");
                return;
            }

            // Polls once per second; after 120 tries (about the 120-second timeout that send
            // stores with the call) the loop gives up and falls through to getResult, which may
            // then find no reply.
            int times = 0;
            while (CallMessageUtil.getState(token) != 1) {
                Thread.sleep(1000);
                times++;
                if(times >= 120){
                    // 终端不存在 或者 请求超时
                    break;
                }
            }

            // A null reply means the call record carried no state field, so there is nothing to
            // print.
            NetGateMessage rtnGateMessage = CallMessageUtil.getResult(token);

            if(rtnGateMessage == null){
                return;
            }

            // The reply's name selects the subtype to cast to; a name matching none of the three
            // branches prints nothing.
            if("nd_list_set".equals(rtnGateMessage.getName())){
                NodeListSetUp nodeListSetUp = (NodeListSetUp)rtnGateMessage;
                System.out.println(nodeListSetUp.getResult());
            }

            if("inter_list_set".equals(rtnGateMessage.getName())){
                InterListSetUp interListSetUp = (InterListSetUp)rtnGateMessage;
                System.out.println(interListSetUp.getResult());
            }

            if("alarm".equals(rtnGateMessage.getName())){
                AlarmControlUp alarmControlUp = (AlarmControlUp)rtnGateMessage;
                System.out.println(alarmControlUp.getResult());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * CC 监听Redis
     */
    private static void recvDataFromRedis(){

        byte[] bytes = new byte[1024];
        try {
            // Any decoding or cast failure is caught here and only printed.
            NetGateMessage message = (NetGateMessage) BytesCoverUtil.coverToValueBySelf(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static NetGateMessage interListSet(){

        InterListSetDown interListSetDown = new InterListSetDown();

        interListSetDown.setGwid(GW_ID);

        // Both entries carry the same type code and value.
        TypeThreshold typeThreshold1 = new TypeThreshold("0100", 1);
        TypeThreshold typeThreshold2 = new TypeThreshold("0100", 1);

        List<TypeThreshold> list = new ArrayList<TypeThreshold>();

        list.add(typeThreshold1);
        list.add(typeThreshold2);

        InterType interType = new InterType(2, 1, list);
        interListSetDown.setInter_type(interType);

        String itnode = "00112233445566778";
        List<String> list2 = new ArrayList<String>();
        // The bounds are inclusive, so this adds ten ids, itnode+"1" through itnode+"10".
        for(int k=1; k<=10; k++){
            list2.add(itnode+k);
        }

        AlertList alertList = new AlertList(4, 1, list2);

        interListSetDown.setAlert_list(alertList);

        System.out.println(ScannerJsonUtil.getJson(interListSetDown));

        return interListSetDown;
    }

    /**
     * Builds a node-list message with total 4 and start 1 for the demo gateway.
     */
    private static NetGateMessage nodeListSet(){

        NodeListSetDown nodeListSetDown = new NodeListSetDown();
        nodeListSetDown.setGwid(GW_ID);

        nodeListSetDown.setTotal(4);
        nodeListSetDown.setStart(1);

        String ndvalue = "99112233445566778";
        List<String> ndList = new ArrayList<String>();
        // The upper bound is exclusive here, so nine ids are added, ndvalue+"1" through
        // ndvalue+"9".
        for(int k=1; k<10; k++){
            ndList.add(ndvalue + k);
        }
        nodeListSetDown.setNd_list(ndList);

        return nodeListSetDown;
    }

    /**
     * Builds the message sendTest actually sends: an alarm command set to "on", printed as JSON
     * before returning.
     */
    private static NetGateMessage alarmControl(){

        AlarmControlDown alarmControlDown = new AlarmControlDown();

        alarmControlDown.setGwid(GW_ID);

        alarmControlDown.setAlarm("on");

        System.out.println(ScannerJsonUtil.getJson(alarmControlDown));

        return alarmControlDown;
    }

    /**
     * Returns the absolute path of fileName in the parent directory of this class's code location;
     * for example "file:/opt/app/classes/" becomes "/opt/app/start-process-spring.xml".
     */
    public static String getFilePath(String fileName){
        URL url= CallMessageDemo.class.getProtectionDomain().getCodeSource().getLocation();
        String path = url.toString();
        // Each branch strips a fixed-length scheme prefix: 4 characters for "zip:", 6 for "file:/"
        // and 10 for "jar:file:/".
        if(path.startsWith("zip")){
            path = path.substring(4);
        }
        else if(path.startsWith("file")){
            path = path.substring(6);
        }else if(path.startsWith("jar")){
            path = path.substring(10);
        }
        try {
            // Decoding turns escapes such as %20 back into characters so the path matches the file
            // system.
            path = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Dropping the last character removes a directory's trailing slash; lastIndexOf then cuts
        // back to the parent, e.g. "opt/app/classes/" gives "opt/app/classes" and then "opt/app".
        path = path.substring(0, path.length()-1);
        int index = path.lastIndexOf("/");
        path = path.substring(0, index);
        String filePath = path + "/" +fileName;

        // After the prefix is stripped the leading slash is gone, so it is restored here.
        if(!filePath.startsWith("/")){
            filePath = "/" + filePath;
        }

        return filePath;
    }
}
