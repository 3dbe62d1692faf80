/*
 * Static helpers that turn XML response strings into Java objects. getApduNext and getFirstApdu
 * first pull operationResult (and finishFlag) out by plain substring matching, then pull-parse
 * each CAPDUInfomation block into an Apdu or Rapdu. getCardBelong deserializes a whole <tsm>
 * document with a type-restricted XStream. The reflective parsers fill fields of a caller-given
 * class by matching tag names, while parserProvinceDatas and xmlPullParser return handler data or
 * per-node maps. Every method except getCardBelong catches its own parse errors, so callers must
 * handle null or partially filled lists.
 */
package com.mellebex.lorvitro.util;

import android.util.Xml;

import com.mellebex.lorvitro.card.Apdu;
import com.mellebex.lorvitro.card.Rapdu;
import com.mellebex.lorvitro.physical.entity.CAPDUInfomation;
import com.mellebex.lorvitro.physical.entity.CardBelong;
import com.mellebex.lorvitro.physical.entity.LocalApp;
import com.mellebex.lorvitro.physical.entity.Tsm;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParserUtil {
    private static String TAG = "XmlParserUtil";

    /**
     * @describe 解析响应报文，解析的数据封装在Apdu实体中
     */
    public static List getApduNext(String response) {

        // Stays null when finishFlag is absent, or when operationResult is absent or not
        // "1000000"; callers must handle a null list as well as an empty one.
        List apdus = null;

        // substringBetween returns null when either tag is missing, and that null drives the
        // branches below.
        String operationResult = StringUtils.substringBetween(response, "<operationResult>", "</operationResult>");
        String finishFlag = StringUtils.substringBetween(response, "<finishFlag>", "</finishFlag>");

        try {
            if (null == finishFlag) {
                LorvitroLogUtil.i(TAG, "==finishFlag:" + finishFlag);
            } else if ("00".equals(finishFlag)) {
                // finishFlag "00" ends the flow: the list holds one Apdu carrying only a result,
                // "00" if operationResult is "1000000" and "01" otherwise.
                apdus = new ArrayList();
                Apdu apdu = new Apdu();
                LorvitroLogUtil.d("XmlParserUtil", "==流程执行结束");
                if (operationResult.equals("1000000")) {
                    apdu.setResult("00");
                }else{
                    apdu.setResult("01");
                }
                apdus.add(apdu);

            } else if (null == operationResult) {
                LorvitroLogUtil.i(TAG, "==operationResult:" + operationResult);
            } else if (operationResult.equals("1000000")) {

                Apdu apdu = null;
                List swLs = null;
                XmlPullParser parser = Xml.newPullParser();
                InputStream is = new ByteArrayInputStream(response.getBytes());
                parser.setInput(is, "UTF-8");
                int type = parser.getEventType();

                while (type != XmlPullParser.END_DOCUMENT) {
                    switch (type) {
                        case XmlPullParser.START_DOCUMENT:
                            // The list is created at the document start, so a success response
                            // without CAPDUInfomation blocks yields an empty list rather than
                            // null.
                            apdus = new ArrayList();
                            break;
                        case XmlPullParser.START_TAG:
                            // Each CAPDUInfomation block gets its own Apdu and SW list, which the
                            // child tags fill until the matching end tag.
                            if ("CAPDUInfomation".equals(parser.getName())) {
                                swLs = new ArrayList();
                                apdu = new Apdu();
                            } else if ("index".equals(parser.getName())) {
                                // next() moves onto the text event inside the tag, so
                                // <index>3</index> gives setIndex(3); the loop's next() then lands
                                // on the closing tag, which the END_TAG case ignores.
                                parser.next();
                                apdu.setIndex(Integer.parseInt(parser.getText()));
                            } else if ("APDU".equals(parser.getName())) {
                                parser.next();
                                apdu.setRapdu(parser.getText());
                            } else if ("SW".equals(parser.getName())) {
                                parser.next();
                                swLs.add(parser.getText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if ("CAPDUInfomation".equals(parser.getName())) {
                                // All SW texts of the block are stored as the list's toString, so
                                // SW values 9000 and 6A82 become "[9000, 6A82]".
                                apdu.setSw(swLs.toString());
                                apdus.add(apdu);
                            }
                            break;
                    }
                    type = parser.next();
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return apdus;
    }

    /**
     * @describe 将报文解析为Tsm对象并取出其中的CardBelong
     */
    public static CardBelong getCardBelong(String respContent) {

        // Starting from NoTypePermission.NONE clears every permission. After that, only null,
        // primitives, the listed classes, Collection subtypes and types under the entity package
        // may be deserialized, with the ** wildcard covering subpackages. Any other type makes
        // fromXML throw.
        XStream xStream = new XStream();
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.allowTypes(new Class[]{String.class, Tsm.class, CardBelong.class, LocalApp.class, CAPDUInfomation.class});
        xStream.allowTypeHierarchy(Collection.class);
        xStream.allowTypesByWildcard(new String[]{"com.mellebex.lorvitro.physical.entity.**"});
        // Aliases map XML element names to classes, so the document root must be <tsm>;
        // autodetectAnnotations lets annotations on these classes adjust the mapping further.
        xStream.alias("tsm", Tsm.class);
        xStream.alias("business", CardBelong.class);
        xStream.alias("LocalApp", LocalApp.class);
        xStream.alias("CAPDUInfomation", CAPDUInfomation.class);
        xStream.autodetectAnnotations(true);

        // Exceptions from XStream are not caught here and propagate to the caller.
        Tsm tsm = (Tsm) xStream.fromXML(respContent);
        CardBelong cardBelong = new CardBelong();
        cardBelong = tsm.getCardBelong();

        return cardBelong;
    }


    /**
     * @describe 解析报文获取APDU，解析的数据封装在Rapdu实体中
     */
    public static List getFirstApdu(String response) {

        List apdus = null;
        // Unlike getApduNext, no finishFlag is checked here; only operationResult "1000000" leads
        // to parsing, and otherwise null is returned.
        String operationResult = StringUtils.substringBetween(response, "<operationResult>", "</operationResult>");


        try {
            if (null == operationResult) {
                LorvitroLogUtil.i(TAG, "==operationResult:" + operationResult);
            } else if (operationResult.equals("1000000")) {

                Rapdu rapdu = null;
                List swLs = null;
                XmlPullParser parser = Xml.newPullParser();
                InputStream is = new ByteArrayInputStream(response.getBytes());
                parser.setInput(is, "UTF-8");
                int type = parser.getEventType();

                while (type != XmlPullParser.END_DOCUMENT) {
                    switch (type) {
                        case XmlPullParser.START_DOCUMENT:
                            apdus = new ArrayList();
                            // This SW list is created once per document and shared by every Rapdu,
                            // so each sw string holds all SW values seen so far. Blocks with SW
                            // 9000 and then 6A82 get "[9000]" and "[9000, 6A82]".
                            swLs = new ArrayList();
                            break;
                        case XmlPullParser.START_TAG:
                            if ("CAPDUInfomation".equals(parser.getName())) {
                                rapdu = new Rapdu();
                            } else if ("index".equals(parser.getName())) {
                                parser.next();
                                rapdu.setIndex(Integer.parseInt(parser.getText()));
                            } else if ("APDU".equals(parser.getName())) {
                                parser.next();
                                rapdu.setRapdu(parser.getText());
                            } else if ("SW".equals(parser.getName())) {
                                parser.next();
                                swLs.add(parser.getText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if ("CAPDUInfomation".equals(parser.getName())) {
                                // The Rapdu is added before setSw is called, which has the same
                                // effect because the list holds the same object.
                                apdus.add(rapdu);
                                rapdu.setSw(swLs.toString());
                            }
                            break;
                        default:
                            break;
                    }
                    type = parser.next();
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return apdus;
    }

    /***
     * 描述：传入完整xml文档、节点名、要解析的对象.class;返回解析好的集合
     *
     * @param xmlinfo  传入的xml
     * @param nodeName 节点名称
     * @param clazz    对象的class
     */
    public static List parseCityXml2List(String xmlinfo, String nodeName,
                                          Class clazz) {

        // Only this exact declaration, with single quotes and standalone='yes', is replaced. The
        // wrapper turns a sequence of sibling elements into one <xml> root, so "<?xml
        // ...?><a/><a/>" becomes "<xml><a/><a/></xml>".
        xmlinfo = xmlinfo.replace(
                "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>",
                "<xml>");
        // The closing tag is appended whenever "<xml>" occurs anywhere, including input that
        // already contained it.
        if (xmlinfo.indexOf("<xml>") != -1) {
            xmlinfo += "</xml>";
        }
        // Fields are looked up on clazz and on exactly one superclass level. clazz's own fields
        // come first, so they win on a name clash because the search below stops at the first
        // match.
        Field[] dfield = clazz.getSuperclass().getDeclaredFields();
        Field[] fields = clazz.getDeclaredFields();

        List fl = new ArrayList();
        for (int i = 0; i < fields.length; i++)
            fl.add(fields[i]);

        for (int i = 0; i < dfield.length; i++)
            fl.add(dfield[i]);

        Object obj = null;
        List objList = null;

        try {
            XmlPullParser pullparser = XmlPullParserFactory.newInstance()
                    .newPullParser();
            pullparser.setInput(new ByteArrayInputStream(
                            xmlinfo.getBytes("UTF-8")), "utf-8"
            );

            int event = pullparser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeNameinfo = pullparser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        objList = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        if (nodeNameinfo.equals(nodeName)) {
                            System.out.println(nodeNameinfo + "==nodename==" + nodeName);
                            // clazz needs a no-argument constructor accessible from this class;
                            // otherwise the exception ends parsing.
                            obj = clazz.newInstance();
                        }
                        // While an object is open, any start tag whose name equals a field name,
                        // including the node tag itself, sets that field to the tag's name
                        // attribute, or to null if it is absent. For example, <code name="010"/>
                        // sets code to "010", so these fields must be String-typed.
                        if (obj != null) {
                            for (int i = 0; i < fl.size(); i++) {
                                if (nodeNameinfo.equals(((Field) fl.get(i))
                                        .getName())) {
                                    ((Field) fl.get(i)).setAccessible(true);
                                    ((Field) fl.get(i)).set(obj, pullparser.getAttributeValue(null, "name"));
                                    break;
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The object is added and reset only on the end tag of nodeName, so tags
                        // outside such a node set nothing.
                        if (nodeName.equals(nodeNameinfo)) {
                            objList.add(obj);
                            obj = null;
                        }
                        break;
                    default:
                        break;
                }
                event = pullparser.next();
            }
        } catch (Exception e) {
            LorvitroLogUtil.e("======" + e.toString());
            e.printStackTrace();
        }

        return objList;
    }

    /***
     * 描述：传入完整xml文档、节点名、要解析的对象.class;返回解析好的集合
     *
     * @param xmlinfo  传入的xml
     * @param nodeName 节点名称
     * @param clazz    对象的class
     */
    public static List parseXml2List(String xmlinfo, String nodeName,
                                          Class clazz) {

        // Wraps the input and collects fields as parseCityXml2List does, but field values come
        // from element text instead of the name attribute.
        xmlinfo = xmlinfo.replace(
                "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>",
                "<xml>");
        if (xmlinfo.indexOf("<xml>") != -1) {
            xmlinfo += "</xml>";
        }
        Field[] dfield = clazz.getSuperclass().getDeclaredFields();
        Field[] fields = clazz.getDeclaredFields();

        List fl = new ArrayList();
        for (int i = 0; i < fields.length; i++)
            fl.add(fields[i]);

        for (int i = 0; i < dfield.length; i++)
            fl.add(dfield[i]);

        Object obj = null;
        List objList = null;

        try {
            XmlPullParser pullparser = XmlPullParserFactory.newInstance()
                    .newPullParser();
            pullparser.setInput(new ByteArrayInputStream(
                            xmlinfo.getBytes("UTF-8")), "utf-8"
            );

            int event = pullparser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeNameinfo = pullparser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        objList = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        if (nodeNameinfo.equals(nodeName)) {
                            obj = clazz.newInstance();
                        }
                        if (obj != null) {
                            for (int i = 0; i < fl.size(); i++) {
                                if (nodeNameinfo.equals(((Field) fl.get(i))
                                        .getName())) {
                                    ((Field) fl.get(i)).setAccessible(true);
                                    // getGenericType().toString() is "int" only for primitive int
                                    // fields, which get Integer.parseInt of the text; every other
                                    // field is set with the raw String. nextText leaves the parser
                                    // on the element's end tag. With nodeName item,
                                    // <item><id>5</id><name>a</name></item> sets id=5 and
                                    // name="a".
                                    if (((Field) fl.get(i)).getGenericType()
                                            .toString().equals("int")) {
                                        ((Field) fl.get(i)).set(obj,
                                                Integer.parseInt(pullparser
                                                        .nextText()));
                                    } else {
                                        ((Field) fl.get(i)).set(obj,
                                                pullparser.nextText());
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (nodeName.equals(nodeNameinfo)) {
                            objList.add(obj);
                            obj = null;
                        }
                        break;
                    default:
                        break;
                }
                event = pullparser.next();
            }
        } catch (Exception e) {
            LorvitroLogUtil.e("======" + e.toString());
            e.printStackTrace();
        }

        return objList;
    }


    /**
     * 解析省份
     */
    public static List parserProvinceDatas(String str) {
        // Any Throwable is caught, so the result is either XmlParserHandler's list or null.
        List mProvinceDatas = null;

        try {
            InputStream is = new ByteArrayInputStream(str.getBytes());
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();

            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(is, handler);
            is.close();

            mProvinceDatas = handler.getDataList();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mProvinceDatas;
    }


    /**
     * XmlPullParser解析XML模板
     */
    public static List xmlPullParser(String str, String nodeName, String[] el) {
        // Becomes null on any exception, which discards rows already collected.
        List list = null;
        try {
            XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
            InputStream is = new ByteArrayInputStream(
                    str.getBytes("UTF-8")
            );
            pullParser.setInput(is, "utf-8");
            Map<String, String> map = null;
            int type = pullParser.getEventType();

            while (type != XmlPullParser.END_DOCUMENT) {
                String pullParserName = pullParser.getName();
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        if (pullParserName.equals(nodeName)) {
                            // TreeMap keeps each row's keys sorted. A row starts only at a
                            // nodeName start tag, so an el tag seen before the first one finds map
                            // null, which ends in the catch and a null result.
                            map = new TreeMap<String, String>();
                        }
                        for (int i = 0; i < el.length; i++) {
                            if (pullParserName.equals(el[i])) {
                                // nextText reads the element's text and moves to its end tag. With
                                // nodeName "row" and el {"a","b"}, <row><b>2</b><a>1</a></row>
                                // yields {a=1, b=2}, and a row missing an el tag simply lacks that
                                // key.
                                map.put(el[i], pullParser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (nodeName.equals(pullParserName)) {
                            list.add(map);
                        }
                        break;
                    default:
                        break;
                }
                type = pullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
