package com.garbebex.meldavex.sdk.api.sporttrack;

import com.garbebex.meldavex.sdk.api.sporttrack.bean.HistoryTrack;

import java.util.List;

/**
 * Per-device store of history tracks. getLastStartTime returns the whole last HistoryTrack, and
 * the caller reads the start time from it.
 */
public interface ISportHistoryTrackDb {

    /** 
    * @Title: 获取历史运动最后一段记录的开始运动时间
    * @param deviceAddress
    */ 
    public HistoryTrack getLastStartTime( String deviceAddress);
    /** 
    * @Title: 保存历史记录
    * @param historyTrack
    */ 
    public void saveTrack(HistoryTrack historyTrack);
    /** 
    * @Title: 获取所有的历史运动记录
    * @param deviceAddress
    */ 
    public List<HistoryTrack> getAllTrack(String deviceAddress);
    /** 
    * @Title: 获得历史最后一条记录数据
    * @param deviceAddress
    */ 
    public HistoryTrack getLastRecord(String deviceAddress);
    

}
