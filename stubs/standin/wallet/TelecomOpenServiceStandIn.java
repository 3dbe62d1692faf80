/*
 * Stand-in for the telecom operator's wallet app and its open service (INFCOpenAbility, bound with
 * the action ACTION in the package PACKAGE): it takes a client app by its package name (init),
 * logs its user in and gives the SEID of the SIM's secure element. The calls no client makes are
 * not served (UnsupportedOperationException).
 */
package standin.wallet;

import java.util.Map;

import chinatelecom.mwallet.open.service.INFCOpenAbility$Stub;
import chinatelecom.mwallet.open.service.IProgressCallback;
import standin.se.SecureElementStandIn;

public class TelecomOpenServiceStandIn extends INFCOpenAbility$Stub {
    public static final String ACTION = "chinatelecom.mwallet.open.service.SeOprService";
    public static final String PACKAGE = "chinatelecom.mwallet.open";

    private final SecureElementStandIn se;
    private String client;

    public TelecomOpenServiceStandIn(SecureElementStandIn se) {
        this.se = se;
    }

    private static String answer(int code, String desc) {
        return "{\"resultCode\":\"" + code + "\",\"resultDesc\":\"" + desc + "\"}";
    }

    /** appKey: the client's package name. */
    @Override
    public String init(String appId, String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            return answer(1, "no package name");
        }
        client = appKey;
        return answer(0, "ok");
    }

    @Override
    public String doUserLogin() {
        return client == null ? answer(1, "not initialised") : answer(0, "logged in");
    }

    @Override
    public String getSeid() {
        return client == null ? null : se.seid();
    }

    private static UnsupportedOperationException notServed() {
        return new UnsupportedOperationException("not served by the stand-in");
    }

    @Override public boolean checkDevice() { throw notServed(); }
    @Override public String getPPSeid() { throw notServed(); }
    @Override public boolean setAppletPPse(String appletId) { throw notServed(); }
    @Override public void supSecurityDomainOpr(String cityCode, String opr) { throw notServed(); }
    @Override public void gpacUpdateOpr(String cityCode, String url) { throw notServed(); }
    @Override public void appletOpr(String cityCode, String url) { throw notServed(); }
    @Override public void syncApplet(String appId) { throw notServed(); }
    @Override public String checkUpdate() { throw notServed(); }
    @Override public boolean register(String userId) { throw notServed(); }
    @Override public void registCallback(IProgressCallback callback) { throw notServed(); }
    @Override public void unRegistCallback(IProgressCallback callback) { throw notServed(); }
    @Override public String transmitApdu(String command) { throw notServed(); }
    @Override public void setAPPlet(Map applet) { throw notServed(); }
    @Override public void closeService() { throw notServed(); }
    @Override public void registerAndLogin() { throw notServed(); }
    @Override public String getAppletInfo(String appletId) { throw notServed(); }
    @Override public String getUserTelNumberByIccid(String cityCode, String iccid) { throw notServed(); }
    @Override public boolean updateAC(String userId, String appletId, String iccid) { throw notServed(); }
    @Override public String userAuth(String iccid, String appletCode, String tsmUrl) { throw notServed(); }
    @Override public String regist() { throw notServed(); }
    @Override public String appletStore(String command, String iccid, String cityCode) { throw notServed(); }
    @Override public void cityLinkssdOpr(String cityCode, String oprUrl, String iccid, String opr) { throw notServed(); }
    @Override public void cityLinkgpacOpr(String cityCode, String oprUrl, String iccid) { throw notServed(); }
    @Override public String busReader(String cplc) { throw notServed(); }
}
