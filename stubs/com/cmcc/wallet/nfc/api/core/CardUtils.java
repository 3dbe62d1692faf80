/*
 * Stand-in for the CMCC mobile wallet SDK (CardUtils): the client side of the operator's wallet
 * app, which manages the transit applet on the SIM's secure element. It works on the phone's SIM
 * through the platform OMAPI service (reader "SIM...") and answers each command once, on its own
 * thread, through the registered ResponseCallback with the command's id:
 * 140 verify (the wallet app com.cmcc.wallet must be installed, else 10002; data {"status"} of
 * the AID), 190 SIM info (data {"SEID"} from the CPLC), 150 card installed (data {"status"}),
 * 100 install card (INSTALL [for install and make selectable] through the issuer domain; data
 * {"progress","status"}), 130 transmit ({"cmdList":[...]}; a SELECT opens a logical channel,
 * the rest go on it; data the last answer in hex). A failure answers code 11001 with the reason.
 */
package com.cmcc.wallet.nfc.api.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.se.omapi.Channel;
import android.se.omapi.Reader;
import android.se.omapi.SEService;
import android.se.omapi.Session;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CardUtils {
    public static final String WALLET_PACKAGE = "com.cmcc.wallet";
    static final String ISD_AID = "A000000151000000";
    static final int CMD_INSTALL = 100;
    static final int CMD_TRANSMIT = 130;
    static final int CMD_VERIFY = 140;
    static final int CMD_CHECK_INSTALLED = 150;
    static final int CMD_SIM_INFO = 190;
    static final int NOT_INSTALLED = 10002;
    static final int FAIL = 11001;

    private static CardUtils instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private ResponseCallback callback;
    private Context context;
    private SEService service;
    private Session session;
    private Channel channel;

    private CardUtils() {
    }

    public static synchronized CardUtils getInstance() {
        if (instance == null) {
            instance = new CardUtils();
        }
        return instance;
    }

    public static synchronized void destoryInstance() {
        if (instance != null) {
            instance.worker.execute(instance::release);
            instance.worker.shutdown();
            instance = null;
        }
    }

    public void registerResponseCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void unRegisterResponseCallback() {
        this.callback = null;
    }

    public void doVerify(final Context context, final String aid) {
        this.context = context.getApplicationContext();
        run(CMD_VERIFY, () -> status(aid));
    }

    public void doGetSimInfo(Context context, String aid) {
        this.context = context.getApplicationContext();
        run(CMD_SIM_INFO, () -> {
            byte[] cplc = openChannel(ISD_AID).transmit(hex("80CA9F7F00"));
            if (!sw(cplc).equals("9000") || cplc.length < 3 + 16) {
                throw new IllegalStateException("no CPLC");
            }
            String data = toHex(cplc).substring(6);
            return new JSONObject().put("SEID", data.substring(0, 8) + data.substring(24, 32)).toString();
        });
    }

    public void doCheckCardInstalled(Context context, String aid) {
        this.context = context.getApplicationContext();
        run(CMD_CHECK_INSTALLED, () -> status(aid));
    }

    public void doInstallCard(Context context, final String aid, boolean force) {
        this.context = context.getApplicationContext();
        run(CMD_INSTALL, () -> {
            if (!installed(aid)) {
                String lv = String.format(Locale.ROOT, "%02X", aid.length() / 2) + aid;
                // load file, module and instance AIDs, privileges 00 (an application), C9 no parameters, no token
                String data = lv + lv + lv + "0100" + "02C900" + "00";
                String answer = sw(openChannel(ISD_AID).transmit(
                        hex("80E60C00" + String.format(Locale.ROOT, "%02X", data.length() / 2) + data)));
                if (!answer.equals("9000")) {
                    throw new IllegalStateException("install refused: " + answer);
                }
            }
            return new JSONObject().put("progress", "100").put("status", "Installed").toString();
        });
    }

    public void doTransmit(String key, final String json) {
        run(CMD_TRANSMIT, () -> {
            JSONArray commands = new JSONObject(json).getJSONArray("cmdList");
            String last = null;
            for (int i = 0; i < commands.length(); i++) {
                byte[] command = hex(commands.getString(i));
                byte[] answer;
                if ((command[1] & 0xFF) == 0xA4 && command[2] == 0x04 && command.length > 5) {
                    answer = openChannel(toHex(Arrays.copyOfRange(command, 5, 5 + (command[4] & 0xFF)))).getSelectResponse();
                } else {
                    if (channel == null) {
                        throw new IllegalStateException("no channel open");
                    }
                    answer = channel.transmit(command);
                }
                last = toHex(answer);
            }
            return last;
        });
    }

    private interface Work {
        String run() throws Exception;
    }

    private void run(final int command, final Work work) {
        worker.execute(() -> {
            int code = 0;
            String desc = "成功";
            String data = null;
            try {
                if (!walletInstalled()) {
                    code = NOT_INSTALLED;
                    desc = "未安装和包";
                } else {
                    data = work.run();
                }
            } catch (Exception e) {
                code = FAIL;
                desc = String.valueOf(e.getMessage());
            }
            ResponseCallback listener = callback;
            if (listener != null) {
                listener.onResponse(code, desc, command, data);
            }
        });
    }

    private boolean walletInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private String status(String aid) throws Exception {
        return new JSONObject().put("status", installed(aid) ? "Installed" : "NotInstalled").toString();
    }

    private boolean installed(String aid) throws Exception {
        if (aid == null || !aid.matches("([0-9A-Fa-f]{2}){5,16}")) {
            return false;
        }
        try {
            openChannel(aid);
            return true;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    /** A logical channel selecting aid on the SIM, replacing the one open before. */
    private Channel openChannel(String aid) throws Exception {
        if (channel != null) {
            channel.close();
            channel = null;
        }
        channel = session().openLogicalChannel(hex(aid));
        if (channel == null) {
            throw new NoSuchElementException(aid);
        }
        return channel;
    }

    private Session session() throws Exception {
        if (session == null || session.isClosed()) {
            if (service == null || !service.isConnected()) {
                final CountDownLatch connected = new CountDownLatch(1);
                service = new SEService(context, Runnable::run, connected::countDown);
                if (!connected.await(10, TimeUnit.SECONDS)) {
                    throw new IllegalStateException("SE service not connected");
                }
            }
            for (Reader reader : service.getReaders()) {
                if (reader.getName().startsWith("SIM") && reader.isSecureElementPresent()) {
                    session = reader.openSession();
                    return session;
                }
            }
            throw new IllegalStateException("no SIM secure element");
        }
        return session;
    }

    private void release() {
        if (channel != null) {
            channel.close();
        }
        if (session != null) {
            session.close();
        }
        if (service != null && service.isConnected()) {
            service.shutdown();
        }
    }

    private static String sw(byte[] answer) {
        String hex = toHex(answer);
        return hex.length() < 4 ? "" : hex.substring(hex.length() - 4);
    }

    static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes == null ? new byte[0] : bytes) {
            sb.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
