package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

/***
 * Description   : OtaQueryCmdRes
 */
public class OtaQueryCmdRes extends OtaCurrInfoCmdRes {

}
