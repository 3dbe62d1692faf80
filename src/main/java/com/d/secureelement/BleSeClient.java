/*
 * Wraps a BLE-attached secure element behind card-style operations: connecting, selecting an
 * applet, powering off, reading status, ATR, device info and CPLC data, and passing raw APDUs
 * through. Every public method first asks getConnection for the DeviceManager's current device,
 * and treats a missing or not-connected device as failure. Commands are built as SDK command
 * objects, executed, and judged only with DeviceManager.isSuccess. openLogicChannel and
 * getCplcInfo also need checkAtr to pass before they send any APDU. openLogicChannel stores the
 * resulting Channel, which carries whatever transmitter setTransmitter supplied beforehand.
 */
package com.d.secureelement;

import com.garbebex.sdk.ble.device.BleDevice;
import com.garbebex.sdk.ble.device.DeviceManager;
import com.garbebex.sdk.ble.device.command.ApduCommand;
import com.garbebex.sdk.ble.device.command.ApduResponse;
import com.garbebex.sdk.ble.device.command.AtrCommand;
import com.garbebex.sdk.ble.device.command.AtrResponse;
import com.garbebex.sdk.ble.device.command.BtcInfoCommand;
import com.garbebex.sdk.ble.device.command.BtcInfoResponse;
import com.garbebex.sdk.ble.device.command.ConnectCommand;
import com.garbebex.sdk.ble.device.command.ConnectResponse;
import com.garbebex.sdk.ble.device.command.PowerOffCommand;
import com.garbebex.sdk.ble.device.command.PowerOffResponse;
import com.garbebex.meldavex.util.HexCodec;
import com.unionpay.blepayservice.Channel;
import com.unionpay.blepayservice.IBLETransCMDService;

public class BleSeClient {

    /**
     * Handed to each Channel built by openLogicChannel; it stays null unless setTransmitter is
     * called first, and no other method here uses it.
     */
    private IBLETransCMDService transmitter; //transmitter
    /**
     * Holds the last channel opened successfully; a failed open leaves the earlier value in place,
     * and closeLogicChannel does not clear it.
     */
    private Channel channel; //logicalChannel

    private final static String                    TAG     = BleSeClient.class
            .getSimpleName();
    private static final b.c.b_2 LOGGER = b.c.c.a(TAG);


    /**
     * Call this before openLogicChannel, because the Channel is built with the transmitter held at
     * that moment.
     */
    public void setTransmitter(IBLETransCMDService transmitter)
    {
        this.transmitter = transmitter;
    }
    
    /**
     * SE初始化
     * 
     * @return 0 初始化成功
     *         -1 蓝牙未连接或初始化失败
     */
    public int initialize()
    {
        LOGGER.c(TAG + " - local_init: enter");
        int ret = -1;
        BleDevice connection = this.getConnection();
        if (connection == null)
        {
            LOGGER.d(TAG + " - local_init: return -1 for not conn");
            ret = -1;
        }
        else
        {
            // A ConnectCommand is sent only for status 16 or 17; any other status of a connected
            // device counts as already initialized and returns 0 without sending anything.
            int status = connection.getStatus();
            if (17 == status || 16 == status)
            {
                LOGGER.c(TAG + " - local_init: need Connect");
                ConnectCommand connectCmd = new ConnectCommand();
                ConnectResponse connectResp = (ConnectResponse) connectCmd.execute();

                // The result depends only on isSuccess for this response; nothing is read from the
                // response body.
                if (DeviceManager.isSuccess((ConnectResponse) connectResp))
                {
                    LOGGER.c("local_init succ!");
                    LOGGER.c("");
                    ret = 0;
                }
                else
                {
                    LOGGER.d("");
                    ret = -1;
                }
            }
            else
            {
                LOGGER.b(TAG + " - local_init: return 0 for no need connect:{}",
                        status);
                ret = 0;
            }
        }
        return ret;
    }
    
    /**
     * 打开逻辑通道
     * 
     * @param aid
     * @return 有效  得到的有效的逻辑通道
     *         异常  空指针
     */
    public Channel openLogicChannel(byte[] aid)
    {
        LOGGER.b(TAG + " - local_openLogicChannel: enter; AID:{}",
                HexCodec.toHexString(aid));
        Channel channel=null;
        
        // checkAtr fails when no device is connected, when status is 16 or 17, or when the ATR
        // command fails at status 18; the method then returns null before any APDU is sent.
        if(!this.checkAtr())
        {
            LOGGER.d("local_openLogicChannel error for atr fail！");
            return null;
        }

        //open logical channel command
        String dat = "00A40400" + HexCodec.toHexString((byte) aid.length)+HexCodec.toHexString(aid);
        // The APDU is the ISO 7816 SELECT-by-name header 00 A4 04 00, then the AID length as one
        // hex byte and the AID itself; e.g. an 8-byte AID gives "00A4040008" followed by its 16
        // hex digits.
        ApduCommand openChannelCmd = new ApduCommand(dat);
        ApduResponse openChannelResp = openChannelCmd.execute();

        if (DeviceManager.isSuccess((ApduResponse) openChannelResp))
        {
            LOGGER.c("local_openLogicChannel 发送成功！");
            LOGGER.b(TAG + " - local_openLogicalChannel: done, cmdTrans is "
                    + transmitter);
            // The select response data is turned into upper-case hex and given to the Channel with
            // channel number 0, so every channel opened here is numbered 0.
            String selResp = HexCodec.toHexString(openChannelResp.getData()).toUpperCase();
            LOGGER.a("local_openLogicChannel selResp:{}", selResp);
            // Storing it in the field replaces any channel opened earlier.
            this.channel = new Channel(0, selResp, transmitter);
            channel = this.channel;
        }
        else
        {
            LOGGER.d(TAG
                    + " - local_openLogicalChannel: ret is "
                    + HexCodec.toHexString(openChannelResp.getStatusWord()));
            LOGGER.d("local_openLogicChannel 发送失败！");
            channel = null;
        }

        return channel;
    }
    
    /**
     * 关闭逻辑通道
     * 
     * @param chId
     * @return 0 关闭逻辑通道成功
     *         -1 关闭逻辑通道失败
     */
    public int closeLogicChannel(int chId)
    {
        // chId is only logged; the method powers off the secure element with PowerOffCommand
        // rather than closing a specific channel.
        LOGGER.b(TAG + " - local_closeLogicChannel: enter; chId:{}", chId);
        int ret = -1;
        
        if(this.getConnection() == null)
        {
                LOGGER.d("local_closeLogicChannel 下电失败 for not conn！");
            ret = -1;
        }
        else
        {
            PowerOffCommand closeChannelCmd = new PowerOffCommand();
            closeChannelCmd.setTimeout(15000);
            PowerOffResponse closeChannelResp = (PowerOffResponse) closeChannelCmd.execute();
            if (DeviceManager.isSuccess((PowerOffResponse) closeChannelResp))
            {
                LOGGER.c("local_closeLogicChannel 已下电！");
                ret = 0;
            }
            else
            {
                LOGGER.d("local_closeLogicChannel 下电失败！");
                ret = -1;
            }
        }
        
        return ret;
    }

    /**
     * Decides from the device status whether the secure element is ready for APDUs: status 16 or
     * 17 means not ready, status 18 sends an AtrCommand whose success decides the result, and any
     * other status, such as 19, counts as ready without sending anything. No connected device
     * means not ready. getStatus is read up to three times, so a status change between reads can
     * send control to a later branch.
     */
    private boolean checkAtr()
    {
        boolean ret = false;
        BleDevice connection = this.getConnection();
        if (connection == null)
        {
            LOGGER.d(TAG + " - atr: return null for conn not Ok");
            ret = false;
        }
        else if (17 == connection.getStatus()
                || 16 == connection.getStatus())
        {
            LOGGER.d(TAG + " - atr: return null for S1");
            ret = false;
        }
        else if (18 == connection.getStatus())
        {
            AtrCommand atrCmd = new AtrCommand();
            AtrResponse atrResp = (AtrResponse) atrCmd.execute();

            if (DeviceManager.isSuccess((AtrResponse) atrResp))
            {
                LOGGER.c("");
                ret= true;
            }
            else
            {
                LOGGER.d("");
                ret = false;
            }
        }
        else
        {
            LOGGER.c(TAG + " - atr: return true for S3");
            ret = true;
        }
        return ret;
    }
    
    /**
     * 获取SE ATR
     * 
     * @return Atr
     */
    public String getAtr()
    {
        String atr = null;
        BleDevice connection = this.getConnection();
        if (connection == null)
        {
            atr = null;
        }
        else 
        {
            // No AtrCommand is sent here, so the value is whatever the device object currently
            // reports.
            atr = connection.getAtr();
        }
        return atr;
    }

    /**
     * 检查当前连接
     * 
     * @return 可用的连接，不存在时返回 null
     */
    private BleDevice getConnection()
    {
        BleDevice ConnOk = null;
        // Only a device whose getConnectState returns 0 counts as connected; any other state, or
        // no current device, yields null, which every caller treats as not connected.
        BleDevice connection = DeviceManager.getInstance().getCurrentDevice();
        if (connection == null)
        {
            LOGGER.d(TAG + " - connOk: return null for noDev");
            ConnOk = null;
        }
        else if (DeviceManager.getInstance().getCurrentDevice().getConnectState() == 0)
        {
            LOGGER.b(TAG + " - connOk: return true");
            ConnOk = connection;
        }
        else
        {
            LOGGER.d(TAG + " - connOk: return null for not conn");
            ConnOk = null;
        }
        return ConnOk;

    }
    
    
    /**
     * 获取SE状态
     * 
     * @return 0100 指令连接不符合switch要求，建议指令连接成功。
     *         0101 指令连接符合switch要求。
     *         0000 不存在连接的通信设备对象。
     */
    public String getBleSeStatus()
    {
        String bleseStatus = null;
        LOGGER.c(TAG + " - local_bleSEStatus: enter");
        BleDevice connection = this.getConnection();
        if (connection == null)
        {
            LOGGER.d(TAG + " - local_bleSEStatus: return 0000 for noDev");
            bleseStatus = "0000";
        }
        else
        {
            int status = connection.getStatus();
            // Only status 18 or 19 yields "0101"; every other status, including the 16 and 17 that
            // initialize would connect, yields "0100".
            if (18 == status)
            {
                LOGGER.c(TAG + " - local_bleSEStatus: return 0101, status is S2");
                bleseStatus = "0101";
            }
            else if(19 == status)
            {
                LOGGER.c(TAG + " - local_bleSEStatus: return 0101, status is S3");
                bleseStatus = "0101";
            }
            else
            {
                LOGGER.c(TAG + " - local_bleSEStatus: return 0100 for devStatus:{}", status);
                bleseStatus = "0100";
            }
        }
        return bleseStatus;
    }
    
    /**
     * 通用BLE SE信息获取
     * 
     * @return 信息的十六进制字符串（大写），失败返回 null
     */
    public String getBtcInfo()
    {
        String btcInfo = null;
        LOGGER.c(TAG + " - local_getBTCInfo: enter");
        String info = null;
        BleDevice connection = this.getConnection();
        if (connection == null)
        {
            LOGGER.d(TAG + " - local_getBTCInfo: return null for not conn");
            btcInfo = null;
        }
        else
        {
            BtcInfoCommand getInfoCmd = new BtcInfoCommand();
            BtcInfoResponse getInfoResp = getInfoCmd.execute();
            // The data is read before the success check but is used only when isSuccess passes.
            byte[] cmdAtr = getInfoResp.getData();

            if (DeviceManager.isSuccess((BtcInfoResponse) getInfoResp))
            {
                LOGGER.c("local_getBTCInfo 已获取信息！");
                info = HexCodec.toHexString(cmdAtr).toUpperCase();
                btcInfo = info;
            }
            else
            {
            	LOGGER.d("");
            	btcInfo = null;
            }
        }
        return btcInfo;
    }
    
    /**
     * 获取CPLC（Card Production Life Cycle）数据
     * 
     * @return CPLCInfo
     */
    public String getCplcInfo()
    {
        String cplcInfo = "";
        LOGGER.c(TAG + " - local_getCPLCInfo: enter");
        
        if(!this.checkAtr())
        {
            LOGGER.d("local_getCPLCInfo error for atr fail！");
            return null;
        }
        
        // A SELECT by name with length 00 and no AID bytes is sent before the CPLC request; if it
        // fails, the method returns null.
        ApduCommand aid = new ApduCommand("00A4040000");
        ApduResponse aidResp = aid.execute();
        if (!DeviceManager.isSuccess((ApduResponse) aidResp))
        {
            LOGGER.d("local_getCPLCInfo 发送失败00A4040000！");
            cplcInfo=null;
        }
        else
        {
            LOGGER.c("local_getCPLCInfo 发送成功00A4040000！");
            // Byte form of the GET DATA request for tag 9F7F, kept so that a 6C reply can reuse it
            // with a new length byte.
            byte[] cplcCmd = HexCodec.fromHexString("80CA9F7F00");
            ApduCommand getPlcReqCmd = new ApduCommand("80CA9F7F00");
            aidResp = getPlcReqCmd.execute();
            if (DeviceManager.isSuccess((ApduResponse) aidResp))
            {
                LOGGER.c("");
                byte[] resp = aidResp.getData();
                byte[] plcReqCmd;
                // The first two data bytes are read as ISO 7816 status bytes: 61 xx means xx bytes
                // are waiting and are fetched with GET RESPONSE 00 C0 00 00 xx, e.g. 61 2D gives
                // "00C000002D". 6C xx means the GET DATA is resent with Le xx. Any other first
                // byte means the data already holds the tag 9F7F.
                if(resp[0] == 0x61)
                {
                	plcReqCmd = new byte[]{0x00, (byte) 0xC0, 0x00, 0x00, 0x00};
                	plcReqCmd[4] = resp[1];
                	
                }
                else if(resp[0] == 0x6C)
                {
                	plcReqCmd = cplcCmd;
                	// Replaces the trailing Le byte, e.g. 6C 2D turns 80CA9F7F00 into 80CA9F7F2D.
                	plcReqCmd[plcReqCmd.length - 1] = resp[1];
                }
                else
                {
                	String sTag[] = { "9F7F" };
    	            // parseData returns only the hex of the 9F7F value, or null when the tag is
    	            // absent or the data is too short.
    	            cplcInfo = this.parseData(HexCodec.toHexString(resp), sTag, 0);
    	            LOGGER.b("", cplcInfo);
    	            return cplcInfo;
                }
                
                String cplcReq = HexCodec.toHexString(plcReqCmd);
                ApduCommand getPlcInfoCmd = new ApduCommand(cplcReq);
        		ApduResponse getPlcInfoResp = getPlcInfoCmd.execute();
        		if(DeviceManager.isSuccess((ApduResponse) getPlcInfoResp))
        		{
                    LOGGER.c("local_getCPLCInfo 发送成功00CO！");
                    String sTag[] = { "9F7F" };
    	            // The same tag extraction is applied to the follow-up response; if that
    	            // command fails, the result is null.
    	            cplcInfo = this.parseData(HexCodec.toHexString(getPlcInfoResp.getData()), sTag, 0);
    	            LOGGER.b("", cplcInfo);
        		}
        		else
        		{
        			LOGGER.d("local_getCPLCInfo 发送失败00C0！");
    	            cplcInfo=null;
        		}
            }
            else
            {
                LOGGER.d("");
                cplcInfo=null;
            }
            
        }
        return cplcInfo;
    }

    /**
     * Finds a chain of tags in a hex string and returns the hex of the last tag's value. It
     * locates sTag[index] by text search and reads the next two hex digits as the length. For
     * every tag but the last, that length is ignored and the method recurses on the text after it.
     * Example: "9F7F03AABBCC9000" with tag "9F7F" gives position 0, length 3, remainder
     * "AABBCC9000" and result "AABBCC". It returns null for null input, a missing tag, no
     * character after the length, or a length longer than the remaining text.
     */
    private String parseData(String s,String sTag[],int index)
    {
        String ret = null;
        if ((s == null) || (sTag == null))
        {
            LOGGER.b(TAG + " - parseData : empty data or empty keyword !");
            return ret;
        }
        int i = s.indexOf(sTag[index]);
        if(i==-1)
        {
            LOGGER.b(TAG + " - parseData : couldn't find the keyword "
                    + sTag[index] + " !");
            LOGGER.b(TAG + " - parseData : the content of data is " + s + " !"
                    + "\n");
            return ret;
        }
        int maxL = s.length();
        int dataLen = 0;
        dataLen += sTag[index].length();
        if((i + dataLen < maxL) && (i + dataLen + 2 < maxL))
        {
            int l = Integer.parseInt(s.substring(i + dataLen, i + dataLen + 2),16);
            String ss =  s.substring( i + dataLen + 2) ;
            if(index<(sTag.length-1))
            {
                ret = this.parseData(ss, sTag, index+1);                
            }
            else
            {
                if(l*2 > ss.length())
                {
                    LOGGER.b(TAG
                            + " - parseData : invalid data length, break parse 2nd !");
                    ret = null;
                }
                else
                {
                    ret = ss.substring( 0, l*2);
                }
            }
        }
        else
        {
            LOGGER.b(TAG
                    + " - parseData : invalid data length,break parse 1st !");

            ret = null;
        }
        return ret;
    }
    
    /**
     * 判断当前连接的透传状态
     * 
     * @return true 连接不存在或处于S1状态
     *         false 处于S2或S3状态
     */
    public boolean isTransmitCloseable()
    {
        boolean open = true;
        LOGGER.c(TAG + " - local_transmit_Close: enter");
        BleDevice connection = this.getConnection();
        if (connection == null)
        {
            LOGGER.d(TAG
                    + " - local_transmit_Close: return true for not conn");
            open = true;
        }
        else
        {
            // True only when nothing is connected or the status is 16 or 17; 18 and every other
            // status, not just 19, give false.
            int status = connection.getStatus();
            if (17 == status
                    || 16 == connection.getStatus())
            {
                LOGGER.d(TAG
                        + " - local_transmit_Close: return true for S1");
                open = true;
            }
            else if (18 == status)
            {
                LOGGER.d(TAG
                        + " - local_transmit_Close: return false for S2");
                open = false;
            }
            else 
            {
                LOGGER.b(TAG
                        + " - local_transmit_Close: return false for S3, status:{}",
                        status);
                open = false;
            }
        }
        return open;
    }
    
    
    /**
     * 通道传输(透传)
     * 
     * @param cmd
     * @return 透传传输数据
     */
    public byte[] transmit(byte[] cmd)
    {
        byte[] tran = null;
        LOGGER.b(TAG + " - local_transmit: enter APDU:{}",
                HexCodec.toHexString(cmd));
        BleDevice connection = this.getConnection();
        if (connection == null)
        {
            LOGGER.d(TAG + " - local_transmit: return null for not conn");
            // No connection and a failed APDU both return an empty array rather than null, so
            // callers cannot tell the two failures apart from the result.
            tran= new byte[0];
        }
        else
        {
            // The command bytes go to the SDK as a hex string, with an explicit timeout of 20000
            // on this command only.
            ApduCommand apduCmd = new ApduCommand(HexCodec.toHexString(cmd));
            apduCmd.setTimeout(20000);
            ApduResponse apduResp = apduCmd.execute();
            if (DeviceManager.isSuccess((ApduResponse) apduResp))
            {
                LOGGER.b("");
                // On success the caller gets exactly what getData returns, with no conversion.
                tran= apduResp.getData();
            }
            else
            {
                LOGGER.d("");
                tran= new byte[0];
            }
        }
        return tran;
    }
}
