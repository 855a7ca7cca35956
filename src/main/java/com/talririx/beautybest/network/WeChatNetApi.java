/*
 * Calls the public WeChat OAuth API directly. The first call trades a login code for an access
 * token and openid, and the second uses those two values to fetch the user's profile.
 */
package com.talririx.beautybest.network;

import com.talririx.beautybest.mvp.model.entity.wechat.WecahtInfo;
import com.talririx.beautybest.mvp.model.entity.wechat.WechatUserInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Responses parse straight into the WeChat entities with no BaseResponse wrapper, so this
 * interface needs its own Retrofit base URL.
 */
public interface WeChatNetApi {

    //获取微信信息
    @GET("sns/oauth2/access_token")
    Observable<WecahtInfo> getWeChatInfo(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

    //获取微信用户信息
    @GET("sns/userinfo")
    Observable<WechatUserInfo> getWeChatUserInfo(@Query("access_token") String access_token, @Query("openid") String openid, @Query("lang") String lang);
}
