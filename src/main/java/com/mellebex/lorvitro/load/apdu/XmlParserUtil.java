/*
 * Three pull-parser helpers turn XML text into lists. getApduNext builds Capdu commands from
 * CAPDUInfomation elements. parseXml2List fills instances of a given class by reflection, matching
 * element names to field names. xmlPullParser collects chosen child elements into one sorted map
 * per node. Each walks the parser events once, creates its list at START_DOCUMENT and adds an item
 * at the matching END_TAG. getApduNext and xmlPullParser return null on failure, while
 * parseXml2List returns whatever it had collected.
 */
package com.mellebex.lorvitro.load.apdu;

import android.text.TextUtils;
import android.util.Xml;

import com.mellebex.lorvitro.load.bean.Capdu;
import com.mellebex.lorvitro.load.util.LogUtilLoad;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * xml util
 */

public class XmlParserUtil {
    private static String TAG = "XmlParserUtil";

    /**
     * Each CAPDUInfomation element starts a new Capdu and status list. Its index, APDU and SW
     * children are read by stepping onto their text, and each SW adds one allowed status. At the
     * closing tag the statuses are stored as the list's toString, so SW 9000 and 6100 become
     * "[9000, 6100]".
     */
    public static List getApduNext(String str) {
        List<Capdu> capduList = null;
        try {
            List<String> expSw = null;
            Capdu capdu = null;
            XmlPullParser parser = Xml.newPullParser();
            InputStream is = new ByteArrayInputStream(str.getBytes());
            parser.setInput(is, "UTF-8"); // 为Pull解析器设置要解析的XML数据
            // 获取事件类型
            int eventType = parser.getEventType();// 触发第一个事件
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:// 文档开始事件
                        capduList = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("CAPDUInfomation")) {
                            expSw = new ArrayList<>();
                            capdu = new Capdu();
                        } else if (parser.getName().equals("index")) {
                            parser.next();
                            // A non-numeric index throws NumberFormatException, which neither
                            // catch below handles, so it reaches the caller.
                            capdu.setIndex(Integer.parseInt(parser.getText()));

                        } else if (parser.getName().equals("APDU")) {
                            parser.next();
                            capdu.setCapdu(parser.getText());

                        } else if (parser.getName().equals("SW")) {
                            parser.next();
                            expSw.add(parser.getText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("CAPDUInfomation")) {
                            capdu.setExpSw(expSw.toString());
                            capduList.add(capdu);
                        }
                        break;
                }
                // 获取下一个事件类型
                eventType = parser.next();
            }
            return capduList;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static List parseXml2List(String xmlString, String rootTag, Class cls) {
        List infos = null;
        String nse = null;
        if (TextUtils.isEmpty(xmlString))
            return null;
        // Only this exact single-quoted declaration is swapped for an opening <xml>. A closing
        // </xml> is then appended whenever <xml> occurs, so several root records share one root.
        // For example, the declaration followed by <a/><a/> becomes <xml><a/><a/></xml>.
        nse = xmlString.replace("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>", "<xml>");
        if (nse.indexOf("<xml>") != -1) {
            nse = nse + "</xml>";
        }
        Object user = null;
        XmlPullParser parser = null;
        // Fields come from cls and its direct superclass only. The class's own fields are listed
        // first, so on a name clash the inner loop's break picks the subclass field.
        Field[] Modelfileds = cls.getSuperclass().getDeclaredFields();
        Field[] filed = cls.getDeclaredFields();
        List<Field> fileds = new ArrayList<>();
        for (int i = 0; i < filed.length; i++) {
            fileds.add(filed[i]);
        }
        for (int i = 0; i < Modelfileds.length; i++) {
            fileds.add(Modelfileds[i]);
        }
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(nse.getBytes("UTF-8")), "utf-8");
            int event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        infos = new ArrayList();
                        break;

                    case XmlPullParser.START_TAG:
                        // A record begins at rootTag. Until then, and after its closing tag, child
                        // elements are skipped because user is null.
                        if (nodeName.equals(rootTag)) {
                            user = cls.newInstance();
                        }
                        if (user != null) {

                            for (int i = 0; i < fileds.size(); i++) {
                                if (nodeName.equals(fileds.get(i).getName())) {
                                    fileds.get(i).setAccessible(true);
                                    // Only fields whose type prints as "int" are parsed as
                                    // integers, and every other field is set with the element
                                    // text. nextText leaves the parser on the child's END_TAG,
                                    // which the following next() steps past.
                                    if (fileds.get(i).getGenericType().toString().equals("int")) {
                                        fileds.get(i).set(user, Integer.parseInt(parser.nextText()));
                                    } else
                                        fileds.get(i).set(user, parser.nextText());
                                    break;
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Storing the record and clearing user means later children are ignored
                        // until the next rootTag.
                        if (rootTag.equals(nodeName)) {
                            infos.add(user);
                            user = null;
                        }
                        break;

                    default:
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            LogUtilLoad.e("======" + e.toString());
            e.printStackTrace();
        }
        return infos;
    }


    /*
     * java解析 xml -----》》》pull解析
     */
    public static List xmlPullParser(String xmlMsg, String node, String params[]) {
        // Each node element starts a new TreeMap, so keys iterate in name order. Each listed param
        // inside it is stored under its name, and a repeated param keeps its last text. For
        // example, node "item" with params id and name over <item><name>b</name><id>1</id></item>
        // gives [{id=1, name=b}].
        List result = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(xmlMsg.getBytes("UTF-8")), "utf-8");

            int eventType = parser.getEventType();

            Map map = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        result = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        if (name.equals(node)) {
                            map = new TreeMap();
                        }
                        for (int i = 0; i < params.length; i++) {
                            if (name.equals(params[i])) {
                                map.put(params[i], parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (node.equals(name)) {
                            result.add(map);
                        }
                        break;
                }
                eventType = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception discards the partial list, so callers get null rather than some of the
            // records.
            result = null;
        }
        return result;
    }


}
