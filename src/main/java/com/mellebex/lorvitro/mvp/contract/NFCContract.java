package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.tsmservice.entity.request.additionalBusiness.NFCCity;
import com.lorvitro.se.LorvitroReader;

/**
 * The caller supplies the LorvitroReader for each read. A read failure reports an int result code and
 * a message.
 */
public interface NFCContract {

    interface Model extends IModel {

        //获取北京互联互通白名单
        void getUniteCity(MyDisposableObserver<BaseRespBean<NFCCity>> myDisposableObserver);

    }

    interface View extends MvpView {

        //获取北京互联互通白名单成功
        void getUniteCitySusses(NFCCity nfcCity);
        //失败
        void getUniteCityFail();
        //读交通卡失败
        void readCardFail(int resultCode, String resultMsg);
        //读取交通卡成功
        void readCardSuccess(CardInfoGather cardInfoGather);
    }

    /**
     * readCard takes the city code along with the reader.
     */
    interface Presenter extends com.mellebex.commonui.app.Presenter<NFCContract.View> {
        //获取北京互联互通白名单
        void getUniteCity();
        //准备读交通卡
        void readCard(String citycode,LorvitroReader lorvitroReader);

    }
}
