/*
 * Retrofit interface whose implementation Retrofit generates: each call is a form-encoded request
 * to a path resolved against the base URL the Retrofit instance was built with. Only the @Field
 * names reach the server, so parameter names can differ from what is sent; for example, feedBack's
 * driverId goes out as userId and cashPayImp's officePayAmount as amount. Every method returns an
 * RxJava 1 Observable, and Retrofit sends nothing until it is subscribed. Most replies are parsed
 * into BaseResponse with res typed per call. Paging calls take pageNum and pageSize as strings, so
 * numeric values must be converted to text first. The two status-switch calls, orderStatusSwitch
 * and updateDriverStatusSwitch, post different fields to different paths, as do refund and
 * withdraw.
 */
package com.rennovia.zhendidriver.service;

import com.rennovia.zhendidriver.bean.BalanceBean;
import com.rennovia.zhendidriver.bean.BalanceInfoBean;
import com.rennovia.zhendidriver.bean.CarDetailBean;
import com.rennovia.zhendidriver.bean.ChargeStandardBean;
import com.rennovia.zhendidriver.bean.CommentBean;
import com.rennovia.zhendidriver.bean.DriverBean;
import com.rennovia.zhendidriver.bean.DriverStatusBean;
import com.rennovia.zhendidriver.bean.EventInfoBean;
import com.rennovia.zhendidriver.bean.FAQBean;
import com.rennovia.zhendidriver.bean.FAQDetailBean;
import com.rennovia.zhendidriver.bean.GrabOrderListBean;
import com.rennovia.zhendidriver.bean.InComeBean;
import com.rennovia.zhendidriver.bean.IntegralBean;
import com.rennovia.zhendidriver.bean.MessageCenterBean;
import com.rennovia.zhendidriver.bean.OrderInfoBean;
import com.rennovia.zhendidriver.bean.OrderListBean;
import com.rennovia.zhendidriver.bean.OrderString;
import com.rennovia.zhendidriver.bean.RefundBean;
import com.rennovia.zhendidriver.bean.SkillBean;
import com.rennovia.zhendidriver.bean.SysDictBean;
import com.rennovia.zhendidriver.pay.entity.WXPay;
import com.rennovia.zhendidriver.rxjava.BaseResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Function: 关于Rxjava访问的相关配置(将结果转换为Object类型)
 */
public interface ApiService {

    //取消派单
    @FormUrlEncoded
    @POST("driverOrder/cancelOrder")
    Observable<BaseResponse<Object>> cancelOrder(@Field("driverId") String driverId,
                                                 @Field("token") String token,
                                                 @Field("orderId") String orderId);

    //车辆检查
    @FormUrlEncoded
    @POST("driverInfo/carCheckOut")
    Observable<BaseResponse<CarDetailBean>> carCheckOut(@Field("driverId") String driverId,
                                                        @Field("token") String token,
                                                        @Field("carCheckStatus") String carCheckStatus);

    //用户无现金支付
    @FormUrlEncoded
    @POST("cashPay/cashPayImp")
    Observable<BaseResponse<String>> cashPayImp(@Field("amount") String officePayAmount,
                                                @Field("orderId") String orderId,
                                                @Field("type") String type);

    @FormUrlEncoded
    @POST("common/checkOpenCity")
    Observable<BaseResponse<String>> checkOpenCity(@Field("cityCode") String cityCode);

    //结束行程
    @FormUrlEncoded
    @POST("driverOrder/endOrder")
    Observable<BaseResponse<String>> endOrder(@Field("driverId") String driverId,
                                              @Field("orderId") String orderId,
                                              @Field("token") String token);

    //意见反馈
    @FormUrlEncoded
    @POST("common/feedBack")
    Observable<BaseResponse<String>> feedBack(@Field("userId") String driverId,
                                              @Field("token") String token,
                                              @Field("userType") String userType,
                                              @Field("telephone") String telephone,
                                              @Field("contents") String contents);

    //获取司机状态
    @FormUrlEncoded
    @POST("driver/driverStatus")
    Observable<BaseResponse<DriverStatusBean>> getDriverStatus(@Field("driverId") String driverId,
                                                               @Field("token") String token);

    //获取奖惩明细
    @FormUrlEncoded
    @POST("driverInfo/eventInfo")
    Observable<BaseResponse<List<EventInfoBean>>> getEventInfo(@Field("driverId") String driverId,
                                                               @Field("token") String token,
                                                               @Field("pageNum") String pageNum,
                                                               @Field("pageSize") String pageSize);

    //抢单信息
    @FormUrlEncoded
    @POST("driver/grapOrderInfo")
    Observable<BaseResponse<List<GrabOrderListBean>>> getGrapOrderList(@Field("driverId") String driverId,
                                                                       @Field("pageNum") String pageNum,
                                                                       @Field("pageSize") String pageSize);

    //消息列表
    @FormUrlEncoded
    @POST("driverInfo/messageInfo")
    Observable<BaseResponse<List<MessageCenterBean>>> getMessageInfo(@Field("driverId") String driverId,
                                                                     @Field("token") String token,
                                                                     @Field("pageNum") String pageNum,
                                                                     @Field("pageSize") String pageSize);

    //我的余额
    @FormUrlEncoded
    @POST("driverInfo/myBalance")
    Observable<BaseResponse<BalanceBean>> getMyBalance(@Field("driverId") String driverId,
                                                       @Field("token") String token);

    //余额明细
    @FormUrlEncoded
    @POST("driverInfo/myBalanceInfo")
    Observable<BaseResponse<List<BalanceInfoBean>>> getMyBalanceInfo(@Field("driverId") String driverId,
                                                                     @Field("pageNum") String pageNum,
                                                                     @Field("pageSize") String pageSize,
                                                                     @Field("token") String token);

    //我的评论
    @FormUrlEncoded
    @POST("driverInfo/myComment")
    Observable<BaseResponse<CommentBean>> getMyComment(@Field("driverId") String driverId,
                                                       @Field("pageNum") String pageNum,
                                                       @Field("pageSize") String pageSize,
                                                       @Field("token") String token);


    //我的电子钱包
    @FormUrlEncoded
    @POST("driverInfo/myEwalletInfo")
    Observable<BaseResponse<BalanceBean>> getMyEwalletInfo(@Field("driverId") String driverId,
                                                           @Field("token") String token);

    //我的收入
    @FormUrlEncoded
    @POST("driverInfo/myInOutCome")
    Observable<BaseResponse<InComeBean>> getMyInOutCome(@Field("driverId") String driverId,
                                                        @Field("pageNum") String pageNum,
                                                        @Field("pageSize") String pageSize,
                                                        @Field("token") String token,
                                                        @Field("queryDate") String queryDate,
                                                        @Field("type") String type);

    //我的行程
    @FormUrlEncoded
    @POST("driverInfo/myOrderInfo")
    Observable<BaseResponse<List<OrderListBean>>> getMyOrderInfo(@Field("driverId") String driverId,
                                                                 @Field("pageNum") String pageNum,
                                                                 @Field("pageSize") String pageSize,
                                                                 @Field("token") String token,
                                                                 @Field("orderStatus") String orderStatus);

    //我的积分
    @FormUrlEncoded
    @POST("driverInfo/myPoint")
    Observable<BaseResponse<IntegralBean>> getMyPoint(@Field("driverId") String driverId,
                                                      @Field("pageNum") String pageNum,
                                                      @Field("pageSize") String pageSize,
                                                      @Field("token") String token);

    //司机分级信息
    @FormUrlEncoded
    @POST("driverInfo/mySkillInfo")
    Observable<BaseResponse<List<SkillBean>>> getMySkillInfo(@Field("driverId") String driverId,
                                                             @Field("token") String token);

    //订单信息详情 (余额支付)
    @FormUrlEncoded
    @POST("driverInfo/orderInfoDetail")
    Observable<BaseResponse<OrderInfoBean>> getOrderInfoDetail(@Field("driverId") String driverId,
                                                               @Field("token") String token,
                                                               @Field("orderId") String orderId);

    //常见问题详情
    @FormUrlEncoded
    @POST("common/queryQuestionDetail")
    Observable<BaseResponse<FAQDetailBean>> getQueryQuestionDetail(@Field("driverId") String driverId,
                                                                   @Field("token") String token,
                                                                   @Field("questionId") String questionId);

    //常见问题
    @FormUrlEncoded
    @POST("common/queryQuestionList")
    Observable<BaseResponse<List<FAQBean>>> getQueryQuestionList(@Field("driverId") String driverId,
                                                                 @Field("token") String token);

    //字典数据查询
    @FormUrlEncoded
    @POST("common/querySysDict")
    Observable<BaseResponse<List<SysDictBean>>> getQuerySysDict(@Field("type") String type);

    //获取自己信息
    @FormUrlEncoded
    @POST("driver/myInfo")
    Observable<BaseResponse<DriverBean>> getyInfo(@Field("driverId") String driverId,
                                                  @Field("token") String token);

    //申请升级分级
    @FormUrlEncoded
    @POST("driverInfo/mySkillImprove")
    Observable<BaseResponse<Object>> mySkillImprove(@Field("driverId") String driverId,
                                                    @Field("token") String token,
                                                    @Field("skillSet") String skillSet);

    //订单开始/抵达出发地/司机等待/暂停抢单
    @FormUrlEncoded
    @POST("driverOrder/orderOperate")
    Observable<BaseResponse<String>> orderOperate(@Field("driverId") String driverId,
                                                  @Field("token") String token,
                                                  @Field("operType") String operType,
                                                  @Field("orderId") String orderId);

    //上线下线
    @FormUrlEncoded
    @POST("driverOrder/orderStatusSwitch")
    Observable<BaseResponse<String>> orderStatusSwitch(@Field("driverId") String driverId,
                                                       @Field("token") String token,
                                                       @Field("status") String status,
                                                       @Field("dateTime") String dateTime,
                                                       @Field("orderId") String orderId);


    /**
     * Sends driverId, token, cityCode and autoType and expects a ChargeStandardBean in res, so the
     * result depends on both the city and the vehicle type given. Retrofit URL-encodes the fields
     * into the body in parameter order. For example, arguments "7", "t", "c1" and "2" produce
     * driverId=7&token=t&cityCode=c1&autoType=2.
     */
    @FormUrlEncoded
    @POST("common/queryChargeStandard")
    Observable<BaseResponse<ChargeStandardBean>> queryChargeStandard(@Field("driverId") String driverId,
                                                                     @Field("token") String token,
                                                                     @Field("cityCode") String cityCode,
                                                                     @Field("autoType") String autoType);

    //申请提现
    @FormUrlEncoded
    @POST("driverInfo/refund")
    Observable<BaseResponse<RefundBean>> refund(@Field("driverId") String driverId,
                                                @Field("token") String token,
                                                @Field("payAcc") String payAcc,
                                                @Field("payType") String payType);

    //修改车型/车牌号
    @FormUrlEncoded
    @POST("driver/updateAutoInfo")
    Observable<BaseResponse<Object>> updateAutoInfo(@Field("driverId") String driverId,
                                                    @Field("token") String token,
                                                    @Field("autoType") String autoType,
                                                    @Field("autoNum") String autoNum,
                                                    @Field("special") String special);

    //上线下线
    @FormUrlEncoded
    @POST("driver/driverStatusSwitch")
    Observable<BaseResponse<Object>> updateDriverStatusSwitch(@Field("driverId") String driverId,
                                                              @Field("token") String token,
                                                              @Field("status") String status,
                                                              @Field("lon") String lon,
                                                              @Field("lat") String lat);

    //修改手机号/头像
    @FormUrlEncoded
    @POST("driver/updateMyInfo")
    Observable<BaseResponse<Object>> updateMyInfo(@Field("driverId") String driverId,
                                                  @Field("photo") String photo,
                                                  @Field("mobile") String mobile,
                                                  @Field("checkCode") String checkCode,
                                                  @Field("trueName") String trueName,
                                                  @Field("token") String token);

    /**
     * The path is an absolute URL. Retrofit sends it as given instead of joining it to the base
     * URL, so this request goes to another host, and its failures reach onError like any other.
     * The reply is returned as a plain String, not a BaseResponse, so there is no ok flag or res
     * to check; callers must read the text themselves. The tableId argument is sent under the
     * lower-case field name tableid. data travels as a single string, so any structure must
     * already be encoded by the caller.
     */
    @FormUrlEncoded
    @POST("http://yuntuapi.amap.com/datamanage/data/update")
    Observable<String> uploadAddress(@Field("key") String key,
                                     @Field("tableid") String tableId,
                                     @Field("loctype") String loctype,
                                     @Field("data") String data);

    /**
     * Reports a position as lon and lat strings together with driverId and orderId, and sends no
     * token. Because the coordinates travel as text, the caller controls their decimal format.
     * UserService.improveDriverInfo instead takes doubles, which Retrofit converts to text itself.
     * A null orderId is left out of the form entirely.
     */
    @FormUrlEncoded
    @POST("common/uploadLonLat")
    Observable<BaseResponse<String>> uploadLonLat(@Field("lon") String lon,
                                                  @Field("lat") String lat,
                                                  @Field("driverId") String driverId,
                                                  @Field("orderId") String orderId);

    /**
     * Sends targetId and type to the alipay/orderString path and expects an OrderString in res.
     * weixinPay takes exactly the same two fields, so the same arguments can go to either path;
     * only the path and the type parsed into res differ. No driverId or token is sent with either.
     */
    @FormUrlEncoded
    @POST("alipay/orderString")
    Observable<BaseResponse<OrderString>> alipay(@Field("targetId") String targetId,
                                                 @Field("type") String type);

    /**
     * Counterpart of alipay for the wechat/orderString path with identical form fields. Here res
     * is parsed into WXPay.DataBean, so a caller switching payment method must also switch the
     * result type it reads. Both return BaseResponse, so ok and message are handled the same way
     * for either.
     */
    @FormUrlEncoded
    @POST("wechat/orderString")
    Observable<BaseResponse<WXPay.DataBean>> weixinPay(@Field("targetId") String targetId,
                                                       @Field("type") String type);

    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("driverInfo/withdraw")
    Observable<BaseResponse<String>> withdraw(@Field("driverId") String driverId,
                                           @Field("token") String token,
                                           @Field("mobile") String mobile,
                                           @Field("payType") String payType,
                                           @Field("payAcc") String payAcc,
                                           @Field("amount") String amount,
                                           @Field("checkCode") String checkCode);

}
