/*
 * Stand-in for a secure element (the SE of a SIM or phone, or a contactless transit card): a plain
 * working card that keeps its applets by AID and answers the ISO 7816 / GlobalPlatform commands
 * sent to it from its own state. It holds the issuer security domain (ISD_AID), the payment
 * directory (PPSE_AID, whose select answer lists the other applets) and transit applets, each with
 * an e-purse (balance in cents, transaction counter), its basic-information file 0x15 and its
 * transaction records (SFI 0x18, newest first, at most ten).
 * Commands: SELECT by name (no name: the ISD); on the ISD, INSTALL [for install] (a new transit
 * applet with an empty purse, or a security domain when its privileges say so), DELETE, GET
 * STATUS and GET DATA CPLC, while INSTALL [for load] and LOAD take the load file as present; on a
 * transit applet, GET BALANCE, READ BINARY 0x15 (and the holder and management files 0x16,
 * 0x17), READ RECORD 0x18, READ and UPDATE RECORD of the trip records 0x1A (record 1: 01 and the
 * fare in cents while a trip's fare is not debited, an incomplete trade) and
 * INITIALIZE FOR LOAD / PURCHASE followed by CREDIT FOR LOAD / DEBIT FOR PURCHASE. Secure messaging
 * is plain: a C-MAC (CLA 84) is dropped unchecked and the card's MAC and TAC are a CRC-32 of the
 * fields they cover.
 */
package standin.se;

import com.garbebex.meldavex.util.HexUtil;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

public class SecureElementStandIn {
    public static final String ISD_AID = "A000000151000000";
    public static final String PPSE_AID = "325041592E5359532E4444463031";

    private final Map<String, Applet> applets = new LinkedHashMap<>();
    private final String serial;
    private final Channel basic = new Channel();
    private final SecureRandom random = new SecureRandom();
    private int issued;

    /** serial: the chip's serial number, 8 hex digits (in the CPLC and the applets' numbers). */
    public SecureElementStandIn(String serial) {
        this.serial = serial;
        applets.put(ISD_AID, new Applet(ISD_AID, false));
        applets.put(PPSE_AID, new Applet(PPSE_AID, false));
        basic.selected = applets.get(ISD_AID);
    }

    /** Installs a transit applet holding balance cents, as the issuer's personalisation would. */
    public synchronized SecureElementStandIn withTransitApplet(String aid, int balance) {
        Applet applet = new Applet(aid.toUpperCase(Locale.ROOT), true);
        applet.balance = balance;
        applets.put(applet.aid, applet);
        return this;
    }

    /** A trip whose fare of amount cents the card did not debit (the card left the gate early). */
    public synchronized SecureElementStandIn withIncompleteTrade(String aid, int amount) {
        byte[] trip = new byte[16];
        trip[0] = 1;
        System.arraycopy(int4(amount), 0, trip, 1, 4);
        applets.get(aid.toUpperCase(Locale.ROOT)).trips.set(0, trip);
        return this;
    }

    public synchronized boolean holds(String aid) {
        return applets.containsKey(aid.toUpperCase(Locale.ROOT));
    }

    /** The purse of a transit applet, in cents. */
    public synchronized int balance(String aid) {
        return applets.get(aid.toUpperCase(Locale.ROOT)).balance;
    }

    /** The SEID the phone's wallets report: IC fabricator, IC type and IC serial number of the CPLC. */
    public String seid() {
        byte[] cplc = cplc();
        return toHex(Arrays.copyOfRange(cplc, 0, 4)) + toHex(Arrays.copyOfRange(cplc, 12, 16));
    }

    /** Card production life cycle data: zeros but for the IC serial number (bytes 12-15). */
    byte[] cplc() {
        byte[] cplc = new byte[42];
        System.arraycopy(hex(serial), 0, cplc, 12, 4);
        return cplc;
    }

    public byte[] atr() {
        return hex("3B8F8001804F0CA0000003060300030000000068");
    }

    /** Resets the card: the ISD is selected again on the basic channel; the ATR. */
    public synchronized byte[] reset() {
        basic.selected = applets.get(ISD_AID);
        basic.pendingAmount = -1;
        return atr();
    }

    /** The basic channel, where the ISD is selected at power-up (an NFC card's IsoDep talks here). */
    public byte[] transmit(byte[] apdu) {
        return basic.transmit(apdu);
    }

    /** A new logical channel selecting aid (null: the ISD); null when the card holds no such applet. */
    public synchronized Channel openLogicalChannel(byte[] aid) {
        Channel channel = new Channel();
        channel.selectResponse = channel.transmit(concat(hex("00A40400"), new byte[]{(byte) (aid == null ? 8 : aid.length)},
                aid == null ? hex(ISD_AID) : aid));
        return channel.selected == null ? null : channel;
    }

    /** What is selected on one channel; each command goes to that applet. */
    public final class Channel {
        Applet selected;
        byte[] selectResponse;
        private long pendingAmount = -1;
        private boolean pendingLoad;
        private byte[] pendingTerminal;

        public byte[] getSelectResponse() {
            return selectResponse;
        }

        public byte[] transmit(byte[] apdu) {
            synchronized (SecureElementStandIn.this) {
                if (apdu == null || apdu.length < 4) {
                    return sw(0x6700);
                }
                int cla = apdu[0] & 0xFF, ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
                int lc = apdu.length > 5 ? apdu[4] & 0xFF : 0;
                if (apdu.length > 5 && apdu.length < 5 + lc) {
                    return sw(0x6700);
                }
                byte[] data = Arrays.copyOfRange(apdu, apdu.length > 5 ? 5 : apdu.length, apdu.length > 5 ? 5 + lc : apdu.length);
                int le = apdu.length == 5 ? apdu[4] & 0xFF : apdu.length > 5 + lc ? apdu[5 + lc] & 0xFF : 0;
                if ((cla & 0x04) != 0 && data.length >= 8) {
                    data = Arrays.copyOf(data, data.length - 8);
                }
                if (ins == 0xA4) {
                    return select(p1, data);
                }
                if (selected == null) {
                    return sw(0x6985);
                }
                return selected.purse ? purse(ins, p1, p2, data, le) : domain(ins, p1, p2, data);
            }
        }

        private byte[] select(int p1, byte[] data) {
            Applet applet = p1 != 0x04 ? null : applets.get(data.length == 0 ? ISD_AID : toHex(data));
            if (applet == null) {
                return sw(0x6A82);
            }
            selected = applet;
            pendingAmount = -1;
            return concat(applet.fci(), sw(0x9000));
        }

        private byte[] domain(int ins, int p1, int p2, byte[] data) {
            if (selected.aid.equals(PPSE_AID)) {
                return sw(0x6D00);
            }
            switch (ins) {
                case 0xE6:
                    if ((p1 & 0x04) == 0) {
                        return concat(new byte[1], sw(0x9000));
                    }
                    List<byte[]> fields = lvs(data);
                    if (fields.size() < 3 || fields.get(2).length < 5) {
                        return sw(0x6A80);
                    }
                    String aid = toHex(fields.get(2));
                    if (applets.containsKey(aid)) {
                        return sw(0x6A80);
                    }
                    Applet installed = new Applet(aid, fields.size() < 4 || fields.get(3).length == 0 || (fields.get(3)[0] & 0x80) == 0);
                    applets.put(aid, installed);
                    return concat(new byte[1], sw(0x9000));
                case 0xE4:
                    if (data.length < 2 || (data[0] & 0xFF) != 0x4F) {
                        return sw(0x6A80);
                    }
                    String deleted = toHex(Arrays.copyOfRange(data, 2, Math.min(data.length, 2 + (data[1] & 0xFF))));
                    if (deleted.equals(ISD_AID)) {
                        return sw(0x6985);
                    }
                    if (applets.remove(deleted) == null) {
                        return sw(0x6A88);
                    }
                    return concat(new byte[1], sw(0x9000));
                case 0xE8:
                    return concat(new byte[1], sw(0x9000));
                case 0xF2:
                    if (p1 != 0x80 && p1 != 0x40) {
                        return sw(0x6A86);
                    }
                    if ((p2 & 0x01) != 0) {
                        return sw(0x6A88);
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    for (Applet applet : applets.values()) {
                        if ((p1 == 0x80) == applet.aid.equals(ISD_AID)) {
                            byte[] aidBytes = hex(applet.aid);
                            out.write(aidBytes.length);
                            out.write(aidBytes, 0, aidBytes.length);
                            out.write(0x07);
                            out.write(applet.aid.equals(ISD_AID) ? 0x9E : applet.purse ? 0x00 : 0x80);
                        }
                    }
                    return concat(out.toByteArray(), sw(0x9000));
                case 0xCA:
                    if (p1 != 0x9F || p2 != 0x7F) {
                        return sw(0x6A88);
                    }
                    return concat(tlv(0x9F7F, cplc()), sw(0x9000));
                default:
                    return sw(0x6D00);
            }
        }

        private byte[] purse(int ins, int p1, int p2, byte[] data, int le) {
            Applet applet = selected;
            switch (ins) {
                case 0x5C:
                    return concat(int4(applet.balance), sw(0x9000));
                case 0xB0:
                    if (p1 != 0x95 && p1 != 0x96 && p1 != 0x97) {
                        return sw(0x6A82);
                    }
                    byte[] file = p1 == 0x95 ? applet.file15 : new byte[p1 == 0x96 ? 55 : 32];
                    int end = le == 0 ? file.length : Math.min(file.length, p2 + le);
                    return p2 > file.length ? sw(0x6B00) : concat(Arrays.copyOfRange(file, p2, end), sw(0x9000));
                case 0xB2:
                    if (p2 == 0xD4) {
                        return p1 < 1 || p1 > applet.trips.size() ? sw(0x6A83) : concat(applet.trips.get(p1 - 1), sw(0x9000));
                    }
                    if (p2 != 0xC4) {
                        return sw(0x6A82);
                    }
                    return p1 < 1 || p1 > applet.records.size() ? sw(0x6A83) : concat(applet.records.get(p1 - 1), sw(0x9000));
                case 0xDC:
                    if (p2 != 0xD4) {
                        return sw(0x6A82);
                    }
                    if (p1 < 1 || p1 > applet.trips.size() || data.length != 16) {
                        return sw(0x6A83);
                    }
                    applet.trips.set(p1 - 1, data);
                    return sw(0x9000);
                case 0x50:
                    if (data.length != 11 || p1 > 1) {
                        return sw(0x6A80);
                    }
                    long amount = ((long) (data[1] & 0xFF) << 24) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
                    if (p1 == 1 && amount > applet.balance) {
                        return sw(0x9401);
                    }
                    pendingAmount = amount;
                    pendingLoad = p1 == 0;
                    pendingTerminal = Arrays.copyOfRange(data, 5, 11);
                    byte[] head = concat(int4(applet.balance), new byte[]{(byte) (applet.counter >> 8), (byte) applet.counter},
                            pendingLoad ? new byte[]{1, 0} : new byte[]{0, 0, 0, 1, 0}, int4(random.nextInt()));
                    return concat(head, pendingLoad ? mac(head, data) : new byte[0], sw(0x9000));
                case 0x52:
                case 0x54:
                    boolean load = ins == 0x52;
                    if (pendingAmount < 0 || pendingLoad != load || data.length != (load ? 11 : 15)) {
                        return sw(0x6985);
                    }
                    byte[] when = Arrays.copyOfRange(data, load ? 0 : 4, load ? 7 : 11);
                    applet.balance += load ? pendingAmount : -pendingAmount;
                    applet.counter++;
                    byte[] record = concat(new byte[]{(byte) (applet.counter >> 8), (byte) applet.counter}, new byte[3],
                            int4(pendingAmount), new byte[]{(byte) (load ? 0x02 : 0x06)}, pendingTerminal, when);
                    applet.records.addFirst(record);
                    if (applet.records.size() > 10) {
                        applet.records.removeLast();
                    }
                    pendingAmount = -1;
                    byte[] tac = mac(record, int4(applet.balance));
                    return concat(tac, load ? new byte[0] : mac(tac, record), sw(0x9000));
                default:
                    return sw(0x6D00);
            }
        }
    }

    final class Applet {
        final String aid;
        final boolean purse;
        int balance;
        int counter;
        byte[] file15;
        final LinkedList<byte[]> records = new LinkedList<>();
        final List<byte[]> trips = new ArrayList<>(Arrays.asList(new byte[16], new byte[16]));

        Applet(String aid, boolean purse) {
            this.aid = aid;
            this.purse = purse;
            if (purse) {
                Calendar day = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
                String start = format.format(day.getTime());
                day.add(Calendar.YEAR, 10);
                String issuer = (aid + "0000000000000000").substring(0, 16);
                file15 = hex(issuer + "0201" + serial + String.format(Locale.ROOT, "%012d", ++issued) + start
                        + format.format(day.getTime()) + "0000");
            }
        }

        /** The select answer: 6F {84 AID, A5 {proprietary data}}. */
        byte[] fci() {
            byte[] proprietary;
            if (purse) {
                proprietary = concat(tlv(0x9F08, new byte[]{2}), tlv(0xBF0C, file15));
            } else if (aid.equals(PPSE_AID)) {
                ByteArrayOutputStream entries = new ByteArrayOutputStream();
                for (Applet applet : applets.values()) {
                    if (applet.purse) {
                        byte[] entry = tlv(0x61, concat(tlv(0x4F, hex(applet.aid)), tlv(0x87, new byte[]{1})));
                        entries.write(entry, 0, entry.length);
                    }
                }
                proprietary = tlv(0xBF0C, entries.toByteArray());
            } else {
                proprietary = tlv(0x9F65, new byte[]{(byte) 0xFF});
            }
            return tlv(0x6F, concat(tlv(0x84, hex(aid)), tlv(0xA5, proprietary)));
        }
    }

    /** The length-value fields of a GlobalPlatform INSTALL command. */
    static List<byte[]> lvs(byte[] data) {
        List<byte[]> fields = new ArrayList<>();
        for (int i = 0; i < data.length; ) {
            int length = data[i] & 0xFF;
            if (i + 1 + length > data.length) {
                break;
            }
            fields.add(Arrays.copyOfRange(data, i + 1, i + 1 + length));
            i += 1 + length;
        }
        return fields;
    }

    static byte[] tlv(int tag, byte[] value) {
        byte[] tagBytes = tag > 0xFF ? new byte[]{(byte) (tag >> 8), (byte) tag} : new byte[]{(byte) tag};
        byte[] length = value.length > 0x7F ? new byte[]{(byte) 0x81, (byte) value.length} : new byte[]{(byte) value.length};
        return concat(tagBytes, length, value);
    }

    static byte[] mac(byte[]... parts) {
        CRC32 crc = new CRC32();
        for (byte[] part : parts) {
            crc.update(part, 0, part.length);
        }
        return int4(crc.getValue());
    }

    static byte[] int4(long value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    public static byte[] hex(String hex) {
        return HexUtil.hexToBytes(hex);
    }

    public static String toHex(byte[] bytes) {
        return HexUtil.bytesToHex(bytes);
    }
}
