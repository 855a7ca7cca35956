/*
 * Declares the backend's REST endpoints as one Retrofit interface, covering home data, product
 * listing and details, cart, addresses, orders, payment, refunds, coupons, login, policy pages,
 * image uploads, live streams and version checks. Each method describes a single HTTP request,
 * relative to the base URL the Retrofit instance is built with, and returns an RxJava Observable
 * of the body parsed into BaseResponse, typed with the entity the caller reads, or raw where no
 * payload type is given. Parameters reach the server in one of four ways. @Path values are placed
 * into the URL, @Query values are added to the query string, and @Field values are sent as a form
 * body, which needs @FormUrlEncoded on the method. A RequestBody or HashMap passed with @Body is
 * written by whatever converter the Retrofit instance has. The order, refund and pay paths come in
 * families keyed by order kind (normal, shop, free, gift), and each family pairs a confirm or
 * detail GET with a pay or refund POST.
 */
package com.talririx.beautybest.network;

import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.mvp.model.entity.UserInfo;
import com.talririx.beautybest.mvp.model.entity.VersionInfo;
import com.talririx.beautybest.mvp.model.entity.WebInfo;
import com.talririx.beautybest.mvp.model.entity.goods.AddCartInfo;
import com.talririx.beautybest.mvp.model.entity.goods.EvaluateInfo;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsDetailInfo;
import com.talririx.beautybest.mvp.model.entity.goods.PayInfo;
import com.talririx.beautybest.mvp.model.entity.info.ArtistDetail;
import com.talririx.beautybest.mvp.model.entity.info.ArtistList;
import com.talririx.beautybest.mvp.model.entity.living.LivingInfo;
import com.talririx.beautybest.mvp.model.entity.main.AdvanceEvent;
import com.talririx.beautybest.mvp.model.entity.main.BannerInfo;
import com.talririx.beautybest.mvp.model.entity.main.GoodsClassifyInfo;
import com.talririx.beautybest.mvp.model.entity.main.LeaderInfo;
import com.talririx.beautybest.mvp.model.entity.main.MainInfo;
import com.talririx.beautybest.mvp.model.entity.main.ProductInfo;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenGoodsDetailInfo;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenShopInfo;
import com.talririx.beautybest.mvp.model.entity.personal.AfterSaleDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.AfterSaleingInfo;
import com.talririx.beautybest.mvp.model.entity.personal.ApplyRefundInfo;
import com.talririx.beautybest.mvp.model.entity.personal.CardRecordInfo;
import com.talririx.beautybest.mvp.model.entity.personal.CashCouponInfo;
import com.talririx.beautybest.mvp.model.entity.personal.ExpressInfo;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetInfo;
import com.talririx.beautybest.mvp.model.entity.personal.FreeOrderDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.FreeOrderInfo;
import com.talririx.beautybest.mvp.model.entity.personal.GiftListInfo;
import com.talririx.beautybest.mvp.model.entity.personal.NormalOrderDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.NormalOrderInfo;
import com.talririx.beautybest.mvp.model.entity.personal.OpenOrderInfo;
import com.talririx.beautybest.mvp.model.entity.personal.OpenShopCardInfo;
import com.talririx.beautybest.mvp.model.entity.personal.OpenShopCardSureInfo;
import com.talririx.beautybest.mvp.model.entity.personal.RefundDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.RefundOrderInfo;
import com.talririx.beautybest.mvp.model.entity.personal.ShopOrderDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.ShopStockInfo;
import com.talririx.beautybest.mvp.model.entity.personal.ShowImageInfo;
import com.talririx.beautybest.mvp.model.entity.personal.TeamMemberInfo;
import com.talririx.beautybest.mvp.model.entity.personal.UploadImageInfo;
import com.talririx.beautybest.mvp.model.entity.personal.address.AreaSelectInfo;
import com.talririx.beautybest.mvp.model.entity.personal.address.CityEntity;
import com.talririx.beautybest.mvp.model.entity.personal.address.CountryEntity;
import com.talririx.beautybest.mvp.model.entity.personal.address.ProvinceEntity;
import com.talririx.beautybest.mvp.model.entity.personal.address.UserAddressInfo;
import com.talririx.beautybest.mvp.model.entity.personal.aftersale.NormalGoodsRefundInfo;
import com.talririx.beautybest.mvp.model.entity.personal.aftersale.RefundTypeInfo;
import com.talririx.beautybest.mvp.model.entity.personal.collect.CollectInfo;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfoRealease;
import com.talririx.beautybest.mvp.model.entity.wechat.WxLoginInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NetApi {

    //获取首页数据 main
    @GET("index")
    Observable<BaseResponse<MainInfo>> getMain();

    //获取商品列表 main
    @GET("product/normal")
    Observable<BaseResponse<ProductInfo>> getProductList(@Query("pc") String pc, @Query("pt") String pt, @Query("search") String search, @Query("page") Integer page, @Query("limit") Integer limit);
    //获取商品列表 main 推荐
    @GET("product/normal")
    Observable<BaseResponse<ProductInfo>> getRecommendList(@Query("without") String without, @Query("page") Integer page, @Query("limit") Integer limit);
    //获取商品类别数据 main
    @GET("product/normal-category")
    Observable<BaseResponse<GoodsClassifyInfo>> getGoodsClassify();

    //获取商品详情 goods
    @GET("product/normal/{id}")
    Observable<BaseResponse<GoodsDetailInfo>> getGoodsDetail(@Path("id") int id);

    //获取商品评价列表 goods
    @GET("product/evaluate/{id}")
    Observable<BaseResponse<EvaluateInfo>> geEvaluateList(@Path("id") int id, @Query("page") int page, @Query("limit") int limit);

    //添加购物车 goods
    @FormUrlEncoded
    @POST("user/cart")
    Observable<BaseResponse> addCart(@Field("pid") int pid, @Field("format") String format, @Field("number") int number);

    //获取购物车 goods
    @GET("user/cart")
    Observable<BaseResponse<ShoppingCartInfoRealease>> getShopCartInfo();

    //更新购物车数量 goods
    @PUT("user/cart")
    Observable<BaseResponse<AddCartInfo>> getSetCartNum(@Body RequestBody body);

    //删除购物车商品
    @HTTP(method = "DELETE", path = "user/cart/{pid}",hasBody = true)
    Observable<BaseResponse> deleteCartGoods(@Path("pid") String pid);

    //普通商品确认支付后信息
    @GET("order/confirm-normal/{list}")
    Observable<BaseResponse> getNormalSureInfo(@Path("list") String list);

    //普通商品提交订单 goods
    @FormUrlEncoded
    @POST("pay/normal")
    Observable<BaseResponse<PayInfo>> normalOrderPay(@Field("carts") String carts, @Field("address_id") String address_id, @Field("total_money") String total_money, @Field("remark") String remark, @Field("pay_type") String pay_type, @Field("deliver_coupon_id") String deliver_coupon_id, @Field("additional_json") String additional_json);

    //获取普通商品支付后商品详情 goods
    @GET("order/detail-normal/{id}")
    Observable<BaseResponse<NormalOrderDetailInfo>> getNormalOrderDetail(@Path("id") long id);

    //提交追加按钮信息 goods
    @FormUrlEncoded
    @POST("user/cart-addition")
    Observable<BaseResponse> additionalCheck(@Field("cid") String cid,@Field("num") String num,@Field("money") String money);

    //注册新地址 goods
    @FormUrlEncoded
    @POST("user/address")
    Observable<BaseResponse> addAddress(@Field("default") int isdefault,@Field("name") String nickname, @Field("phone") String phone, @Field("location") String location, @Field("address") String address);

    //获取地址列表
    @GET("user/address")
    Observable<BaseResponse<UserAddressInfo>> getAddressList();

    //更新默认地址
    @PUT("user/address")
    Observable<BaseResponse> editAddress(@Body RequestBody body);

    //获取省份列表
    @GET("api/user/address/province")
    Observable<BaseResponse<List<ProvinceEntity>>> province();

    //删除地址
    @HTTP(method = "DELETE", path = "user/address",hasBody = true)
    Observable<BaseResponse> deleteAddress(@Body HashMap<String, String> map);

    //获取地址
    @GET("user/address/{id}")
    Observable<BaseResponse<UserAddressInfo.AddressList>> getAddressDetail(@Path("id") int id);

    //编辑地址
    @FormUrlEncoded
    @POST("user/address")
    Observable<BaseResponse> editAddress(@Field("default") int isdefault, @Field("name") String name, @Field("phone") String phone, @Field("location") String location, @Field("address") String address,@Field("id") int id);

    /**
     * Returns the child list for a numeric id as a plain list inside BaseResponse, not a wrapper
     * entity. The id is written in decimal between fixed segments, so id 12 gives
     * api/user/address/12/city. Unlike user/address, this path starts with api/, and both are
     * resolved against the same base URL, so a base URL ending in a slash yields
     * base/api/user/address/12/city. Changing the base URL therefore moves this call and
     * province() together.
     */
    @GET("api/user/address/{id}/city")
    Observable<BaseResponse<List<CityEntity>>> city(@Path("id") long id);

    /**
     * Follows the same pattern as city(), with country as the last segment. For example, id 305
     * requests api/user/address/305/country and returns a list of CountryEntity. The caller
     * chooses which id to pass, and the response carries no link back to it. A caller that needs
     * the parent must remember the id itself.
     */
    @GET("api/user/address/{id}/country")
    Observable<BaseResponse<List<CountryEntity>>> country(@Path("id") long id);

    /**
     * type goes into the path and paging goes into the query string. All three are primitive ints,
     * so each is always present: type 2, page 1, limit 10 request banner/index/2?page=1&limit=10.
     * A page of 0 or a negative limit is sent unchanged, and the server decides how to treat it.
     */
    @GET("banner/index/{type}")
    Observable<BaseResponse<BannerInfo>> getBannerList(@Path("type") int type, @Query("page") int page, @Query("limit") int limit);

    //添加或删除收藏
    @HTTP(method = "POST", path = "user/collect",hasBody = true)
    Observable<BaseResponse> deleteAddCollect(@Body HashMap<String,String> list);

    //获取收藏列表
    @GET("user/collect")
    Observable<BaseResponse<CollectInfo>> getCollectList(@Query("page") int page, @Query("limit") int limit);
    //添加评论
    @FormUrlEncoded
    @POST("user/evaluate")
    Observable<BaseResponse> addEvaluation(@Field("pid") String pid,@Field("od_id") String od_id,@Field("content") String content);
    //获取评论列表
    @GET("user/evaluate")
    Observable<BaseResponse<com.talririx.beautybest.mvp.model.entity.personal.EvaluateInfo>> getEvaluateList(@Query("page") int page, @Query("limit") int limit);

    //删除评论
    @HTTP(method = "DELETE", path = "user/evaluate",hasBody = true)
    Observable<BaseResponse> deleteEvaluate(@Body HashMap<String, String> map);

    //获取普通商品订单列表 goods
    @GET("order/normal/{status}")
    Observable<BaseResponse<NormalOrderInfo>> getNormalOrderList(@Path("status") int status, @Query("page") int page, @Query("limit") int limit);

    //发送短信
    @FormUrlEncoded
    @POST("user/sms-code")
    Observable<BaseResponse> sendSms(@Field("phone") String phone);

    //修改手机号
    @FormUrlEncoded
    @POST("user/phone")
    Observable<BaseResponse> updatePhone(@Field("phone") String phone, @Field("code") String code);

    //修改密码
    @FormUrlEncoded
    @POST("user/password")
    Observable<BaseResponse> updatePw(@Field("password") String password, @Field("repassword") String repassword);

    // 获取地区
    @GET("area")
    Observable<BaseResponse<AreaSelectInfo>> getProvinceList();

    @GET("area")
    Observable<BaseResponse<AreaSelectInfo>> getCityList(@Query("province") String province);

    /**
     * Adds city to the province filter on the same area endpoint, so province A and city B request
     * area?province=A&city=B, each value URL-encoded. Because null query values are omitted, a
     * null city makes this request equal to getCityList(province). If both are null it equals
     * getProvinceList.
     */
    @GET("area")
    Observable<BaseResponse<AreaSelectInfo>> getBlockList(@Query("province") String province, @Query("city") String city);

    //获取分销店信息
    @GET("product/shop")
    Observable<BaseResponse<OpenShopInfo>> getOpenShopInfo();

    //获取优惠券 openShop
    @GET("coupon/openshop")
    Observable<BaseResponse<OpenShopCardInfo>> getOpenShopCard();

    //获取优惠券记录 openShop
    @GET("coupon/record")
    Observable<BaseResponse<CardRecordInfo>> getCardRecord();

    //获取开店卡确认信息 openShop
    @GET("coupon/openshop/{id}")
    Observable<BaseResponse<OpenShopCardSureInfo>> getOpenShopCardSure(@Path("id") int id);

    //分销店商品详情 openShop
    @GET("product/shop/{id}")
    Observable<BaseResponse<OpenGoodsDetailInfo>> getShopGoodsDetail(@Path("id") int id);

    //获取分销店库存 shop
    @GET("product/shop-stock/{uid}")
    Observable<BaseResponse<ShopStockInfo>> getShopStockInfo(@Path("uid") long uid);

    //分销店商品提交订单 shop
    @FormUrlEncoded
    @POST("pay/shop")
    Observable<BaseResponse<PayInfo>> shopOrderPay(@Field("pid") String pid, @Field("address_id") String address_id, @Field("total_money") String total_money, @Field("pay_type") String pay_type, @Field("remark") String remark);

    //获取用户信息
    @GET("user/info")
    Observable<BaseResponse<UserInfo>> getUserInfo();

    @FormUrlEncoded
    @POST("user/team-member")
    Observable<BaseResponse<TeamMemberInfo>> getTeamMemberInfo(@Field("phone") String phone, @Field("random_id") String random_id);

    //获取支付后商品详情 goods
    @GET("order/detail-shop/{id}")
    Observable<BaseResponse<ShopOrderDetailInfo>> getShopOrderDetail(@Path("id") long id);

    /**
     * Lists shop orders for one status, with the status as a path segment and paging as query
     * values. Status 1, page 2 and limit 20 give order/shop/1?page=2&limit=20. It has the same
     * shape as getNormalOrderList and getFreeOrderList, so the status numbering is shared only if
     * the server applies it across order/normal, order/shop and order/free. Each item's id can be
     * passed to getShopOrderDetail.
     */
    @GET("order/shop/{status}")
    Observable<BaseResponse<OpenOrderInfo>> getOpenOrderList(@Path("status") int status, @Query("page") int page, @Query("limit") int limit);

    //设置用户真实姓名
    @FormUrlEncoded
    @POST("user/real-name")
    Observable<BaseResponse> setRealName(@Field("real_name") String real_name);

    //微信登录
    @FormUrlEncoded
    @POST("login/app")
    Observable<BaseResponse<WxLoginInfo>> wxLogin(@Field("source") String source, @Field("app_id") String app_id, @Field("union_id") String union_id, @Field("nickname") String nickname, @Field("img") String img, @Field("token") String token);

    //手机号密码登录
    @FormUrlEncoded
    @POST("login/ios")
    Observable<BaseResponse<WxLoginInfo>> pdLogin(@Field("phone") String phone, @Field("password") String password);

    //获取自由下单商品信息 free
    @GET("product/free/{id}")
    Observable<BaseResponse<FreeGetDetailInfo>> getFreeGetDetail(@Path("id") int id);

    //获取自由下单商品列表 free
    @GET("product/free")
    Observable<BaseResponse<FreeGetInfo>> getFreeList();

    /**
     * Submits a free order as a form POST and returns PayInfo, like the other pay/ endpoints. Its
     * field names differ from normalOrderPay and shopOrderPay: the address goes in aid instead of
     * address_id, and the amount goes in total instead of total_money. Copying code between these
     * methods therefore needs the names adjusted. All values are Strings, so the caller formats
     * the amount, and the server receives exactly the text given.
     */
    @FormUrlEncoded
    @POST("pay/free")
    Observable<BaseResponse<PayInfo>> freeGetPay(@Field("pid") String pid, @Field("aid") String aid, @Field("total") String total, @Field("pay_type") String pay_type, @Field("remark") String remark);

    //获取自由领取列表 free
    @GET("order/free/{status}")
    Observable<BaseResponse<FreeOrderInfo>> getFreeOrderList(@Path("status") int status, @Query("page") int page, @Query("limit") int limit);

    //获取自由领取详情 free
    @GET("order/detail-free/{id}")
    Observable<BaseResponse<FreeOrderDetailInfo>> getFreeOrderDetail(@Path("id") long id);

    //获取自由领取物流信息 free
    @GET("order/express/{number}")
    Observable<BaseResponse<ExpressInfo>> getExpressInfo(@Path("number") String number);

    //获取礼物列表 free
    @GET("user/gift")
    Observable<BaseResponse<GiftListInfo>> getGiftList(@Query("status") int status, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * status is a primitive int and is always sent. page and limit are boxed Integers, so a null
     * for either is left out of the query. For example, status 0 with nulls requests
     * coupon/express?status=0, and the server's defaults then decide the paging. getGiftList uses
     * the same mix of primitive and boxed parameters.
     */
    @GET("coupon/express")
    Observable<BaseResponse<CashCouponInfo>> getCashCoupon(@Query("status") int status, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Takes no parameters and returns one AdvanceEvent from index/ad-window. Each subscription
     * issues a new request, so a caller that resubscribes fetches it again.
     */
    @GET("index/ad-window")
    Observable<BaseResponse<AdvanceEvent>> getAdvance();

    /**
     * Pages the news endpoint, which is parsed into ArtistList. page and limit are primitive ints
     * and are always sent. Items are fetched one by one through getArtistDetail, which uses the
     * same news path with an id.
     */
    @GET("news")
    Observable<BaseResponse<ArtistList>> getArtistList(@Query("page") int page, @Query("limit") int limit);

    /**
     * The int id becomes the last path segment, so id 7 requests news/7 and parses the reply as
     * ArtistDetail. It shares its base path with getArtistList.
     */
    @GET("news/{id}")
    Observable<BaseResponse<ArtistDetail>> getArtistDetail(@Path("id") int id);

    //获取赠送信息（优惠券确认后领取商品）gift
    @GET("order/confirm-gift/{id}")
    Observable<BaseResponse> giftSure(@Path("id") int id);

    //获取赠送信息（优惠券确认后领取商品）free
    @GET("order/confirm-free/{id}")
    Observable<BaseResponse> getFreeGetSureInfo(@Path("id") int id);

    //分销店商品确认支付信息 shop
    @GET("order/confirm-shop/{id}")
    Observable<BaseResponse> getShopSureInfo(@Path("id") int id);

    //赠品支付 gift
    @FormUrlEncoded
    @POST("pay/gift")
    Observable<BaseResponse<PayInfo>> giftPay(@Field("aid") String aid, @Field("pay_type") String pay_type, @Field("gid") int gid, @Field("total") String total);

    //开店卡支付 openCard
    @FormUrlEncoded
    @POST("pay/card")
    Observable<BaseResponse<PayInfo>> openCardPay(@Field("cid") int cid, @Field("num") int num, @Field("pay_type") String pay_type);

    //帮助开店 openCard
    @FormUrlEncoded
    @POST("pay/recharge")
    Observable<BaseResponse<PayInfo>> helpOpenPay(@Field("pid") String pid,@Field("uid") String uid, @Field("pay_type") String pay_type, @Field("contact_name") String contact_name, @Field("contact_phone") String contact_phone, @Field("contact_location") String contact_location, @Field("contact_address") String contact_address, @Field("remark") String remark);

    //获取开店协议信息 openCard
    @GET("policy/openshop/{pid}/{aid}")
    Observable<BaseResponse<WebInfo>> getWebInfo(@Path("pid") String pid, @Path("aid") String aid);

    //获取规则协议  me
    @GET("policy/user")
    Observable<BaseResponse<WebInfo>> getRules();

    //获取规则协议  me
    @GET("policy/private")
    Observable<BaseResponse<WebInfo>> getRulesPrivate();

    //获取用户分销商小程序码  me
    @GET("user/mini-qr")
    Observable<BaseResponse<ShowImageInfo>> getShareImage();

    //获取公众号二维码  me
    @GET("index/official-qr-code")
    Observable<BaseResponse<ShowImageInfo>> getAttentionImage();

    //获取协议信息  me
    @GET("policy")
    Observable<BaseResponse<WebInfo>> getWebInfo();

    //获取普通订单退款类型  refund
    @GET("refund/confirm/{id}/{type}/{pid}")
    Observable<BaseResponse<RefundTypeInfo>> getRefundType(@Path("id") int id, @Path("type") int type,@Path("pid") int pid);

    //提交退款申请  refund
    @FormUrlEncoded
    @POST("refund")
    Observable<BaseResponse> submitRefundApply(@Field("order_type") int order_type, @Field("order_item_id") int order_item_id, @Field("pid") int pid , @Field("refund_type") int refund_type, @Field("refund_quantity") int refund_quantity, @Field("reason_value") String reason_value, @Field("reason_detail") String reason_detail, @Field("contact_name") String contact_name, @Field("contact_phone") String contact_phone, @Field("imgs") String imgs);

    //获取普通商品退款详情  refund
    @GET("refund/normal-detail/{id}")
    Observable<BaseResponse<RefundDetailInfo>> getRefundDetail(@Path("id") String id);

    //提交普通商品退款申请
    @FormUrlEncoded
    @POST("refund/normal")
    Observable<BaseResponse> submitRefund(@Field("od_id") String od_id, @Field("select_id") String select_id, @Field("imgs") String imgs, @Field("explain") String explain);

    //提交快递信息  refund
    @FormUrlEncoded
    @POST("refund/express-return/{id}")
    Observable<BaseResponse> submitExpressInfo(@Path("id") int id, @Field("company") String company, @Field("num") String num);

    //获取售后详情
    @GET("refund/detail/{id}")
    Observable<BaseResponse<AfterSaleDetailInfo>> getAfterSaleDetail(@Path("id") int id);

    //获取售后中列表
    @GET("refund/list/{status}")
    Observable<BaseResponse<AfterSaleingInfo>> getAfterSaleList(@Path("status") int status,@Query("page") int page, @Query("limit") int limit);

    //获取退款订单列表
    @GET("refund")
    Observable<BaseResponse<RefundOrderInfo>> getRefundOrderList(@Query("page") int page, @Query("limit") int limit);

    //获取普通商品退款列表
    @GET("refund/normal")
    Observable<BaseResponse<NormalGoodsRefundInfo>> getNormalRefundList(@Query("page") int page, @Query("limit") int limit);

    // 获取追加售后记录
    @GET("refund/additional")
    Observable<BaseResponse<NormalGoodsRefundInfo>> getAddRefundList(@Query("page") int page, @Query("limit") int limit);

    //上传图片
    @FormUrlEncoded
    @POST("index/image-one")
    Observable<BaseResponse<UploadImageInfo>> uploadImage(@Field("img_url") String img_url);

    //上传图片
    @FormUrlEncoded
    @POST("order/shop-image")
    Observable<BaseResponse> uploadImageShop(@Field("images") String images, @Field("order_id") String order_id);

    //获取用户领导人信息
    @GET("user/leader")
    Observable<BaseResponse<LeaderInfo>> getLeaderInfo();

    //上传图片
    @FormUrlEncoded
    @POST("index/image")
    Observable<BaseResponse<UploadImageInfo>> uploadImageMul(@Field("img_json") String img);

    //修改订单状态
    @PUT("order/status")
    Observable<BaseResponse> editOrderStatus(@Body RequestBody body);

    //获取普通订单退款申请
    @GET("refund/normal/{id}")
    Observable<BaseResponse<ApplyRefundInfo>> getApplyRefund(@Path("id") String id);

    //普通订单再次申请或撤销申请
    @PUT("refund/normal/{id}")
    Observable<BaseResponse<AddCartInfo>> submitOrRevoke(@Body RequestBody body, @Path("id") String id);

    //获取直播列表
    @GET("live")
    Observable<BaseResponse<LivingInfo>> getLivingList(@Query("page") int page, @Query("limit") int limit);

    //平台版本
    @GET("index/android-version/{version_id}")
    Observable<BaseResponse<VersionInfo>> getShowPdLogin(@Path("version_id") String version_id);
}
