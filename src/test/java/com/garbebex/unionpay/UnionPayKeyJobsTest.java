/*
 * Drives the UnionPay BLE key's jobs over the shadowed Bluetooth stack, against a key object that
 * holds a secure element with a transit applet. setUp connects UpBLEHelper to the key and requires
 * mode 2 and status S0 before any test runs. The tests carry the same SELECT and balance APDUs
 * along three paths: the helper's own commands, the PayService a client binds through IBLEService,
 * and BleSeClient over a ChannelBinder. Calls that wait for the key run through GattPeerHost.call,
 * and tearDown disconnects the helper.
 */
package com.garbebex.unionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.d.secureelement.BleSeClient;
import com.garbebex.meldavex.util.AppHolder;
import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.unionpay.bt.custom.UpBLEHelper;
import com.garbebex.unionpay.bt.custom.UpBtDev;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCApdu;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCAtr;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCConnect;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCDisConnect;
import com.unionpay.blepayservice.Channel;
import com.unionpay.blepayservice.ChannelBinder;
import com.unionpay.blepayservice.IBLEService;
import com.unionpay.blepayservice.IBLEService$Stub;
import com.unionpay.blepayservice.PayService;
import com.unionpay.blepayservice.WdBleFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ble.GattPeerHost;
import standin.se.SecureElementStandIn;
import standin.upkey.UpKeyStandIn;
import standin.wallet.RemoteBinder;

/**
 * The UnionPay BLE key's jobs over Robolectric's Bluetooth shadows and the stand-in key: the
 * module's own commands through UpBLEHelper, the pay service a client binds, and the SE client.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionPayKeyJobsTest {
    /**
     * The transit applet's AID, installed in setUp and selected in every test.
     */
    private static final String TRANSIT = "A000000632010105";

    private UpKeyStandIn key;
    private UpBLEHelper helper;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.getInstance().setApplication(app);
        // 12345678 is the value later found in the CPLC, and 2580 is the balance that 805C000204
        // returns as 00000A14.
        key = new UpKeyStandIn(new SecureElementStandIn("12345678").withTransitApplet(TRANSIT, 2580));
        new GattPeerHost(key);
        helper = UpBLEHelper.getIns();
        assertTrue(GattPeerHost.call(() -> helper.connDev(new UpBtDev(UpKeyStandIn.MAC, UpKeyStandIn.NAME))));
        // queryMode must return 2 and leave the device in status S0.
        assertEquals(2, (int) GattPeerHost.call(helper::queryMode));
        assertEquals(UpBtDev.S0, helper.getUpBtDev().getStatus());
    }

    @After
    public void tearDown() {
        helper.disConn();
    }

    private static String hex(byte[] bytes) {
        return HexUtil.bytesToHex(bytes).toUpperCase();
    }

    @Test
    public void helperPowersTheKeysSeCarriesApdusAndPowersItOff() throws Exception {
        BaseCmdResp resp = GattPeerHost.call(() -> {
            assertTrue(UpBLEHelper.isBTC_IO_OK(new CmdBTCConnect().sendSync()));
            // Right after connect and before the ATR step, an APDU does not succeed.
            assertFalse(UpBLEHelper.isBTC_IO_OK(new CmdBTCApdu("805C000204").sendSync()));
            assertTrue(UpBLEHelper.isBTC_IO_OK(new CmdBTCAtr().sendSync()));
            // After the ATR step the SELECT succeeds with 9000.
            assertTrue(hex(new CmdBTCApdu("00A4040008" + TRANSIT).sendSync().getData()).endsWith("9000"));
            return new CmdBTCApdu("805C000204").sendSync();
        });
        // 00000A14 is 0x0A14 = 2580, the balance given in setUp, followed by 9000.
        assertEquals("00000A149000", hex(resp.getData()));
        // After the APDU exchange the status is S3; after the disconnect below it is S1.
        assertEquals(UpBtDev.S3, helper.getUpBtDev().getStatus());

        // The battery value read through the other service is 80.
        assertEquals(80, (int) GattPeerHost.call(helper::getBatValOtherServ));
        assertTrue(GattPeerHost.call(() -> UpBLEHelper.isBTC_IO_OK(new CmdBTCDisConnect().sendSync())));
        assertEquals(UpBtDev.S1, helper.getUpBtDev().getStatus());
    }

    @Test
    public void payServiceServesAClientsChannelThroughChannelBinder() throws Exception {
        // a client binds it by its interface's name, as the manifest declares it
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.unionpay.blepayservice.IBLEService").setPackage(app.getPackageName());
        // The intent must resolve to PayService.
        assertEquals(PayService.class.getName(), app.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        IBinder binder = Robolectric.buildService(PayService.class, bind).create().get().onBind(bind);
        final IBLEService service = IBLEService$Stub.asInterface(new RemoteBinder(binder));

        // The status is 0100 before init and 0101 after it, and it stays 0101 with a channel open.
        assertEquals("0100", service.bleSEStatus());
        assertEquals(0, (int) GattPeerHost.call(service::init));
        assertEquals("0101", service.bleSEStatus());
        String cplc = GattPeerHost.call(service::getCPLCInfo);
        // 84 hex characters are 42 bytes, and they contain the secure element's 12345678.
        assertEquals(84, cplc.length());
        assertTrue(cplc, cplc.contains("12345678"));

        final Channel channel = GattPeerHost.call(() -> service.openLogicChannel(HexUtil.hexToBytes(TRANSIT)));
        assertNotNull(channel);
        assertTrue(channel.getSelectResponse().endsWith("9000"));
        assertEquals("0101", service.bleSEStatus());
        assertEquals("00000A149000", hex(GattPeerHost.call(() -> channel.transmit(HexUtil.hexToBytes("805C000204")))));
        // close returns 0 and leaves the channel marked closed.
        assertEquals(0, (int) GattPeerHost.call(channel::close));
        assertTrue(channel.isClosed());
    }

    @Test
    public void seClientOpensAChannelReadsTheCplcAndCloses() throws Exception {
        final BleSeClient client = new BleSeClient();
        client.setTransmitter(new ChannelBinder(new WdBleFunc()));

        assertEquals(0, (int) GattPeerHost.call(client::initialize));
        Channel channel = GattPeerHost.call(() -> client.openLogicChannel(HexUtil.hexToBytes(TRANSIT)));
        assertNotNull(channel);
        assertTrue(channel.getSelectResponse().endsWith("9000"));
        assertEquals("0101", client.getBleSeStatus());
        assertEquals("00000A149000", hex(GattPeerHost.call(() -> client.transmit(HexUtil.hexToBytes("805C000204")))));
        assertTrue(GattPeerHost.call(client::getCplcInfo).contains("12345678"));
        // Closing returns 0, and the transmitter then reports that it can be closed.
        assertEquals(0, (int) GattPeerHost.call(() -> client.closeLogicChannel(0)));
        assertTrue(client.isTransmitCloseable());
    }
}
