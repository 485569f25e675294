/*
 * Retrofit interface for the machine's server calls. Each method returns an Observable that makes
 * its request only when subscribed, then emits the parsed envelope once and completes, or fails
 * with HttpException for a non-2xx answer. GET methods put their arguments in the query string,
 * where a null String is left out and an int is always sent. The two POST calls send a JSON body
 * encoded by Gson.
 */
package cn.zendelio.mro.net.api;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.PickupSuccessResponse;
import cn.zendelio.mro.entity.QueryPickPlansResponse;
import cn.zendelio.mro.entity.QueryRoadEntity;
import cn.zendelio.mro.entity.UpdateEntity;
import cn.zendelio.mro.entity.goods.QueryProductResponse;
import cn.zendelio.mro.entity.goods.StockDetailResponse;
import cn.zendelio.mro.entity.parameters.QueryByRFIDEntity;
import cn.zendelio.mro.entity.parameters.QueryPickPlansRequest;
import cn.zendelio.mro.entity.parameters.ReplenishmentModel;
import cn.zendelio.mro.entity.registerMachineEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's calls, relative to Constant.HOST; CheckUpdate is asked of the update host.
 */
public interface ApiCenter {

    @GET("registerMachine")
    Observable<BaseEntity<registerMachineEntity>> registerMachine(@Query("HardWareCode") String hardWareCode);

    @GET("LoginValidate")
    Observable<BaseEntity<Boolean>> LoginValidate(@Query("MachineCode") String machineCode, @Query("CardNo") String cardNo);

    /**
     * The body's JSON keys are the field names of QueryPickPlansRequest.
     */
    @POST("QueryPickupPlans")
    Observable<BaseEntity<QueryPickPlansResponse>> QueryPickupPlans(@Body QueryPickPlansRequest request);

    /**
     * Shares its path with the next method. This form adds PrePickupOrderID for a pickup plan and
     * parses Data as PickupSuccessResponse. Retrofit tells the two apart only by their parameters.
     */
    @GET("PickSuccess")
    Observable<BaseEntity<PickupSuccessResponse>> PickSuccess(@Query("CardNo") String cardNo, @Query("MachineCode") String machineCode, @Query("CabNo") String cabNo,
                                                              @Query("RoadCode") String roadCode, @Query("PickNum") int pickNum, @Query("PrePickupOrderID") int prePickupOrderID);

    /**
     * The same request without PrePickupOrderID; its Data is parsed as a Boolean.
     */
    @GET("PickSuccess")
    Observable<BaseEntity<Boolean>> PickSuccess(@Query("CardNo") String cardNo, @Query("MachineCode") String machineCode, @Query("CabNo") String cabNo,
                                                @Query("RoadCode") String roadCode, @Query("PickNum") int pickNum);

    /**
     * Both lane queries take only the machine code and return the same QueryRoadEntity shape; they
     * differ by path.
     */
    @GET("QueryRoad")
    Observable<BaseEntity<List<QueryRoadEntity>>> QueryRoad(@Query("MachineCode") String machineCode);

    @GET("QueryRoadBackBorrow")
    Observable<BaseEntity<List<QueryRoadEntity>>> QueryRoadBackBorrow(@Query("MachineCode") String machineCode);

    /**
     * Sends the card, lane and pick count; the payload says whether the pick is authorised.
     */
    @GET("PickQueryByRFID")
    Observable<BaseEntity<QueryByRFIDEntity>> PickQueryByRFID(@Query("CardNo") String cardNo, @Query("MachineCode") String machineCode, @Query("CabNo") String cabNo,
                                                              @Query("RoadCode") String roadCode, @Query("PickNum") int pickNum);

    @GET("GetLastBorrowName")
    Observable<BaseEntity<String>> GetLastBorrowName(@Query("MachineCode") String machineCode, @Query("CabNo") String cabNo, @Query("RoadCode") String roadCode);

    /**
     * BorrowBackType goes out as text, and ContainerView gets the same value back with the answer.
     */
    @GET("AuthBorrowAndBack")
    Observable<BaseEntity<Boolean>> AuthBorrowAndBack(@Query("CardNo") String cardNo, @Query("MachineCode") String machineCode, @Query("CabNo") String cabNo,
                                                      @Query("RoadCode") String roadCode, @Query("BorrowBackType") String borrowBackType);

    /**
     * BorrowComplete and BackComplete take the same arguments, with the count in Num, and differ
     * only by path.
     */
    @GET("BorrowComplete")
    Observable<BaseEntity<Boolean>> BorrowComplete(@Query("CardNo") String cardNo, @Query("MachineCode") String machineCode, @Query("CabNo") String cabNo,
                                                   @Query("RoadCode") String roadCode, @Query("Num") int num);

    @GET("BackComplete")
    Observable<BaseEntity<Boolean>> BackComplete(@Query("CardNo") String cardNo, @Query("MachineCode") String machineCode, @Query("CabNo") String cabNo,
                                                 @Query("RoadCode") String roadCode, @Query("Num") int num);

    @POST("Replenish")
    Observable<BaseEntity<Boolean>> Replenish(@Body ReplenishmentModel model);

    @GET("QueryProduct")
    Observable<BaseEntity<List<QueryProductResponse>>> QueryProduct(@Query("MachineCode") String machineCode);

    @GET("QueryProductStockDetail")
    Observable<BaseEntity<StockDetailResponse>> QueryProductStockDetail(@Query("MachineCode") String machineCode, @Query("SKU") String sku);

    /**
     * The path is relative, so the request reaches another host only if the service is built while
     * Constant.HOST names that host.
     */
    @GET("CheckUpdate")
    Observable<BaseEntity<UpdateEntity>> CheckUpdate(@Query("Code") String code, @Query("Ver") String ver);
}
