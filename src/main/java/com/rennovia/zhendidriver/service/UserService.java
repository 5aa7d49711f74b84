package com.rennovia.zhendidriver.service;

import com.rennovia.zhendidriver.base.QuestionBean;
import com.rennovia.zhendidriver.bean.CarTypeBean;
import com.rennovia.zhendidriver.bean.CityBean;
import com.rennovia.zhendidriver.bean.CityListBean;
import com.rennovia.zhendidriver.bean.CodeBean;
import com.rennovia.zhendidriver.bean.DriverBean;
import com.rennovia.zhendidriver.bean.ExameResultBean;
import com.rennovia.zhendidriver.rxjava.BaseResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Function: 关于Rxjava访问的相关配置(将结果转换为Object类型)
 */
public interface UserService {

    //提交答案
    @FormUrlEncoded
    @POST("driver/examCommit")
    Observable<BaseResponse<ExameResultBean>> examCommit(@Field("driverId") String driverId,
                                                         @Field("contents") String contents);

    //检查是否考过
    @FormUrlEncoded
    @POST("driver/examInfo")
    Observable<BaseResponse<List<QuestionBean>>> getExamInfo(@Field("driverId") String driverId);


    //获取验证码
    @FormUrlEncoded
    @POST("common/getMobileCodeNew")
    Observable<BaseResponse<CodeBean>> getMobileCode(@Field("mobile") String mobile,
                                                     @Field("type") String type,
                                                     @Field("userType") String userType,
                                                     @Field("sign") String sign);

    //完善司机信息
    @FormUrlEncoded
    @POST("driver/improveDriverInfo")
    Observable<BaseResponse<String>> improveDriverInfo(@Field("driverId") String driverId,
                                                       @Field("trueName") String trueName,
                                                       @Field("cardNo") String cardNo,
                                                       @Field("cityId") String cityId,
                                                       @Field("cityName") String cityName,
                                                       @Field("areaId") String areaId,
                                                       @Field("areaName") String areaName,
                                                       @Field("lon") double lon,
                                                       @Field("lat") double lat,
                                                       @Field("contactName") String contactName,
                                                       @Field("contactTel") String contactTel,
                                                       @Field("autoNum") String autoNum,
                                                       @Field("autoType") String autoType,
                                                       @Field("special") String special,
                                                       @Field("cardImg") String cardImg,
                                                       @Field("travelCardImg") String travelCardImg,
                                                       @Field("driverLicenseImg") String driverLicenseImg,
                                                       @Field("autoImg") String autoImg);

    /**
     * 账号输入登录
     */
    @FormUrlEncoded
    @POST("driver/login")
    Observable<BaseResponse<DriverBean>> login(@Field("mobile") String mobile,
                                                       @Field("password") String password);

    //退出登录
    @FormUrlEncoded
    @POST("driver/logout")
    Observable<BaseResponse<Object>> logout(@Field("driverId") String driverId);

    //车型信息
    @FormUrlEncoded
    @POST("common/queryAutoType")
    Observable<BaseResponse<List<CarTypeBean>>> queryAutoType(@Field("autoTypeName") String autoTypeName);

    //城市列表
    @GET("common/queryCity")
    Observable<BaseResponse<CityListBean>> queryCity();

    //区域信息
    @FormUrlEncoded
    @POST("common/queryRegion")
    Observable<BaseResponse<List<CityBean>>> queryRegion(@Field("cityId") String cityId);

    //司机注册
    @FormUrlEncoded
    @POST("driver/register")
    Observable<BaseResponse<DriverBean>> register(@Field("mobile") String mobile,
                                                          @Field("password") String password,
                                                          @Field("checkCode") String checkCode);

    //重置密码
    @FormUrlEncoded
    @POST("common/resetPwd")
    Observable<BaseResponse<String>> resetPwd(@Field("mobile") String mobile,
                                       @Field("password") String password,
                                       @Field("checkCode") String checkCode,
                                       @Field("userType") String userType);

    //上传图片
    @POST("common/uploadImg")
    Observable<BaseResponse<String>> uploadImg(@Body RequestBody body);

}
