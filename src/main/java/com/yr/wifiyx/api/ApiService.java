/*
 * Declares the Retrofit endpoints that Api.getDefault turns into a proxy; each method returns an
 * RxJava Observable that performs the HTTP call when subscribed. Relative paths resolve against
 * the base URL of the chosen host type, while uploadFile and downLoadFile take a full URL on each
 * call. POST endpoints that take parameters send them as query strings through @Query or @QueryMap
 * rather than in a body. The exception is uploadFile, which sends a multipart part.
 */
package com.yr.wifiyx.api;

import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.ui.outapp.bean.PopupRuleBean;
import com.yr.wifiyx.ui.outapp.bean.ToolConfigNewBean;
import com.yr.wifiyx.ui.splash.bean.AdGroupInfoBean;
import com.yr.wifiyx.ui.splash.bean.AliveBean;
import com.yr.wifiyx.ui.splash.bean.TabBean;
import com.yr.wifiyx.ui.splash.bean.UserInfoBean;
import com.yr.wifiyx.widget.update.VersionBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 上传单个文件
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @Part MultipartBody.Part file);


    @Streaming
    @GET
    Observable<ResponseBody> downLoadFile(@Url String url);

    @POST("app/version")
    Observable<BaseResponse<VersionBean>> updateApp();

    /**
     * Raw BaseResponse, so any data payload is not parsed into a specific type.
     */
    @POST("user/updateUserDevice")
    Observable<BaseResponse> updateUserDevice();

    @POST("user/userlogin")
    Observable<BaseResponse<UserInfoBean>> login(@QueryMap Map<String, String> params);

    @POST("appOutConfig/queryDefaultConfig")
    Observable<BaseResponse<ToolConfigNewBean>> getToolConfig();

    //用户积极状态活跃上传
    @POST("user/updateUserDeviceStatus")
    Observable<BaseResponse> smDidUpload();

    //获取开屏广告位
    @POST("userAdGroup/queryAdGroupInfo")
    Observable<BaseResponse<AdGroupInfoBean>> getAdGroupInfo(@QueryMap Map<String, String> params);

    //基础配置List列表
    @POST("appOutConfig/queryByKey")
    Observable<BaseResponse<List<TabBean>>> getTabInfo(@Query("key") String key);

    //获取存活时间
    @POST("appOutConfig/queryByKey")
    Observable<BaseResponse<List<AliveBean>>> getAliveTime(@Query("key") String key);

    //广告弹窗行为
    @POST("appOutConfig/queryAdPopupRule")
    Observable<BaseResponse<List<PopupRuleBean>>> getAdPopupRule();

    /**
     * The payload comes back as a plain String inside BaseResponse.
     */
    @POST("city/getAreaShielding")
    Observable<BaseResponse<String>> getIconInfo(@QueryMap Map<String,String> map);

    //应用层日志上报
    @POST("inner/log")
    Observable<BaseResponse> innerLog(@QueryMap Map<String, String> params);

    //应用层广告打点
    @POST("ad/log")
    Observable<BaseResponse> adLog(@QueryMap Map<String, String> params);
}
