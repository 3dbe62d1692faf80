/*
 * Supplies product descriptions looked up by an integer type, built by eleven hard-coded create
 * methods and optionally merged with entries from a pluggable loader. Each lookup asks the loader
 * for its list, builds a new built-in object for the type, then lets a loaded entry with the same
 * innerType replace it when that entry's infoVer is higher. getAllMeldavexProductInfo runs that
 * merge for all eleven built-in types against one shared list, so matched loaded entries drop out
 * as it goes, and then appends whatever loaded entries remain. The loader sits in a static field,
 * so one setting applies to every caller.
 */
package com.garbebex.meldavex.ble.meldavex.bean;

import logging.core.Logger;
import logging.core.LogManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Product table keyed by innerType. Entries come from the create methods below and can be merged
 * with entries from a loader set through setMeldavexProductInfoLoader.
 */
public class MeldavexProductSupport {
    /**
     * Static and unsynchronized. When it is null, lookups use only the built-in entries. A loader
     * that throws is treated like no loader for that one call.
     */
    private static IMeldavexProductInfoLoader loader;
    private static final int NONE = -1;
    private static final Logger log = LogManager.getLogger(MeldavexProductSupport.class.getSimpleName());

    /**
     * Each create method returns a new object on every call, so the merge can set picVer on it
     * without affecting later lookups. innerType must equal the switch label in pickProductInfo
     * that calls the method. In every entry here, serverType is "02" followed by innerType in two
     * hex digits: 2 gives "0202", and 37, which is 0x25, gives "0225".
     */
    private static BaseMeldavexProductInfo createMeldavexW1() {
        BaseMeldavexProductInfo pi = new BaseMeldavexProductInfo();
        pi.innerType = 2;
        pi.serverType = "0202";
        pi.kindName = "Meldavex_W1";
        pi.broadcastInfo = "WTJT";
        pi.serviceUuidString = "0000fee9-0000-1000-8000-00805f9b34fb";
        pi.writeUuid = UUID.fromString("d44bc439-abfd-45a2-b575-925416129600");
        // A HashSet keeps no insertion order, so code reading responseUuids cannot rely on the
        // order in which they are added here.
        pi.responseUuids = new HashSet<>();
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129601"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129602"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129603"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129604"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129605"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129606"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129607"));
        pi.funcSupport = 252;
        pi.pairType = 0;
        pi.safePairType = 0;
        pi.infoVer = 20160412;
        pi.picVer = 20170204;
        // Only this product sets devNameLen. The others keep whatever BaseMeldavexProductInfo gives
        // the field.
        pi.devNameLen = 15;
        return pi;
    }

    /**
     * B1 and B1S below share funcSupport, both pair types and both version numbers. They differ
     * only in their type identifiers, broadcastInfo and their service and characteristic UUIDs.
     */
    private static BaseMeldavexProductInfo createMeldavexB1() {
        BaseMeldavexProductInfo pi = new BaseMeldavexProductInfo();
        pi.innerType = 4;
        pi.serverType = "0204";
        pi.kindName = "Meldavex_B1";
        pi.broadcastInfo = "BLJT";
        pi.serviceUuidString = "0000ac0f-0000-1000-8000-00805f9b34fb";
        pi.writeUuid = UUID.fromString("0000ac01-0000-1000-8000-00805f9b34fb");
        pi.responseUuids = new HashSet<>();
        pi.responseUuids.add(UUID.fromString("0000ac02-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ac03-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ac04-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ac05-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ac06-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ac07-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ac08-0000-1000-8000-00805f9b34fb"));
        pi.funcSupport = 7;
        pi.pairType = 1;
        pi.safePairType = 1;
        pi.infoVer = 20160412;
        pi.picVer = 20170204;
        return pi;
    }

    private static BaseMeldavexProductInfo createMeldavexB1S() {
        BaseMeldavexProductInfo pi = new BaseMeldavexProductInfo();
        pi.innerType = 5;
        pi.serverType = "0205";
        pi.kindName = "Meldavex_B1S";
        pi.broadcastInfo = "BSJJ";
        pi.serviceUuidString = "0000AD0F-0000-1000-8000-00805F9B34FB";
        pi.writeUuid = UUID.fromString("0000ad01-0000-1000-8000-00805f9b34fb");
        pi.responseUuids = new HashSet<>();
        pi.responseUuids.add(UUID.fromString("0000ad02-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ad03-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ad04-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ad05-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ad06-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ad07-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ad08-0000-1000-8000-00805f9b34fb"));
        pi.funcSupport = 7;
        pi.pairType = 1;
        pi.safePairType = 1;
        pi.infoVer = 20160412;
        pi.picVer = 20170204;
        return pi;
    }

    /**
     * Only this entry gives pairType and safePairType different values (0 and 1). Every other
     * entry sets both to the same value.
     */
    private static BaseMeldavexProductInfo createMeldavexB2() {
        BaseMeldavexProductInfo pi = new BaseMeldavexProductInfo();
        pi.innerType = 6;
        pi.serverType = "0206";
        pi.kindName = "Meldavex_B2";
        pi.broadcastInfo = "B2JJ";
        pi.serviceUuidString = "0000AE0F-0000-1000-8000-00805F9B34FB";
        pi.writeUuid = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");
        pi.responseUuids = new HashSet<>();
        pi.responseUuids.add(UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ae03-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ae04-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ae05-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ae06-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ae07-0000-1000-8000-00805f9b34fb"));
        pi.responseUuids.add(UUID.fromString("0000ae08-0000-1000-8000-00805f9b34fb"));
        pi.funcSupport = 3;
        pi.pairType = 0;
        pi.safePairType = 1;
        pi.infoVer = 20160902;
        pi.picVer = 20160825;
        return pi;
    }

    private static BaseMeldavexProductInfo createMeldavexB3() {
        BaseMeldavexProductInfo pi = new BaseMeldavexProductInfo();
        pi.innerType = 7;
        pi.serverType = "0207";
        pi.kindName = "Meldavex_B3";
        pi.broadcastInfo = "B3JJ";
        pi.serviceUuidString = "0000FED0-0000-1000-8000-00805F9B34FB";
        // This product uses the same write and response characteristics as Meldavex_W1 and W2C. The
        // three differ only by service UUID and broadcastInfo.
        pi.writeUuid = UUID.fromString("d44bc439-abfd-45a2-b575-925416129600");
        pi.responseUuids = new HashSet<>();
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129601"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129602"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129603"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129604"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129605"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129606"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129607"));
        pi.funcSupport = 2047;
        pi.pairType = 0;
        pi.safePairType = 0;
        pi.infoVer = 20160412;
        pi.picVer = 20161122;
        return pi;
    }

    private static BaseMeldavexProductInfo createW2C() {
        BaseMeldavexProductInfo pi = new BaseMeldavexProductInfo();
        pi.innerType = 8;
        pi.serverType = "0208";
        pi.kindName = "W2C";
        pi.broadcastInfo = "W2JJ";
        pi.serviceUuidString = "0000FED1-0000-1000-8000-00805F9B34FB";
        // UUID.fromString ignores case, so this uppercase form equals the lowercase UUID used for
        // W1 and Meldavex_B3.
        pi.writeUuid = UUID.fromString("D44BC439-ABFD-45A2-B575-925416129600");
        pi.responseUuids = new HashSet<>();
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129601"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129602"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129603"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129604"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129605"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129606"));
        pi.responseUuids.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129607"));
        pi.funcSupport = 2047;
        pi.pairType = 0;
        pi.safePairType = 0;
        pi.infoVer = 20170526;
        pi.picVer = 20170221;
        return pi;
    }

    /**
     * The write and response UUIDs differ only in their final hex digit: B0 for write and B1 to B7
     * for the seven responses.
     */
    private static BaseMeldavexProductInfo createMeldavexGF() {
        BaseMeldavexProductInfo pi = new BaseMeldavexProductInfo();
        pi.innerType = 37;
        pi.serverType = "0225";
        pi.kindName = "Meldavex_GF";
        pi.broadcastInfo = "FINA";
        pi.serviceUuidString = "000011AB-0000-1000-8000-00805F9B34FB";
        pi.writeUuid = UUID.fromString("5FB4C130-A170-11E6-80F5-76304DEC7EB0");
        pi.responseUuids = new HashSet<>();
        pi.responseUuids.add(UUID.fromString("5FB4C130-A170-11E6-80F5-76304DEC7EB1"));
        pi.responseUuids.add(UUID.fromString("5FB4C130-A170-11E6-80F5-76304DEC7EB2"));
        pi.responseUuids.add(UUID.fromString("5FB4C130-A170-11E6-80F5-76304DEC7EB3"));
        pi.responseUuids.add(UUID.fromString("5FB4C130-A170-11E6-80F5-76304DEC7EB4"));
        pi.responseUuids.add(UUID.fromString("5FB4C130-A170-11E6-80F5-76304DEC7EB5"));
        pi.responseUuids.add(UUID.fromString("5FB4C130-A170-11E6-80F5-76304DEC7EB6"));
        pi.responseUuids.add(UUID.fromString("5FB4C130-A170-11E6-80F5-76304DEC7EB7"));
        pi.funcSupport = 3;
        pi.pairType = 1;
        pi.safePairType = 1;
        pi.infoVer = 20160412;
        pi.picVer = 20160301;
        return pi;
    }

    private static BaseMeldavexProductInfo createB1C() {
        BaseMeldavexProductInfo pi = new BaseMeldavexProductInfo();
        pi.innerType = 38;
        pi.serverType = "0226";
        pi.kindName = "B1C";
        pi.broadcastInfo = "B1C000##05";
        // B1C, B3, B4 and C1 share this service UUID and a single response characteristic. Only
        // innerType, serverType, kindName, broadcastInfo and funcSupport tell them apart. These
        // four are the only products that set meldavexVr.
        pi.serviceUuidString = "48EB9001-F352-5FA0-9B06-8FCAA22602CF";
        pi.writeUuid = UUID.fromString("48EB9002-F352-5FA0-9B06-8FCAA22602CF");
        pi.responseUuids = new HashSet<>();
        pi.responseUuids.add(UUID.fromString("48EB9003-F352-5FA0-9B06-8FCAA22602CF"));
        pi.funcSupport = 3;
        pi.pairType = 1;
        pi.safePairType = 1;
        pi.infoVer = 20160412;
        pi.picVer = 20170204;
        pi.meldavexVr = true;
        return pi;
    }

    private static BaseMeldavexProductInfo createB3() {
        BaseMeldavexProductInfo pi = new BaseMeldavexProductInfo();
        // kindName "B3" here is a separate product from "Meldavex_B3" (innerType 7). Lookups in
        // this class match on innerType only, never on kindName.
        pi.innerType = 39;
        pi.serverType = "0227";
        pi.kindName = "B3";
        pi.broadcastInfo = "B3A8S0";
        pi.serviceUuidString = "48EB9001-F352-5FA0-9B06-8FCAA22602CF";
        pi.writeUuid = UUID.fromString("48EB9002-F352-5FA0-9B06-8FCAA22602CF");
        pi.responseUuids = new HashSet<>();
        pi.responseUuids.add(UUID.fromString("48EB9003-F352-5FA0-9B06-8FCAA22602CF"));
        pi.funcSupport = 1787;
        pi.pairType = 1;
        pi.safePairType = 1;
        pi.infoVer = 20160412;
        pi.picVer = 20170204;
        pi.meldavexVr = true;
        return pi;
    }

    private static BaseMeldavexProductInfo createB4() {
        BaseMeldavexProductInfo pi = new BaseMeldavexProductInfo();
        pi.innerType = 40;
        pi.serverType = "0228";
        pi.kindName = "B4";
        pi.broadcastInfo = "B40000";
        pi.serviceUuidString = "48EB9001-F352-5FA0-9B06-8FCAA22602CF";
        pi.writeUuid = UUID.fromString("48EB9002-F352-5FA0-9B06-8FCAA22602CF");
        pi.responseUuids = new HashSet<>();
        pi.responseUuids.add(UUID.fromString("48EB9003-F352-5FA0-9B06-8FCAA22602CF"));
        pi.funcSupport = 1787;
        pi.pairType = 1;
        pi.safePairType = 1;
        pi.infoVer = 20160412;
        pi.picVer = 20170204;
        pi.meldavexVr = true;
        return pi;
    }

    private static BaseMeldavexProductInfo createC1() {
        BaseMeldavexProductInfo pi = new BaseMeldavexProductInfo();
        pi.innerType = 41;
        pi.serverType = "0229";
        pi.kindName = "C1";
        pi.broadcastInfo = "C10000";
        pi.serviceUuidString = "48EB9001-F352-5FA0-9B06-8FCAA22602CF";
        pi.writeUuid = UUID.fromString("48EB9002-F352-5FA0-9B06-8FCAA22602CF");
        pi.responseUuids = new HashSet<>();
        pi.responseUuids.add(UUID.fromString("48EB9003-F352-5FA0-9B06-8FCAA22602CF"));
        pi.funcSupport = 1787;
        pi.pairType = 1;
        pi.safePairType = 1;
        pi.infoVer = 20160412;
        pi.picVer = 20170204;
        pi.meldavexVr = true;
        return pi;
    }

    /**
     * Returns null when meldavexType has no built-in entry and the loader supplies none. The loader
     * is queried again on every call.
     */
    public static BaseMeldavexProductInfo getMeldavexProductInfo(int meldavexType) {
        // The list is null when no loader is set, when the loader fails or when it returns null.
        // pickProductInfo accepts that and falls back to the built-in entry.
        List<BaseMeldavexProductInfo> pis = loadProductInfoList();

        BaseMeldavexProductInfo bpi = pickProductInfo(meldavexType, pis);

        return bpi;
    }

    // Built-in info is replaced by a loaded entry with a newer info version;
    // the last matching loaded entry is removed from the list.
    private static BaseMeldavexProductInfo pickProductInfo(int meldavexType, List<BaseMeldavexProductInfo> pis) {
        // Stays null for a type with no case below. Such a type can then be filled only from the
        // loaded list.
        BaseMeldavexProductInfo info = null;

        switch (meldavexType) {
            case 2:
                info = createMeldavexW1();
                break;
            case 4:
                info = createMeldavexB1();
                break;
            case 5:
                info = createMeldavexB1S();
                break;
            case 6:
                info = createMeldavexB2();
                break;
            case 7:
                info = createMeldavexB3();
                break;
            case 8:
                info = createW2C();
                break;
            case 37:
                info = createMeldavexGF();
                break;
            case 38:
                info = createB1C();
                break;
            case 39:
                info = createB3();
                break;
            case 40:
                info = createB4();
                break;
            case 41:
                info = createC1();
                break;
        }
        // Each loaded entry whose innerType matches is compared, in list order, against the
        // current choice, which may be the built-in or an earlier loaded match. Example: built-in
        // picVer 5 and infoVer 3, loaded match picVer 6 and infoVer 3. Both picVer values become
        // -1, and since 3 is not greater than 3 the built-in is kept, now with picVer -1. With a
        // loaded infoVer of 4, the loaded entry would win instead.
        if (pis != null && !pis.isEmpty()) {
            BaseMeldavexProductInfo toRm = null;
            boolean picContains = false;
            for (BaseMeldavexProductInfo spi : pis) {
                if (meldavexType == spi.innerType) {
                    picContains = true;
                    if (info != null) {
                        if (spi.picVer > info.picVer) {
                            // Both sides are marked, so whichever object the next line chooses
                            // carries picVer -1. The loaded object itself is changed, not a copy.
                            spi.picVer = -1;
                            info.picVer = -1;
                        }
                        // Strictly greater, so on equal infoVer the current choice stays.
                        info = spi.infoVer > info.infoVer ? spi : info;

                    } else {
                        // The first loaded match for a type with no built-in is taken as it is,
                        // except that its picVer is set to -1.
                        spi.picVer = -1;
                        info = spi;
                    }
                    toRm = spi;
                }
            }
            if (picContains) {
                // Removing the match keeps getAllMeldavexProductInfo from adding it a second time.
                // The loader's list must allow removal. remove drops the first element equal to
                // toRm.
                pis.remove(toRm);
            }
        }

        // The result is the built-in entry, a loaded entry, or null when neither exists.
        return info;
    }


    /**
     * The first eleven elements are never null and always come in this fixed order. Every type
     * requested has a built-in entry, and a loaded entry can only replace it.
     */
    public static List<BaseMeldavexProductInfo> getAllMeldavexProductInfo() {
        List<BaseMeldavexProductInfo> pis = loadProductInfoList();

        List<BaseMeldavexProductInfo> result = new ArrayList<>();
        // All eleven calls share pis. Each removal is therefore seen by the later calls and by the
        // loop below.
        result.add(pickProductInfo(2, pis));
        result.add(pickProductInfo(4, pis));
        result.add(pickProductInfo(5, pis));
        result.add(pickProductInfo(6, pis));
        result.add(pickProductInfo(7, pis));
        result.add(pickProductInfo(8, pis));
        result.add(pickProductInfo(37, pis));
        result.add(pickProductInfo(38, pis));
        result.add(pickProductInfo(39, pis));
        result.add(pickProductInfo(40, pis));
        result.add(pickProductInfo(41, pis));
        // By now pis holds only the loaded entries that no pickProductInfo call removed: types
        // with no built-in, or extra matches when the loader listed a type more than once. Each is
        // appended with picVer set to -1 through setPicVer, which changes the loaded object
        // itself.
        if (pis != null && !pis.isEmpty()) {
            for (BaseMeldavexProductInfo pi : pis) {
                pi.setPicVer(-1);
                result.add(pi);
            }
        }
        return result;
    }

    /**
     * Returns null when no loader is set, when the loader returns null, or when it throws. An
     * Exception is logged and swallowed. An Error is not caught.
     */
    private static List<BaseMeldavexProductInfo> loadProductInfoList() {
        List<BaseMeldavexProductInfo> pis = null;
        if (loader != null) {
            try {
                pis = loader.supportMeldavexProductInfo();
            } catch (Exception e) {
                log.error("meldavexProductInfoLoader exp!", e);
            }
        }
        return pis;
    }

    /**
     * Replaces the loader for all later lookups, and passing null returns to built-in entries
     * only. A lookup already running keeps the list it loaded, because each call reads the loader
     * once.
     */
    public static void setMeldavexProductInfoLoader(IMeldavexProductInfoLoader ldr) {
        loader = ldr;

    }
}
