/*
 * Decodes a track reply under code 0x2C into a SportTrack and keeps the whole body as hex text for
 * getHexData. Byte 0 picks the layout: 0x01 is history and 0x02 is real-time. Both layouts read a
 * start time from bytes 1-4, a record flag at byte 5 and an index with an end bit at bytes 6-9,
 * then summary fields and a run of ten-byte points. parseBody fills the track field in place, so
 * getTrack should be read after it; a missing record replaces the track with null.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.bean.CoordPoint;
import com.garbebex.meldavex.ble.meldavex.bean.SportTrack;
import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.ByteConv;
import com.garbebex.meldavex.util.HexUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SportTrackResponse extends MeldavexCmdResp {

	private static final Logger LOG = LoggerFactory.getLogger(SportTrackResponse.class.getSimpleName());

	/**
	 * Starts as an empty SportTrack, so getTrack stays non-null when the body is empty, too short
	 * or of another type, and is null only after a zero record flag.
	 */
	private SportTrack track = new SportTrack();

	private String hexData;

	@Override
	public byte getCode() {
		return 0x2C;
	}

	/**
	 * 解析运动轨迹数据，Byte0：0x01为历史数据，0x02为实时数据
	 */
	@Override
	public void parseBody(byte[] data) {
		// Null or empty bodies return before hexData is set, leaving it null.
		if (data == null || data.length < 1) {
			return;
		}
		hexData = HexUtil.bytesToHex(data);
		LOG.debug("resp长度为： " + data.length);
		if(data[0] == 0x01){								//历史数据
			LOG.debug("同步历史数据");
			// Bodies shorter than six bytes stop here with nothing stored but hexData.
			if (data.length < 6) {
				return;
			}
			//起始时间戳
			byte[] pointInfoStartTime = ArrayUtils.subarray(data, 1, 5);
			// The start timestamp is only logged, never stored in the track.
			int StartTime = ByteConv.bytesToInt(pointInfoStartTime);
			LOG.debug("开始时间为： " + StartTime);
			
			//记录是否存在，存在则继续解析
			if((data[5] & 0xff) == 0){
				LOG.debug("记录不存在");
				// A zero record flag means no record, so the track becomes null.
				track = null;
			}else{
				if (data.length < 10) {
					return;
				}
				//是否本条存在结束信息
				byte[] pointIndexInfo = ArrayUtils.subarray(data, 6, 10);
				// The top bit of byte 9 is the end flag; it is read before being masked off below.
				if((pointIndexInfo[3] & 0x80) != 0){
					LOG.debug("本条结束");
					track.setOver(true);
				}else{
					track.setOver(false);
				}
				track.setTrackType(1);
				
				//起始序号
				pointIndexInfo[3] = (byte) (pointIndexInfo[3] & 0x7F);
				// Clearing bit 7 leaves the point index; for example, 0x81 in byte 9 becomes 0x01,
				// with over set true.
				int HashCoord = ByteConv.bytesToInt(pointIndexInfo);
				LOG.debug("起始记录点序号： " + HashCoord);
				
				// Index 1 marks a first packet with a 23-byte summary at bytes 10-32, so its
				// points start at 33. Any other index starts points at byte 10.
				if(HashCoord == 1){ 					//起始序号为1时带信息头
					LOG.debug("有信息头");
					if (data.length < 33) {
						return;
					}
					// Summary layout: start time at 10-13, total time at 14-17, distance at 18-21,
					// calories at 22-25, speed as a short at 26-27, unsigned heart rate at 28 and
					// point count at 29-32.
					byte[] headerStartTime = ArrayUtils.subarray(data, 10, 14);
					int dHeaderStartTime = ByteConv.bytesToInt(headerStartTime);
					
					byte[] headerTotalTime = ArrayUtils.subarray(data, 14, 18);
					int dHeaderTotalTime = ByteConv.bytesToInt(headerTotalTime);
					
					byte[] headerTotalKilo = ArrayUtils.subarray(data, 18, 22);
					int dHeaderTotalKilo = ByteConv.bytesToInt(headerTotalKilo);
					
					byte[] headerTotalCal = ArrayUtils.subarray(data, 22, 26);
					int dHeaderTotalCal = ByteConv.bytesToInt(headerTotalCal);
					
					byte[] headerTotalSpeed = ArrayUtils.subarray(data, 26, 28);
					int dHeaderTotalSpeed = (int)ByteConv.bytesToShort(headerTotalSpeed);
					
					int dHeaderTotalHeart = data[28] & 0xff;
					
					byte[] headerCoordCount = ArrayUtils.subarray(data, 29, 33 ); //记录数据总点数
					int dHeaderCoordCount = ByteConv.bytesToInt(headerCoordCount);
					LOG.debug("开始时间： " + dHeaderStartTime + " 总时长： " + dHeaderTotalTime
							+ " 总公里： " + dHeaderTotalKilo + " 总卡路里： " + dHeaderTotalCal 
							+ " 平均配速： " + dHeaderTotalSpeed + " 平均心率： " + dHeaderTotalHeart 
							+ " 记录数据总点数： " + dHeaderCoordCount);
					
					int pos=33;
					List<CoordPoint> pointList = new ArrayList<CoordPoint>();
					// Each point is 10 bytes: longitude float, latitude float, unsigned heart rate
					// and unsigned motion state. The check keeps only whole points: with 53 bytes
					// the points at 33 and 43 are read, and with 50 bytes one point is read and
					// the last 7 bytes are ignored.
					while(pos + 10 <= data.length){
						byte[] pointInfoDLong = ArrayUtils.subarray(data, pos, pos+4);
						float fPointInfoDLong = ByteConv.bytesToFloat(pointInfoDLong);
						pos+=4;
						
						byte[] pointInfoDLati = ArrayUtils.subarray(data, pos, pos+4);
						float fPointInfoDLati = ByteConv.bytesToFloat(pointInfoDLati);
						pos+=4;
						
						int dPointInfoHeart= data[pos] & 0xff;
						pos+=1;
						
						int dPointInfoMotion= data[pos] & 0xff;
						pos+=1;

						LOG.debug("经度 ：" + fPointInfoDLong + " 纬度： " + fPointInfoDLati
								+ " 心率值： " + dPointInfoHeart + " 运动状态： " + dPointInfoMotion);
						
						CoordPoint point = new CoordPoint(fPointInfoDLong, fPointInfoDLati,dPointInfoHeart,dPointInfoMotion);
						pointList.add(point);
						
						if(pos == data.length){
							break;
						}
					}
					// All summary numbers are stored as decimal strings.
					track.setStartTime(String.valueOf(dHeaderStartTime));
					track.setTotalTime(String.valueOf(dHeaderTotalTime));
					track.setTotalKm(String.valueOf(dHeaderTotalKilo));
					track.setTotalCal(String.valueOf(dHeaderTotalCal));
					track.setSpeed(String.valueOf(dHeaderTotalSpeed));
					track.setHeartrate(String.valueOf(dHeaderTotalHeart));
					track.setCoordCount(String.valueOf(dHeaderCoordCount));
					track.setCoordPointList(pointList);
					
				}else{
					LOG.debug("没有信息头");
					// Without a header only the point list is set; this call leaves the summary
					// fields unset.
					int pos6=10;
					List<CoordPoint> pointList = new ArrayList<CoordPoint>();
					while(pos6 + 10 <= data.length){
						byte[] pointInfoDLong = ArrayUtils.subarray(data, pos6, pos6+4);
						float fPointInfoDLong = ByteConv.bytesToFloat(pointInfoDLong);
						pos6+=4;
						
						byte[] pointInfoDLati = ArrayUtils.subarray(data, pos6, pos6+4);
						float fPointInfoDLati = ByteConv.bytesToFloat(pointInfoDLati);
						pos6+=4;
						
						int dPointInfoHeart= data[pos6] & 0xff;
						pos6+=1;
						
						int dPointInfoMotion= data[pos6] & 0xff;
						pos6+=1;

						LOG.debug("经度 ：" + fPointInfoDLong + " 纬度： " + fPointInfoDLati
								+ " 心率值： " + dPointInfoHeart + " 运动状态： " + dPointInfoMotion);
						
						CoordPoint point = new CoordPoint(fPointInfoDLong, fPointInfoDLati,dPointInfoHeart,dPointInfoMotion);
						pointList.add(point);
						
						if(pos6 == data.length){
							break;
						}
					}
					track.setCoordPointList(pointList);
				}
			}
		}else if(data[0] == 0x02){

			hexData = HexUtil.bytesToHex(data);
			LOG.debug("同步实时数据");
			if (data.length < 6) {
				return;
			}
			//起始时间戳
			byte[] pointInfoStartTime = ArrayUtils.subarray(data, 1, 5);
			int StartTime = ByteConv.bytesToInt(pointInfoStartTime);
			LOG.debug("开始时间为： " + StartTime);
			
			//记录是否存在，存在则继续解析
			if((data[5] & 0xff) == 0){
				LOG.debug("记录不存在");
				track = null;
			}else{
				// Real-time bodies need 30 bytes, through the point-count byte at 29, before the
				// end flag is read.
				if (data.length < 30) {
					return;
				}
				//是否本条存在结束信息
				byte[] pointIndexInfo = ArrayUtils.subarray(data, 6, 10);
				if((pointIndexInfo[3] & 0x80) != 0){
					LOG.debug("本条结束");
					track.setOver(true);
				}else{
					track.setOver(false);
				}
				track.setTrackType(2);
				
				//记录数据状态
				int dPointDataStatus = data[10] & 0xff;
				// Byte 10 is the sport status, stored as an unsigned int.
				track.setSportStatus(dPointDataStatus);

				// Summary fields start at 11: start time at 11-14, total time at 15-18, distance
				// at 19-22, calories at 23-26, speed as a short at 27-28, heart rate from byte 28
				// and a one-byte point count at 29.
				byte[] headerStartTime = ArrayUtils.subarray(data, 11, 15);
				int dHeaderStartTime = ByteConv.bytesToInt(headerStartTime);
				
				byte[] headerTotalTime = ArrayUtils.subarray(data, 15, 19);
				int dHeaderTotalTime = ByteConv.bytesToInt(headerTotalTime);
				
				byte[] headerTotalKilo = ArrayUtils.subarray(data, 19, 23);
				int dHeaderTotalKilo = ByteConv.bytesToInt(headerTotalKilo);
				
				byte[] headerTotalCal = ArrayUtils.subarray(data, 23, 27);
				int dHeaderTotalCal = ByteConv.bytesToInt(headerTotalCal);
				
				byte[] headerTotalSpeed = ArrayUtils.subarray(data, 27, 29);
				int dHeaderTotalSpeed = (int)ByteConv.bytesToShort(headerTotalSpeed);
				
				int dHeaderTotalHeart = data[28] & 0xff;
				
				int dHeaderCoordCount = data[29] & 0xff; //记录数据总点数
				
				// Points are read from byte 29 with the same 10-byte layout; one point needs 39
				// bytes, and 49 bytes give two.
				int pos=29;
				List<CoordPoint> pointList = new ArrayList<CoordPoint>();
				while(pos + 10 <= data.length){
					byte[] pointInfoDLong = ArrayUtils.subarray(data, pos, pos+4);
					float fPointInfoDLong = ByteConv.bytesToFloat(pointInfoDLong);
					pos+=4;
					
					byte[] pointInfoDLati = ArrayUtils.subarray(data, pos, pos+4);
					float fPointInfoDLati = ByteConv.bytesToFloat(pointInfoDLati);
					pos+=4;
					
					int dPointInfoHeart= data[pos] & 0xff;
					pos+=1;
					
					int dPointInfoMotion= data[pos] & 0xff;
					pos+=1;

					LOG.debug("经度 ：" + fPointInfoDLong + " 纬度： " + fPointInfoDLati
							+ " 心率值： " + dPointInfoHeart + " 运动状态： " + dPointInfoMotion);
					
					CoordPoint point = new CoordPoint(fPointInfoDLong, fPointInfoDLati,dPointInfoHeart,dPointInfoMotion);
					pointList.add(point);
					
					if(pos == data.length){
						break;
					}
				}
				track.setStartTime(String.valueOf(dHeaderStartTime));
				track.setTotalTime(String.valueOf(dHeaderTotalTime));
				track.setTotalKm(String.valueOf(dHeaderTotalKilo));
				track.setTotalCal(String.valueOf(dHeaderTotalCal));
				track.setSpeed(String.valueOf(dHeaderTotalSpeed));
				track.setHeartrate(String.valueOf(dHeaderTotalHeart));
				track.setCoordCount(String.valueOf(dHeaderCoordCount));
				track.setCoordPointList(pointList);
			}
		}
	}
	
	public SportTrack getTrack() {
		return track;
	}
	
	/**
	 * Hex of the last non-empty body parsed, whatever its type byte.
	 */
	public String getHexData(){
		return hexData;
	}

}
