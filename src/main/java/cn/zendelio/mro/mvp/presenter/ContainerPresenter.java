/*
 * Drives the container screen's borrow, return and pick steps by forwarding each request to
 * ApiCenter and routing the reply to ContainerView. Every method builds the service call, wraps
 * the view in an ApiCallback and hands both to addSubscription from BasePresenter. onSuccess
 * passes the BaseEntity to the view's matching callback, onFailure passes the message to the
 * matching fail callback, and onFinish does nothing. The presenter keeps no state beyond the view
 * attached in the constructor, so each reply reaches the view on its own.
 */
package cn.zendelio.mro.mvp.presenter;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.QueryRoadEntity;
import cn.zendelio.mro.entity.parameters.QueryByRFIDEntity;
import cn.zendelio.mro.mvp.BasePresenter;
import cn.zendelio.mro.mvp.view.ContainerView;
import cn.zendelio.mro.net.ApiCallback;
import cn.zendelio.mro.net.api.ApiCenter;

import java.util.List;

public class ContainerPresenter extends BasePresenter<ContainerView> {

    public ContainerPresenter(ContainerView mvpView) {
        // Attaches the view at construction so that mvpView is set before any request method runs,
        // since every callback below dereferences it.
        attachView(mvpView);
    }


    /**
     * 查询柜体智能柜列表
     * @param MachineCode
     */
    public void QueryRoad(String MachineCode) {
        // The reply is a list of roads for the machine, which is passed to the view unchanged.
        addSubscription(apiClient.getService(ApiCenter.class).QueryRoad(MachineCode), new ApiCallback<BaseEntity<List<QueryRoadEntity>>>(mvpView) {


            @Override
            public void onSuccess(BaseEntity<List<QueryRoadEntity>> model) {

                mvpView.QueryRoadCallback(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.QueryRoadFailCallback(msg);


            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Sends the card, machine, cabinet, road and quantity to PickQueryByRFID, and the view
     * receives a QueryByRFIDEntity wrapped in BaseEntity.
     */
    public void PickQueryByRFID(String CardNo, String MachineCode, String CabNo, String RoadCode,int PickNum) {
        addSubscription(apiClient.getService(ApiCenter.class).PickQueryByRFID( CardNo,  MachineCode,  CabNo,  RoadCode, PickNum), new ApiCallback<BaseEntity<QueryByRFIDEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<QueryByRFIDEntity> model) {
                mvpView.PickQueryByRFIDCallback(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.PickQueryByRFIDFailCallback(msg);


            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Uses the five-argument PickSuccess of ApiCenter, whose reply is a BaseEntity<Boolean>.
     * IndexPresenter instead calls the six-argument form with a pre-pickup order ID and gets a
     * PickupSuccessResponse.
     */
    public void PickSuccess(String CardNo, String MachineCode, String CabNo, String RoadCode,int PickNum) {
        addSubscription(apiClient.getService(ApiCenter.class).PickSuccess( CardNo,  MachineCode,  CabNo,  RoadCode, PickNum), new ApiCallback<BaseEntity<Boolean>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<Boolean> model) {
                mvpView.PickSuccessCallback(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.PickSuccessFailCallback(msg);


            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * 查找可归还借出的货道列表
     * @param machineCode
     */
    public void QueryRoadBackBorrow(String machineCode) {
        // Has the same request shape as QueryRoad but goes to QueryRoadBackBorrow, with its own
        // pair of view callbacks so the view can tell the two replies apart.
        addSubscription(apiClient.getService(ApiCenter.class).QueryRoadBackBorrow(machineCode), new ApiCallback<BaseEntity<List<QueryRoadEntity>>>(mvpView) {


            @Override
            public void onSuccess(BaseEntity<List<QueryRoadEntity>> model) {

                mvpView.QueryRoadBackBorrowCallback(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.QueryRoadBackBorrowFailCallback(msg);


            }

            @Override
            public void onFinish() {
            }
        });
    }



    /**
     * 查询货道最后借用人名称
     * @param MachineCode 驱动板编号
     * @param CabNo       智能柜编号
     * @param RoadCode    货道编号
     */
    public void GetLastBorrowName(String MachineCode, String CabNo, String RoadCode) {
        // The reply wraps a single String, which is passed to the view as it is.
        addSubscription(apiClient.getService(ApiCenter.class).GetLastBorrowName(MachineCode, CabNo, RoadCode), new ApiCallback<BaseEntity<String>>(mvpView) {


            @Override
            public void onSuccess(BaseEntity<String> model) {

                mvpView.GetLastBorrowNameCallback(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.GetLastBorrowNameFailCallback(msg);


            }

            @Override
            public void onFinish() {
            }
        });
    }



    /**
     * BorrowBackType is declared final so the anonymous callback can capture it. On success it is
     * handed back together with the reply, so the view learns which kind of request was
     * authorized.
     */
    public void AuthBorrowAndBack(String CardNo, String MachineCode, String CabNo, String RoadCode, final String BorrowBackType) {
        addSubscription(apiClient.getService(ApiCenter.class).AuthBorrowAndBack( CardNo,  MachineCode,  CabNo,  RoadCode, BorrowBackType), new ApiCallback<BaseEntity<Boolean>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<Boolean> model) {
                mvpView.AuthBorrowAndBackCallback(model,BorrowBackType);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.AuthBorrowAndBackFailCallback(msg);

            }

            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Reports a completed borrow of num items on the given road, and the Boolean reply goes to
     * BorrowCompleteCallback.
     */
    public void BorrowComplete(String CardNo, String MachineCode, String CabNo, String RoadCode,int num) {
        addSubscription(apiClient.getService(ApiCenter.class).BorrowComplete( CardNo,  MachineCode,  CabNo,  RoadCode, num), new ApiCallback<BaseEntity<Boolean>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<Boolean> model) {
                mvpView.BorrowCompleteCallback(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.BorrowCompleteFailCallback(msg);


            }

            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Mirrors BorrowComplete for returns, calling BackComplete with the same arguments and sending
     * the reply to its own callbacks.
     */
    public void BackComplete(String CardNo, String MachineCode, String CabNo, String RoadCode,int num) {
        addSubscription(apiClient.getService(ApiCenter.class).BackComplete(CardNo,  MachineCode,  CabNo,  RoadCode, num), new ApiCallback<BaseEntity<Boolean>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<Boolean> model) {
                mvpView.BackCompleteCallback(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.BackCompleteFailCallback(msg);

            }

            @Override
            public void onFinish() {
            }
        });
    }
}
