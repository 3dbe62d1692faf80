/*
 * Stand-in for the phone maker's wallet app and its service (RemoteZteWalletService, bound with
 * the action ACTION in the package PACKAGE) over the phone's eSE (a SecureElementStandIn): it
 * opens a logical channel by AID and carries APDUs on it, gives the SE's identity (SEID; CIN the
 * CPLC's IC serial number, IIN the issuer security domain's AID) and initialises the eSE. The calls
 * no client makes are not served (UnsupportedOperationException).
 */
package standin.wallet;

import com.jalmetro.walletservice.CommonData;
import com.jalmetro.walletservice.RemoteZteWalletService$Stub;
import com.jalmetro.walletservice.RemoteZteWalletServiceCallback;
import com.jalmetro.walletservice.ResultInfo;

import standin.se.SecureElementStandIn;

public class ZteWalletServiceStandIn extends RemoteZteWalletService$Stub {
    public static final String ACTION = "com.jalmetro.walletservice";
    public static final String PACKAGE = "com.jalmetro.nubia.walletservice";

    private final SecureElementStandIn se;
    private SecureElementStandIn.Channel channel;

    public ZteWalletServiceStandIn(SecureElementStandIn se) {
        this.se = se;
    }

    /** The select answer; 6A82 when the eSE holds no such applet. */
    @Override
    public byte[] openSEChannel(byte[] aid) {
        channel = se.openLogicalChannel(aid);
        return channel == null ? new byte[]{0x6A, (byte) 0x82} : channel.getSelectResponse();
    }

    /** 6985 (conditions not satisfied) when no channel is open. */
    @Override
    public byte[] transiveAPDU(byte[] apdu) {
        return channel == null ? new byte[]{0x69, (byte) 0x85} : channel.transmit(apdu);
    }

    @Override
    public void closeSEChannel() {
        channel = null;
    }

    @Override
    public int getCommonData(CommonData commonData) {
        commonData.setSeid(se.seid());
        commonData.setCin(se.seid().substring(8));
        commonData.setIin(SecureElementStandIn.ISD_AID);
        return 0;
    }

    @Override
    public ResultInfo seInit() {
        return se.holds(SecureElementStandIn.ISD_AID) ? new ResultInfo(0, "eSE ready") : new ResultInfo(-1, "no issuer domain");
    }

    private static UnsupportedOperationException notServed() {
        return new UnsupportedOperationException("not served by the stand-in");
    }

    @Override public ResultInfo ACManagement(String cplcFC, String perso, String persoKey) { throw notServed(); }
    @Override public ResultInfo AppletManagement(String name, String packageId, String appletId, String version) { throw notServed(); }
    @Override public ResultInfo SSDManagement(String gpac, String cplcFC, String isdAid) { throw notServed(); }
    @Override public void eseInit(RemoteZteWalletServiceCallback callback) { throw notServed(); }
    @Override public void infoSync(RemoteZteWalletServiceCallback callback) { throw notServed(); }
    @Override public boolean isDefaultCard(String cardId) { throw notServed(); }
    @Override public ResultInfo seInfoSync() { throw notServed(); }
    @Override public ResultInfo setDefaultCard(String cardId, int flag) { throw notServed(); }
    @Override public void startAppletOpr(String name, String packageId, String appletId, String version,
            RemoteZteWalletServiceCallback callback) { throw notServed(); }
    @Override public void startSsdOpr(String gpac, String cplcFC, String appFilePath,
            RemoteZteWalletServiceCallback callback) { throw notServed(); }
    @Override public void upDateGPAC(String oldGpac, String newGpac, String cplcFC,
            RemoteZteWalletServiceCallback callback) { throw notServed(); }
}
