/*
 * Checks how TSM messages are read and written: XmlParserUtil reading replies into Apdu lists,
 * XmlCreateUtil building the uploaded answer, and Http4Xml reporting the outcome of a post. The
 * tests run under BaseApplication, with com.umeng classes instrumented by Robolectric. The back
 * end is taken once, before the class runs, so that its TSM URL is in place when the app reads its
 * config. Every reply parsed here is HEAD and TAIL wrapped around the business content under test.
 */
package com.mellebex.lorvitro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.card.Apdu;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;

/** The TSM messages' rules the download, delete and sync sessions rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "com.umeng")
public class TsmMessageRulesTest {
    /**
     * Each reply shares this prolog and the business of type 24, so only the content between HEAD
     * and TAIL changes.
     */
    private static final String HEAD = "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><tsm><business type=\"24\">";
    private static final String TAIL = "</business></tsm>";

    private static BackendStandIn backend;

    /** Before the app loads AppConfig, which reads lorvitro.tsm.url once. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.shared();
    }

    @Test
    public void tsmAnswersGiveCommandsWithTheirSwsOrTheEndResult() {
        // The result is kept as a raw List and each element is cast to Apdu.
        List commands = XmlParserUtil.getApduNext(HEAD + "<operationResult>1000000</operationResult><finishFlag>01</finishFlag>"
                + "<CAPDUList><CAPDUInfomation><index>1</index><APDU>00A4040000</APDU><SW>9000</SW><SW>6310</SW></CAPDUInfomation>"
                + "<CAPDUInfomation><index>2</index><APDU>80F24000024F00</APDU><SW>9000</SW></CAPDUInfomation></CAPDUList>" + TAIL);
        assertEquals(2, commands.size());
        Apdu first = (Apdu) commands.get(0);
        // The command sits in getRapdu, and every SW of the command is kept, so one command can
        // accept more than one status word.
        assertEquals("1 00A4040000 [9000, 6310]", first.getIndex() + " " + first.getRapdu() + " " + first.getSw());
        // Command entries carry no result; only an end answer does.
        assertNull(first.getResult());

        // With finishFlag 00, operationResult 1000000 gives the result "00", while 1000002 gives
        // "01".
        Apdu ended = (Apdu) XmlParserUtil.getApduNext(HEAD + "<operationResult>1000000</operationResult><finishFlag>00</finishFlag>" + TAIL).get(0);
        assertEquals("00", ended.getResult());
        Apdu failed = (Apdu) XmlParserUtil.getApduNext(HEAD + "<operationResult>1000002</operationResult><finishFlag>00</finishFlag>" + TAIL).get(0);
        assertEquals("01", failed.getResult());
        // A reply with neither a command list nor a finish flag gives null rather than an empty
        // list.
        assertNull(XmlParserUtil.getApduNext(HEAD + "<operationResult>1000000</operationResult>" + TAIL));
    }

    @Test
    public void uploadedAnswersAreEscapedWithAFourDigitTaskIndex() {
        // The session id set on the application is the one written into the built message.
        BaseApplication.getInstance().setSessionID("s1");
        // Task index 7 comes out padded to 0007, APDU index 2 becomes the entry's index, and the
        // APDU text "<&>" is XML-escaped.
        String xml = XmlCreateUtil.createOprAppletXmlNext("24", "00", 7, 2, "<&>", "9000");

        assertTrue(xml, xml.contains("<business type=\"24\">"));
        assertTrue(xml, xml.contains("<sessionID>s1</sessionID><RAPDUList><GAPDUInfomation><index>2</index>"
                + "<APDU>&lt;&amp;&gt;</APDU><SW>9000</SW></GAPDUInfomation></RAPDUList><Result>00</Result><TaskIndex>0007</TaskIndex>"));
    }

    @Test
    public void postsReportRefusedAnswersAsMinusOneAndLostConnectionsAsExceptions() throws Exception {
        final List<String> outcomes = new ArrayList<>();
        // The request records each outcome in call order, as "status body" for a result or
        // "exception".
        Http4Xml.HttpRequest request = new Http4Xml.HttpRequest() {
            @Override
            public void sendHttpException(Exception e) {
                outcomes.add("exception");
            }

            @Override
            public void sendHttpResult(int statusCode, String body) {
                outcomes.add(statusCode + " " + body);
            }
        };
        // The back end refuses a body that is not a message, and this is reported as a result with
        // status -1 and body "-1".
        Http4Xml.doPostSubmit(backend.tsmUrl(), "not a message", request);
        int closedPort;
        // Port 0 picks a free port, and closing it at once leaves a port with nothing listening,
        // so this post cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Http4Xml.doPostSubmit("http://127.0.0.1:" + closedPort + "/", "<tsm/>", request);

        // The outcomes are checked right after the calls, so both were reported before
        // doPostSubmit returned.
        assertEquals("[-1 -1, exception]", outcomes.toString());
    }
}
