/*
 * Builds one Retrofit client and declares the HTTP endpoints the app calls, each returned as an
 * RxJava Observable with the reply parsed by Gson. initialize must run before getRequest,
 * getYdRequestService or the request property is used, because both services are lateinit and are
 * created there from a single OkHttpClient. When the zss.server system property is set, each call
 * first passes through StandInInterceptor; it then goes through the Stetho and logging network
 * interceptors. The logging interceptor adds a version header and, on a 401 reply, clears the
 * token that many endpoints read through their default Authorization argument. getDomain and
 * getWebDomain pick base addresses from the same property or from the release flag.
 */
package com.evtabex.ruiyu.zss.net

import android.annotation.SuppressLint
import android.content.Context
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.ydSdk.YDBean
import com.evtabex.ruiyu.ydSdk.YDChannelListModel
import com.evtabex.ruiyu.ydSdk.YDResponseBean
import com.evtabex.ruiyu.zss.model.CategoryDetailModel
import com.evtabex.ruiyu.zss.model.ChangeMobileBean
import com.evtabex.ruiyu.zss.model.ChangeMobileModel
import com.evtabex.ruiyu.zss.model.CheckGoldLogModel
import com.evtabex.ruiyu.zss.model.CheckMoneyLogModel
import com.evtabex.ruiyu.zss.model.CollectingBean
import com.evtabex.ruiyu.zss.model.CollectionModel
import com.evtabex.ruiyu.zss.model.CommunityThemeMaterialModel
import com.evtabex.ruiyu.zss.model.CommunityThemeModel
import com.evtabex.ruiyu.zss.model.ElmActivityModel
import com.evtabex.ruiyu.zss.model.ExchangeBean
import com.evtabex.ruiyu.zss.model.GetExtraRewardsBean
import com.evtabex.ruiyu.zss.model.GetExtraRewardsModel
import com.evtabex.ruiyu.zss.model.GetHistorySignInfoModel
import com.evtabex.ruiyu.zss.model.GetHomeNormalRewardsModel
import com.evtabex.ruiyu.zss.model.GetHomeRewardsModel
import com.evtabex.ruiyu.zss.model.GetKeyWordModel
import com.evtabex.ruiyu.zss.model.GetMoneyHomeModel
import com.evtabex.ruiyu.zss.model.GetMyEarningHomesModel
import com.evtabex.ruiyu.zss.model.GetMyInvitationModel
import com.evtabex.ruiyu.zss.model.GetNewsRewardsModel
import com.evtabex.ruiyu.zss.model.GetNodeRewardBean
import com.evtabex.ruiyu.zss.model.GetNodeRewardModel
import com.evtabex.ruiyu.zss.model.GetSevenDayRewardsModel
import com.evtabex.ruiyu.zss.model.GetVerifyCodeBean
import com.evtabex.ruiyu.zss.model.GetWithdrawRecordModel
import com.evtabex.ruiyu.zss.model.HomeHeadDataModel
import com.evtabex.ruiyu.zss.model.HttpResponseModel
import com.evtabex.ruiyu.zss.model.HttpResponseModel2
import com.evtabex.ruiyu.zss.model.ItemDetailsAPIModel
import com.evtabex.ruiyu.zss.model.ItemDetailsSellerInfoModel
import com.evtabex.ruiyu.zss.model.LoginBean
import com.evtabex.ruiyu.zss.model.LoginModel
import com.evtabex.ruiyu.zss.model.LuckMoneyAccount
import com.evtabex.ruiyu.zss.model.MTActivityModel
import com.evtabex.ruiyu.zss.model.MallBannerModel
import com.evtabex.ruiyu.zss.model.MallCategoryModel
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.model.ModifyUserInfoModel
import com.evtabex.ruiyu.zss.model.MyCollectionModel
import com.evtabex.ruiyu.zss.model.MyOrderModel
import com.evtabex.ruiyu.zss.model.OneKeyBindBean
import com.evtabex.ruiyu.zss.model.OneKeyLoginBean
import com.evtabex.ruiyu.zss.model.ShareExstentionModel
import com.evtabex.ruiyu.zss.model.ShareUrlJDModel
import com.evtabex.ruiyu.zss.model.ShareUrlPDDModel
import com.evtabex.ruiyu.zss.model.ShareUrlTaoBaoBean
import com.evtabex.ruiyu.zss.model.ShareUrlTaoBaoModel
import com.evtabex.ruiyu.zss.model.ShortUrlJDBean
import com.evtabex.ruiyu.zss.model.ShortUrlPDDBean
import com.evtabex.ruiyu.zss.model.SubmitInvitationCodeBean
import com.evtabex.ruiyu.zss.model.TabCategoriesModel
import com.evtabex.ruiyu.zss.model.TaoLiJinModel
import com.evtabex.ruiyu.zss.model.ThirdPartyBindLoginBean
import com.evtabex.ruiyu.zss.model.ThirdPartyBindModel
import com.evtabex.ruiyu.zss.model.ThirdPartyLoginBean
import com.evtabex.ruiyu.zss.model.UpdateInfoModel
import com.evtabex.ruiyu.zss.model.UserInfoModel
import com.evtabex.ruiyu.zss.model.WXTokenModel
import com.evtabex.ruiyu.zss.model.WelfareModel
import com.evtabex.ruiyu.zss.model.WithdrawBean
import com.evtabex.ruiyu.zss.utils.ZLog
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import rx.Observable
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Holds no instance state; the nested interfaces, the two interceptors and the companion object do
 * all the work.
 */
class NetClient {

    /**
     * Paths are relative to getDomain's base, which ends in /api/, so "user/" resolves to
     * base/api/user/. Kotlin evaluates a default of ZssConfig.TOKEN at each call, so a token set
     * or cleared later is used without rebuilding the service.
     */
    interface RequestService {

        @GET("user/")
        fun getUserInfo(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<UserInfoModel>>

        /**
         * Sends the avatar as a single multipart part to the same path that getUserInfo reads with
         * GET.
         */
        @Multipart
        @POST("user/")
        fun modifyAvatar(@Header("Authorization") token: String = ZssConfig.TOKEN,
                         @Part avatar: MultipartBody.Part): Observable<HttpResponseModel<ModifyUserInfoModel>>

        /**
         * Each map entry becomes a multipart part named by its key; generateRequestBody in the
         * companion builds such a map from plain strings.
         */
        @Multipart
        @POST("user/")
        fun modifyUserInfo(@Header("Authorization") token: String = ZssConfig.TOKEN,
                           @PartMap params: HashMap<String, RequestBody>): Observable<HttpResponseModel<ModifyUserInfoModel>>


        @GET("banner/")
        fun getMallBanner(): Observable<HttpResponseModel<MallBannerModel>>

        /**
         * Declared as a property, so each read of goodsCategory asks the Retrofit proxy for a new
         * Observable and a new request.
         */
        @get:GET("goods_category/")
        val goodsCategory: Observable<HttpResponseModel<List<MallCategoryModel>>>

        @GET("category/")
        fun getCategoryData(@Query("category_id") categoryId: String): Observable<HttpResponseModel<CategoryDetailModel>>


        /**
         * Three getItems overloads share this path, and Kotlin picks one by argument types and
         * names. This overload is the only one that sends page_size, which is 20 unless the caller
         * gives another value.
         */
        @GET("items/")
        fun getItems(@Query("page_num")
                     pageNum: Int, @Query("page_size") pageSize: Int = 20,
                     @Query("relation_id") relationId: String,
                     @Query("commission_rate") commissionRate: Int?,
                     @Query("material_id") materialId: String):
                Observable<HttpResponseModel<List<MallItemsModel>>>

        /**
         * Retrofit leaves a query parameter out when its argument is null, so relation_id,
         * commission_rate and material_id may be missing here; item_id is always sent.
         */
        @GET("items/")
        fun getItems(@Query("page_num")
                     pageNum: Int,
                     @Query("relation_id") relationId: String?,
                     @Query("commission_rate") commissionRate: Int?,
                     @Query("material_id") materialId: Long?,
                     @Query("item_id") itemId: String):
                Observable<HttpResponseModel<List<MallItemsModel>>>


        /**
         * Defaults to 50 results per page; a null query leaves out the q parameter, while sort is
         * always sent.
         */
        @GET("search/")
        fun searchItem(@Query("q") query: String?,
                       @Query("relation_id") relationId: String,
                       @Query("commission_rate") commissionRate: Int?,
                       @Query("page_num") pageNum: Int,
                       @Query("sort") sort: String,
                       @Query("page_size") pageSize: Int = 50
        ):
                Observable<HttpResponseModel<List<MallItemsModel>>>

        /**
         * Same arguments as the first overload, minus page_size, so no page size is put in the
         * query.
         */
        @GET("items/")
        fun getItems(@Query("page_num") pageNum: Int,
                     @Query("relation_id") relationId: String,
                     @Query("commission_rate") commissionRate: Int?,
                     @Query("material_id") materialId: String):
                Observable<HttpResponseModel<List<MallItemsModel>>>

        /**
         * The fixed JSON Content-Type matches what the Gson converter writes for the bean.
         */
        @Headers("Content-Type:application/json")
        @POST("tpwd/")
        fun getTaoKeyword(@Header("Authorization") token: String = ZssConfig.TOKEN,
                          @Body bean: ShareUrlTaoBaoBean): Observable<HttpResponseModel<ShareUrlTaoBaoModel>>

        @GET
        fun getItemDetail(@Url url: String): Observable<ItemDetailsAPIModel>

        @GET
        fun getSellerInfo(@Url url: String): Observable<ItemDetailsSellerInfoModel>

        /**
         * A GET on collection/ reads the state for one item_id; collectGoods below POSTs to the
         * same path with a bean.
         */
        @GET("collection/")
        fun getCollectStatus(@Header("Authorization") token: String = ZssConfig.TOKEN,
                             @Query("item_id") itemId: String):
                Observable<HttpResponseModel<CollectionModel>>

        @POST("collection/")
        fun collectGoods(@Header("Authorization") token: String = ZssConfig.TOKEN,
                         @Body bean: CollectingBean): Observable<HttpResponseModel<CollectionModel>>

        @GET("collection/")
        fun getMyCollection(@Header("Authorization") token: String = ZssConfig.TOKEN,
                            @Query("page_num") pageNum: Int): Observable<HttpResponseModel<MyCollectionModel>>

        /**
         * Carries no Authorization header, and the reply data is kept as Any.
         */
        @Headers("Content-Type:application/json")
        @POST("verify_code/")
        fun getVerifyCode(@Body bean: GetVerifyCodeBean): Observable<HttpResponseModel<Any>>

        @Headers("Content-Type:application/json")
        @POST("change_mobile/")
        fun changeMobile(@Header("Authorization") token: String = ZssConfig.TOKEN,
                         @Body bean: ChangeMobileBean): Observable<HttpResponseModel<ChangeMobileModel>>


        /**
         * Has no explicit Content-Type header, but the Gson converter still writes the bean as a
         * JSON body.
         */
        @POST("one_key_login/")
        fun oneKeyLogin(@Body bean: OneKeyLoginBean): Observable<HttpResponseModel<Any>>

        /**
         * {type} is filled into the path, so a type of "abc" posts to abc_login/.
         */
        @Headers("Content-Type:application/json")
        @POST("{type}_login/")
        fun thirdPartyLogin(@Path("type") type: String,
                            @Body bean: ThirdPartyLoginBean): Observable<HttpResponseModel<LoginModel>>

        /**
         * Posts to mobile_login_bind/ without a token and parses the reply as UserInfoModel rather
         * than LoginModel.
         */
        @POST("mobile_login_bind/")
        fun oneKeyBind(@Body bean: OneKeyBindBean): Observable<HttpResponseModel<UserInfoModel>>

        /**
         * Password or code login with no token; the LoginModel reply is the same type that
         * thirdPartyLogin returns.
         */
        @Headers("Content-Type:application/json")
        @POST("login/")
        fun login(@Body bean: LoginBean): Observable<HttpResponseModel<LoginModel>>

        // 检测更新 URL
        @GET("app/")
        fun checkUpdate(@Header("appid") appId: Int,
                        @Header("channelname") channelName: String): Observable<HttpResponseModel<UpdateInfoModel>>

        // 第三方绑定账号
        @POST("bind_{type}/")
        fun thirdPartyBind(@Path("type") type: String, @Header("Authorization") token: String, @Body bean: ThirdPartyLoginBean): Observable<HttpResponseModel<ThirdPartyBindModel>>

        // 第三方绑定
        @POST("{type}_login_bind/")
        fun thirdPartyBindLogin(@Path("type") type: String, @Body bean: ThirdPartyBindLoginBean): Observable<HttpResponseModel<LoginModel>>


        @GET("keyword/")
        @Headers("Content-Type:application/json")
        fun getSearchingKeyWord(): Observable<HttpResponseModel<GetKeyWordModel>>

        /**
         * share_type is an Int, sent as a plain query value.
         */
        @GET("share_manage/")
        fun getExtensionData(@Query("share_type") share_type: Int): Observable<HttpResponseModel<ShareExstentionModel>>

        /**
         * Pages with the key page, unlike the page_num that the goods and collection lists use.
         */
        @GET("cash_withdrawal/")
        fun getWithdrawRecord(@Header("Authorization") token: String = ZssConfig.TOKEN, @Query("page") page: Int): Observable<HttpResponseModel<GetWithdrawRecordModel>>

        /**
         * The fixed app=1 query stays part of the path, and Retrofit adds no other query; the map
         * is written as a JSON object, and the reply data stays a loose map.
         */
        @Headers("Content-Type:application/json")
        @POST("check_pay_res/?app=1")
        fun checkPayStatus(@Header("Authorization") token: String = ZssConfig.TOKEN, @Body params: Map<String, String>): Observable<HttpResponseModel<HashMap<String, Any>>>

        /**
         * Parsed with HttpResponseModel2, not HttpResponseModel like the other list calls.
         */
        @GET("favorites/")
        fun getFavorites(@Header("Authorization") token: String = ZssConfig.TOKEN, @Query("page_num") pageNum: Int): Observable<HttpResponseModel2<List<MallItemsModel>>>

        /**
         * A null commission rate leaves the parameter out, so only the Authorization header
         * carries data.
         */
        @GET("tlj_goods/")
        fun getTLJGoods(@Header("Authorization") token: String = ZssConfig.TOKEN, @Query("commission_rate") commissionRate: Int?): Observable<HttpResponseModel<List<TaoLiJinModel>>>

        @GET("mt_activity/")
        fun getMetTuanActivity(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<MTActivityModel>>

        @GET("theme/")
        fun getCommunityTheme(): Observable<HttpResponseModel<List<CommunityThemeModel>>>

        /**
         * Each nullable filter is dropped from the query when it is null, so a call with only
         * pageNum sends just page_num.
         */
        @GET("theme_material/")
        fun getCommunityThemeMaterial(
            @Query("type") type: Int?,
            @Query("page_num") pageNum: Int,
            @Query("theme_id") themeId: Int?,
            @Query("commission_rate") commissionRate: Int?
        ): Observable<HttpResponseModel<CommunityThemeMaterialModel>>

        /**
         * The relation_id query defaults to the login token value, not to a separate id.
         */
        @GET("tbk_activity_info/")
        fun getElmActivity(@Query("relation_id") relation_id: String = ZssConfig.TOKEN): Observable<HttpResponseModel<ElmActivityModel>>

        @GET("pdd_category/")
        fun getPDDCategories(): Observable<HttpResponseModel<ArrayList<TabCategoriesModel>>>

        /**
         * The PDD item list is paged by page_num and filtered by material_id, which is always
         * sent.
         */
        @GET("pdd_items/")
        fun getPDDCategoryItems(@Query("page_num") pageNum: Int, @Query("material_id") materialId: String, @Query("commission_rate") commissionRate: Int?): Observable<HttpResponseModel<List<MallItemsModel>>>

        /**
         * Shares the pdd_items/ path with the category and search calls and filters by range_name
         * instead of material_id.
         */
        @GET("pdd_items/")
        fun getPDDCouponItems(@Query("page_num") page_num: Int, @Query("commission_rate") commission_rate: Int?, @Query("range_name") range_name: String): Observable<HttpResponseModel<List<MallItemsModel>>>

        /**
         * All three queries are nullable, so nulls for every argument give a bare request to
         * pdd_top_goods/.
         */
        @GET("pdd_top_goods/")
        fun getPDDTopGoods(@Query("commission_rate") commissionRate: Int?, @Query("page_num") pageNum: Int?, @Query("page_size") pageSize: Int?): Observable<HttpResponseModel<List<MallItemsModel>>>

        /**
         * Search on the shared pdd_items/ path; q and sort are always sent, and the commission
         * rate is sent only when it is not null.
         */
        @GET("pdd_items/")
        fun searchPDDItems(@Query("q") q: String, @Query("page_num") page_num: Int, @Query("sort") sort: String, @Query("commission_rate") commission_rate: Int?): Observable<HttpResponseModel<List<MallItemsModel>>>

        /**
         * The PDD short link needs the token and returns ShareUrlPDDModel.
         */
        @POST("pdd_commons/")
        fun getPDDShortUrl(@Header("Authorization") token: String = ZssConfig.TOKEN, @Body bean: ShortUrlPDDBean): Observable<HttpResponseModel<ShareUrlPDDModel>>

        /**
         * Returns a list, even though a single item_id is asked for.
         */
        @GET("pdd_items_details/")
        fun getPDDItemDetails(@Query("item_id") item_id: String): Observable<HttpResponseModel<List<MallItemsModel>>>

        // jd
        @GET("jd_category/")
        fun getJDCategories(): Observable<HttpResponseModel<ArrayList<TabCategoriesModel>>>

        /**
         * The category argument goes out under the key cid1.
         */
        @GET("jd_items/")
        fun getJDCategoryItems(@Query("page_num") pageNum: Int, @Query("cid1") cid: String): Observable<HttpResponseModel<List<MallItemsModel>>>

        /**
         * Same nullable trio as getPDDTopGoods; all nulls send no query at all.
         */
        @GET("jd_jing_fen/")
        fun getJDTopGoods(@Query("commission_rate") commissionRate: Int?, @Query("page_num") pageNum: Int?, @Query("page_size") pageSize: Int?): Observable<HttpResponseModel<List<MallItemsModel>>>

        /**
         * Unlike the PDD search, this sends no commission_rate.
         */
        @GET("jd_items/")
        fun searchJDItems(@Query("q") keyword: String, @Query("sort") sort: String, @Query("page_num") pageNum: Int): Observable<HttpResponseModel<List<MallItemsModel>>>

        /**
         * Mirrors getPDDShortUrl with the JD bean and reply types.
         */
        @POST("jd_commons/")
        fun getJDShortUrl(@Header("Authorization") token: String = ZssConfig.TOKEN, @Body bean: ShortUrlJDBean): Observable<HttpResponseModel<ShareUrlJDModel>>

        @GET("jd_items/")
        fun getJDItemDetails(@Query("item_id") itemId: String): Observable<HttpResponseModel<List<MallItemsModel>>>

        /**
         * types is dropped when it is null, but tk_status and order_type are always sent, even as
         * empty strings.
         */
        @GET("order/")
        fun getMyOrder(
            @Header("Authorization") token: String = ZssConfig.TOKEN,
            @Query("types") types: Int?,
            @Query("tk_status") tkStatus: String,
            @Query("order_type") orderType: String
        ): Observable<HttpResponseModel<MyOrderModel>>

        /**
         * The token has no default here, so the caller must pass it; share=1 is fixed in the path.
         */
        @Headers("Content-Type:application/json")
        @POST("sign_in/?share=1")
        fun getSignInLotteries(@Header("Authorization") token: String): Observable<HttpResponseModel<Any>>

        /**
         * Both arguments go out under the same key, name. Retrofit adds one name pair for each
         * argument that is not null, so none are sent when both are null and two are sent when
         * both are set.
         */
        @GET("tasks/")
        fun finishTask(@Header("Authorization") token: String = ZssConfig.TOKEN, @Query("name") task: String? = null, @Query("name") taskType: String? = null): Observable<HttpResponseModel<Any>>

        @GET
        fun getAccessToken(@Url url: String = "https://api.weixin.qq.com/sns/oauth2/access_token",
                           @Query("appid") appid: String,
                           @Query("secret") secret: String,
                           @Query("code") code: String,
                           @Query("grant_type") grant_type: String
        ): Observable<WXTokenModel>

        // 首页：轮播小字等
        @GET("home/")
        fun getHomeData(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<HomeHeadDataModel>>

        // 首页右上角红包（每小时一次）
        @POST("home_right_rewards/")
        fun getHomeRightRewards(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetHomeRewardsModel>>

        // 节点红包
        @Headers("Content-Type:application/json")
        @POST("node_reward/")
        fun getNodeReward(@Header("Authorization") token: String = ZssConfig.TOKEN,
                          @Body bean: GetNodeRewardBean): Observable<HttpResponseModel<LuckMoneyAccount>>

        // 看资讯、看小视频、看视频资讯、看广告的奖励
        @POST("watch_news_rewards/")
        fun getWatchNewsRewards(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetNewsRewardsModel>>

        /**
         * Shares the GetNewsRewardsModel reply type with the news reward call above.
         */
        @POST("watch_video_rewards/")
        fun getWatchVideoRewards(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetNewsRewardsModel>>

        /**
         * Same shape as the two calls before it: a token-only POST with a GetNewsRewardsModel
         * reply.
         */
        @POST("watch_video_news_rewards/")
        fun getWatchVideoNewsRewards(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetNewsRewardsModel>>

        /**
         * Parses into GetHomeNormalRewardsModel, unlike the three watch calls before it.
         */
        @POST("watch_ad_rewards/")
        fun getWatchAdRewards(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetHomeNormalRewardsModel>>

        // 额外奖励（看完广告后翻倍）
        @Headers("Content-Type:application/json")
        @POST("extra_rewards/")
        fun getExtraRewards(@Header("Authorization") token: String = ZssConfig.TOKEN,
                            @Body bean: GetExtraRewardsBean): Observable<HttpResponseModel<GetExtraRewardsModel>>

        // 签到
        @POST("sign/")
        fun sign(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetNodeRewardModel>>

        /**
         * Same sign/ path as sign, read with GET instead of POST.
         */
        @GET("sign/")
        fun getHistorySignInfo(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetHistorySignInfoModel>>

        // 福利页
        @GET("welfare/")
        fun getWelfareData(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<WelfareModel>>

        /**
         * The first box call replies with the normal reward model; open_box_final below replies
         * with the extra reward model.
         */
        @POST("open_box/")
        fun getWelfareOpenBoxRewards(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetHomeNormalRewardsModel>>

        @POST("open_box_final/")
        fun getWelfareOpenBoxFinalRewards(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetExtraRewardsModel>>

        /**
         * Token-only POST; the reply is GetSevenDayRewardsModel.
         */
        @POST("seven_day_rewards/")
        fun getSevenDayRewards(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetSevenDayRewardsModel>>

        // 金币
        @GET("gold_home/")
        fun getTodaysNum(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetMyEarningHomesModel>>

        /**
         * Pages with page, like the other log and record lists.
         */
        @GET("gold_log/")
        fun getEarningDetails(@Header("Authorization") token: String = ZssConfig.TOKEN, @Query("page") page: Int): Observable<HttpResponseModel<CheckGoldLogModel>>

        /**
         * The exchange request goes as JSON from ExchangeBean, and the reply data stays untyped.
         */
        @Headers("Content-Type:application/json")
        @POST("exchange/")
        fun exchangeMoney(@Header("Authorization") token: String = ZssConfig.TOKEN, @Body bean: ExchangeBean): Observable<HttpResponseModel<Any>>

        // 零钱
        @GET("money_home/")
        fun getMoneyHome(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetMoneyHomeModel>>

        /**
         * Paged money log; page is always sent.
         */
        @GET("money_log/")
        fun checkMoneyLog(@Header("Authorization") token: String = ZssConfig.TOKEN, @Query("page") page: Int): Observable<HttpResponseModel<CheckMoneyLogModel>>

        /**
         * Sends a WithdrawBean as JSON, and the reply data is Any.
         */
        @Headers("Content-Type:application/json")
        @POST("withdraw/")
        fun withdraw(@Header("Authorization") token: String = ZssConfig.TOKEN, @Body bean: WithdrawBean): Observable<HttpResponseModel<Any>>

        // 邀请
        @GET("invitation/")
        fun getMyInvitationData(@Header("Authorization") token: String = ZssConfig.TOKEN): Observable<HttpResponseModel<GetMyInvitationModel>>

        /**
         * Posts the invitation code as JSON with the token.
         */
        @Headers("Content-Type:application/json")
        @POST("invitation_code/")
        fun submitInvitationCode(@Header("Authorization") token: String = ZssConfig.TOKEN, @Body bean: SubmitInvitationCodeBean): Observable<HttpResponseModel<Any>>

    }

    // 资讯接口（完整 URL）
    interface YdRequestService {

        @GET
        fun getChannelList(@Url url: String): Observable<YDChannelListModel>

        /**
         * Posts YDBean as a JSON body to the given address and parses the reply straight into
         * YDResponseBean.
         */
        @POST
        fun getArticalList(@Url url: String, @Body bean: YDBean): Observable<YDResponseBean>
    }

    /**
     * 设置了服务地址（系统属性 zss.server）时，把发往其他主机的请求（代码里写死的淘宝、微信、资讯接口等）
     * 转到该服务，路径和参数不变，原主机名放在 X-Original-Host 头里
     */
    class StandInInterceptor(private val server: HttpUrl) : Interceptor {

        /**
         * Added with addInterceptor, so it runs before the network interceptors, and Stetho and
         * the logger see the rewritten address.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val url = request.url()
            // A request already aimed at the server's host and port passes through unchanged. The
            // port is compared too, so another port on the same host is still moved: with a server
            // on port 8294, a call to that host on port 8296 goes to 8294.
            if (url.host() == server.host() && url.port() == server.port()) {
                return chain.proceed(request)
            }
            // Only the scheme, host and port change; path, query and fragment are copied from the
            // original URL.
            val newUrl = url.newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build()
            // header() replaces any X-Original-Host already on the request instead of adding a
            // second one.
            return chain.proceed(request.newBuilder()
                .url(newUrl)
                .header("X-Original-Host", url.host())
                .build())
        }
    }

    /**
     * Network interceptor that logs each request and response through ZLog, stamps a version
     * header, and reacts to 401 replies.
     */
    class LoggingInterceptor(private val mContext: Context) : Interceptor {

        @SuppressLint("DefaultLocale")
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Start time in nanoseconds; the response log prints (t2 - t1) / 1e6, so 25,000,000 ns
            // is shown as 25.0 milliseconds.
            val t1 = System.nanoTime()
            val contentBuilder = JSONObject()
            // Only POST and PUT bodies are logged; other methods log just the URL and method.
            if ("POST" == request.method() || "PUT" == request.method()) {
                val requestBody = request.body()
                // Form bodies are logged field by field as a JSON object built from the
                // still-encoded values.
                if (requestBody is FormBody) {
                    for (i in 0 until requestBody.size()) {
                        try {
                            contentBuilder.put(requestBody.name(i), requestBody.encodedValue(i))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                    ZLog.d(String.format("NetClient Request %n目标地址　: %s%n连接实例　: %s%n请求参数　: %s%n请求方法　: %s",
                            request.url(), chain.connection(), contentBuilder.toString(), request.method()))
                } else {
                    // Any other body is copied into a scratch buffer and logged as UTF-8 text;
                    // when the body is null, nothing is logged for the request.
                    val requestBuffer = Buffer()
                    if (requestBody != null) {
                        requestBody.writeTo(requestBuffer)
                        ZLog.d(String.format("NetClient Request %n目标地址　: %s%n连接实例　: %s%n请求参数　: %s%n请求方法　: %s", request.url(), chain.connection(), requestBuffer.readUtf8(), request.method()))
                    }
                }
            } else {
                ZLog.d(String.format("NetClient Request %n目标地址　: %s%n请求方法　: %s", request.url(), request.method()))
            }
            // Added here so that every endpoint, including the absolute-URL ones, carries the app
            // version name; addHeader appends even if a version header is already present.
            val newRequest = request.newBuilder()
                .addHeader("version", ZssDeviceHelper.getAppVersionName(mContext))
                .build()
            val response = chain.proceed(newRequest)
            val t2 = System.nanoTime()
            // On a 401 the token is removed from the app config under user.token and from
            // ZssConfig.TOKEN, and the reply still goes back to the caller unchanged. Later calls
            // that rely on the token default then send an empty value.
            if (response.code() == 401) {
                ZLog.e("Authorization failed, clearing token...")
                ZssConfig.getAppConfig(mContext).remove("user.token")
                ZssConfig.TOKEN = ""
            }

            // 复制响应体（最多 1MB）用于打印日志，不消耗原始响应
            val source = response.body()!!.source()
            // request() loads up to 1,048,576 bytes into the source's buffer, or fewer for a
            // shorter body, without consuming them, so the caller can still read the whole body.
            source.request(1024 * 1024.toLong())
            // The clone copies the buffered bytes, so reading the copy leaves the original buffer
            // untouched.
            var buffer = source.buffer().clone()
            // The buffer can hold more than 1 MiB, because the source may read past the requested
            // amount; in that case the copy is cut to exactly 1,048,576 bytes.
            if (buffer.size() > 1024 * 1024) {
                val truncatedBuffer = Buffer()
                truncatedBuffer.write(buffer, 1024 * 1024.toLong())
                // Drains the rest of the clone; the response's own buffer is not touched.
                buffer.skip(buffer.size())
                buffer = truncatedBuffer
            }
            // Wraps the copy with the original content type, so string() decodes it with the
            // charset the server declared.
            val responseBody = ResponseBody.create(
                response.body()!!.contentType(), buffer.size(), buffer
            )
            // string() reads and closes only the copied body.
            ZLog.d(String.format("NetClient Response %n目标地址　: %s%n返回状态　: %s%n返回内容　: %s%n请求耗时　: %s",
                    response.request().url(), response.code(), responseBody.string(), (t2 - t1) / 1e6))
            // Returns the original response, whose source still holds the buffered bytes for the
            // real consumer.
            return response
        }
    }

    companion object {

        /**
         * Fixed absolute addresses; when zss.server is set, StandInInterceptor moves requests to
         * them onto that server with the path and query unchanged.
         */
        const val MallDetailsUrl = "http://h5api.m.taobao.com/h5/mtop.taobao.detail.getdesc/6.0/?data=%7B%22id%22%3A%22****%22%2C%22type%22%3A%220%22%2C%22f%22%3A%22TB1AsvbfnqWBKNjSZFx8qwpLpla%22%7D"
        const val MallSellerDetailsUrl = "https://acs.m.taobao.com/h5/mtop.taobao.detail.getdetail/6.0/?data=%7B%22itemNumId%22%3A%22****%22%7D"
        /**
         * The getter is renamed to requestService so it does not clash with the explicit
         * getRequest() below, which has the same JVM signature. Reading the property before
         * initialize throws UninitializedPropertyAccessException.
         */
        @get:JvmName("requestService")
        lateinit var request: NetClient.RequestService
        /**
         * Private, so it is reached only through getYdRequestService.
         */
        private lateinit var ydRequest: NetClient.YdRequestService

        /** 服务地址的系统属性名，例如 -Dzss.server=http://127.0.0.1:8294 */
        const val SERVER_PROPERTY = "zss.server"

        /**
         * JvmStatic lets Java code call NetClient.getRequest() without going through Companion.
         */
        @JvmStatic
        fun getRequest(): NetClient.RequestService = request

        /**
         * Same lateinit rule as request: this getter fails if initialize has not run.
         */
        @JvmStatic
        fun getYdRequestService(): NetClient.YdRequestService = ydRequest

        /**
         * Reads the property on every call, strips trailing slashes and treats an empty result as
         * unset, so "x//" becomes "x" and "/" alone gives null.
         */
        private fun server(): String? = System.getProperty(SERVER_PROPERTY)?.trimEnd('/')?.takeIf { it.isNotEmpty() }

        @JvmStatic
        fun initialize(context: Context) {
            val clientBuilder = OkHttpClient().newBuilder()
            // HttpUrl.get throws IllegalArgumentException when the property is not a well-formed
            // http or https URL, so initialize fails outright.
            server()?.let { clientBuilder.addInterceptor(StandInInterceptor(HttpUrl.get(it))) }
            // Network interceptors run in the order added: Stetho first, then the logger, which
            // sits closest to the network.
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
            clientBuilder.addNetworkInterceptor(NetClient.LoggingInterceptor(context))//logging
            // callTimeout caps the whole call, retries and redirects included, at 150 s; reads and
            // writes each wait at most 20 s per operation.
            clientBuilder.callTimeout(150, TimeUnit.SECONDS)
            clientBuilder.readTimeout(20L, TimeUnit.SECONDS)
            clientBuilder.writeTimeout(20L, TimeUnit.SECONDS)
            clientBuilder.retryOnConnectionFailure(true)
            // Gson parses every reply and the RxJava adapter turns each method into an Observable;
            // the base URL comes from getDomain.
            val retrofit = Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(NetClient.getDomain())
                .build()
            // Both services come from the same Retrofit, so they share the timeouts and
            // interceptors.
            request = retrofit.create(NetClient.RequestService::class.java)
            ydRequest = retrofit.create(NetClient.YdRequestService::class.java)
        }

        /**
         * zss.server wins when it is set; otherwise the release flag picks one of two fixed hosts.
         * /api/ is always appended, so a server value S gives S/api/.
         */
        fun getDomain(): String =
            "${server() ?: if (ZssConfig.isRelease) "https://api.shop.example" else "http://203.0.113.10:8294"}/api/"

        /**
         * A server value S gives S/webapp; otherwise the release flag chooses between two fixed
         * web addresses.
         */
        fun getWebDomain(): String = server()?.let { "$it/webapp" } ?: if (ZssConfig.isRelease) "https://h5.shop.example/webapp" else "http://203.0.113.10:8296/webapp"

        @JvmStatic
        fun generateRequestBody(requestDataMap: HashMap<String, String>): HashMap<String, RequestBody> {
            val map = HashMap<String, RequestBody>()
            for (key in requestDataMap.keys) {
                // A null value, which a map passed in from Java can hold, becomes an empty body
                // instead of failing.
                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                    if (requestDataMap[key] != null) requestDataMap[key] ?: "" else "")
                // Logs each value at error level behind a fixed prefix before it is stored.
                ZLog.e("ss${requestDataMap[key]}")
                map[key] = requestBody
            }
            return map
        }

    }
}
