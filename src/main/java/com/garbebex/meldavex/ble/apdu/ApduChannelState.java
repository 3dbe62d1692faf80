/*
 * Holds one process-wide record of whether the APDU channel is open and under which name;
 * ApduChannel updates it through open and close after each channel command succeeds.
 */
package com.garbebex.meldavex.ble.apdu;

/**
 * 全局APDU的channel状态
 * 
 *
 */
public class ApduChannelState {
	/**
	 * Has no initializer, so getState returns null until open, close or the constructor assigns
	 * it.
	 */
	private  static  State state;
	public  enum State{
		OPEN_STATE,//打开状态
		CLOSE_STATE,//关闭状态
	}
	
	private static String channelName;
	
	private  ApduChannelState instance;
	
	private ApduChannelState(){
		state=State.CLOSE_STATE;
		channelName=null;
	}
	
	public  ApduChannelState getInstance(){
		if(instance!=null){
			return instance;
		}
		instance=new ApduChannelState();
		return instance;
	}
  /**
   * 得到状态
   * @return
   */
	public static  State getState() {
		return state;
	}
	
   /**
    * 打开channel
    * @param channelName
    */
	public  static   void open(String channelName){
		state=State.OPEN_STATE;
		ApduChannelState.channelName=channelName;
	}
	
	/**
	 * 关闭channel
	 */
	public  static   void close(){
		state=State.CLOSE_STATE;
		channelName=null;
	}

	/**
	 * channel 名称
	 * @return
	 */
	public static String getChannelName() {
		return channelName;
	}
	
	
}
