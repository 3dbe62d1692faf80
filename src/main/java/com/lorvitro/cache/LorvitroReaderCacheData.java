/*
 * Keeps the active reader handles (SWP, NFC tag, BLE reader, BLE wearable), the SWP seid, an AID
 * string and the Huawei transit service in the process-wide CacheMemoryUtils instance, each under
 * its own string key. Each value has a put, get and remove method that share one key constant, and
 * a put replaces whatever that key held before. The getters cast the stored Object back, so
 * whatever is put under a key must match the type its getter expects. Values live only in memory
 * and are gone after the process restarts.
 */
package com.lorvitro.cache;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.lorvitro.se.LorvitroReader;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;

/**
 * Holds no instance state: all data sits in the library singleton, so any two callers using the
 * same key share, and overwrite, one entry, and the last put wins.
 */
public class LorvitroReaderCacheData {

  /**
   * 缓存 华为 传输服务增强接口的Key
   */
  public static String IHWTRANSITOPENSERVICE = "ihwtransitopenservice";

  /**
   * 缓存ble蓝牙读卡器的key
   */
  public static String KEY_BLE_READER_DEVICE = "ble_reader_device";

  /**
   * 缓存ble蓝牙穿戴设备的key
   */
  public static String KEY_BLE_WATCH_DEVICE = "ble_watch_device";

  /**
   * 缓存nfc标签的key
   */
  public static String KEY_NFC_TAG = "nfc_tag";

  /**
   * 缓存手机Swp模式的key
   */
  public static String KEY_SWP_MOBILE_TAG = "swp_mobile_oma";

  /**
   * 缓存手机Swp模式seid的key
   */
  public static String KEY_SWP_MOBILE_SEID = "swp_mobile_seid";

  /**
   * 缓存AID设备的key
   */
  public static String KEY_AID_DEVICE = "key_aid_device";

  //--------------------- SWP模式缓存 start -------------------------

  /**
   * Swp模式 存储seid
   */
  public static void putSwpMobileSeid(String seid) {
    // Replaces any seid cached earlier, so only one SWP seid is held at a time.
    CacheMemoryUtils.getInstance().put(KEY_SWP_MOBILE_SEID, seid);
  }

  /**
   * Swp模式 读取seid
   */
  public static String getSwpMobileSeid() {
    // The cast turns a missing entry into null, because casting null always succeeds; a non-String
    // under this key would throw ClassCastException.
    return (String) CacheMemoryUtils.getInstance().get(KEY_SWP_MOBILE_SEID);
  }

  /**
   * Swp模式 移除seid
   */
  public static void removeSwpMobileSeid() {
    CacheMemoryUtils.getInstance().remove(KEY_SWP_MOBILE_SEID);
  }

  /**
   * Swp模式 存储脱机读卡器
   *
   * @param lorvitroReader 脱机读卡器
   */
  public static void putSwpMobileOmaReader(LorvitroReader lorvitroReader) {
    CacheMemoryUtils.getInstance().put(KEY_SWP_MOBILE_TAG, lorvitroReader);
  }

  /**
   * Swp模式 读取脱机读卡器
   */
  public static LorvitroReader getSwpMobileOmaReader() {
    // Returns the same LorvitroReader object that was put, taken straight from memory.
    Object data = CacheMemoryUtils.getInstance().
        get(KEY_SWP_MOBILE_TAG);
    // The null check only passes an absent entry through; the cast still throws if another type
    // was stored under this key.
    return data == null ? null : (LorvitroReader) data;
  }

  /**
   * Swp模式 移除脱机读卡器
   */
  public static void removeSwpMobileOmaReader() {
    CacheMemoryUtils.getInstance().remove(KEY_SWP_MOBILE_TAG);
  }

  //--------------------- SWP模式缓存 end -------------------------

  //--------------------- NFC模式缓存 start -------------------------

  /**
   * NFC模式 存储NFC tag
   *
   * @param lorvitroReader nfc标签
   */
  public static void putNfcTag(LorvitroReader lorvitroReader) {
    // The NFC tag is also a LorvitroReader, but it has its own key, so it can be cached alongside
    // the SWP reader without replacing it.
    CacheMemoryUtils.getInstance().put(KEY_NFC_TAG, lorvitroReader);
  }

  /**
   * NFC模式 读取NFC tag
   */
  public static LorvitroReader getNfcTag() {
    Object data = CacheMemoryUtils.getInstance().
        get(KEY_NFC_TAG);
    return data == null ? null : (LorvitroReader) data;
  }

  /**
   * NFC模式 移除NFC tag
   */
  public static void removeNfcTag() {
    CacheDoubleUtils.getInstance().remove(KEY_NFC_TAG);
  }

  //--------------------- NFC模式缓存 end -------------------------


  //--------------------- ble贴牌读卡器 start -------------------------

  /**
   * 存储连接的蓝牙穿戴设备
   */
  public static void putBleWatchDevices(LorvitroReader lorvitroReader) {
    // Wearables and BLE card readers use separate keys, so one of each can be held at the same
    // time.
    CacheMemoryUtils.getInstance().put(KEY_BLE_WATCH_DEVICE, lorvitroReader);
  }

  /**
   * 获取连接的蓝牙穿戴设备
   */
  public static LorvitroReader getBleWatchDevices() {
    Object data = CacheMemoryUtils.getInstance().
        get(KEY_BLE_WATCH_DEVICE);
    // Returns null when no wearable has been stored or after removeBleWatchDevices.
    return data == null ? null : (LorvitroReader) data;
  }

  /**
   * 移除连接的蓝牙穿戴设备
   */
  public static void removeBleWatchDevices() {
    CacheMemoryUtils.getInstance().remove(KEY_BLE_WATCH_DEVICE);
  }

  /**
   * 存储连接的蓝牙读卡设备
   */
  public static void putBleReaderDevices(LorvitroReader lorvitroReader) {
    CacheMemoryUtils.getInstance().put(KEY_BLE_READER_DEVICE, lorvitroReader);
  }

  /**
   * 获取连接的蓝牙读卡设备
   */
  public static LorvitroReader getBleReaderDevices() {
    Object data = CacheMemoryUtils.getInstance().
        get(KEY_BLE_READER_DEVICE);
    // Returns null when no BLE reader has been stored or after removeBleReaderDevices.
    return data == null ? null : (LorvitroReader) data;
  }

  /**
   * 移除连接的蓝牙读卡设备
   */
  public static void removeBleReaderDevices() {
    CacheMemoryUtils.getInstance().remove(KEY_BLE_READER_DEVICE);
  }

  //--------------------- ble贴牌读卡器 end -------------------------

  //--------------------- AID 缓存start -------------------------

  public static String getAIDDevices() {
    Object data = CacheMemoryUtils.getInstance().
        get(KEY_AID_DEVICE);

    // Unlike the reader getters, a missing AID gives an empty string instead of null, so callers
    // never get null here.
    return data == null ? "" : (String) data;
  }

  public static void removeAIDDevices() {
    CacheMemoryUtils.getInstance().remove(KEY_AID_DEVICE);
  }

  /**
   * Stored as a plain String, which getAIDDevices casts back.
   */
  public static void putAIDDevices(String aid) {
    CacheMemoryUtils.getInstance().put(KEY_AID_DEVICE, aid);
  }

  //--------------------- AID 缓存end -------------------------


  //--------------------- 华为缓存 start -------------------------


  /**
   * 获取华为NFC服务的缓存
   */
  public static IHwTransitOpenService getIHwTransitOpenService() {
    // Cast with no null check; a missing entry still yields null because casting null succeeds.
    IHwTransitOpenService service = (IHwTransitOpenService) CacheMemoryUtils.getInstance().
        get(IHWTRANSITOPENSERVICE);
    return service;
  }

  /**
   * 华为NFC服务的移除
   */
  public static void removeIHwTransitOpenService() {
    CacheMemoryUtils.getInstance().remove(IHWTRANSITOPENSERVICE);
  }

  /**
   * 华为NFC服务的缓存
   */
  public static void putIHwTransitOpenService(IHwTransitOpenService service) {
    // The service object is kept only in memory, so it must be put again after each process start
    // before getIHwTransitOpenService can return it.
    CacheMemoryUtils.getInstance().put(IHWTRANSITOPENSERVICE, service);
  }

  //--------------------- 华为缓存 end -------------------------
}
