/*
 * Declares the HTTP contract between the app and its backend as a Retrofit service interface. Each
 * abstract method pairs an HTTP verb and a relative path with how its arguments are encoded, and
 * Retrofit generates the implementation at runtime. The endpoints cover sign-up and login, profile
 * and region lookups, videos and comments, exercises and statistics, cart, orders, recharge and
 * payment, messages and search. All methods but one return a Call wrapping BaseResponse, whose
 * type argument names the payload parsed from the body; postExcerciseFeedbackRx returns an RxJava
 * Observable instead. The interface holds no state beyond two base-address constants, and nothing
 * here enforces an order of calls.
 */
package com.valrira.quickestmiddlecomposition.net;

import io.reactivex.Observable;

import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.AdsData;
import com.valrira.quickestmiddlecomposition.bean.AliPayBean;
import com.valrira.quickestmiddlecomposition.bean.AliPayInfoBean;
import com.valrira.quickestmiddlecomposition.bean.AppShareBean;
import com.valrira.quickestmiddlecomposition.bean.AreaBean;
import com.valrira.quickestmiddlecomposition.bean.ChapterNameBean;
import com.valrira.quickestmiddlecomposition.bean.CheckVersionData;
import com.valrira.quickestmiddlecomposition.bean.CityBean;
import com.valrira.quickestmiddlecomposition.bean.CsrfTokenBean;
import com.valrira.quickestmiddlecomposition.bean.DiscussReplyBean;
import com.valrira.quickestmiddlecomposition.bean.ExcersizeResultBean;
import com.valrira.quickestmiddlecomposition.bean.ExerciseBean;
import com.valrira.quickestmiddlecomposition.bean.FeedbackBean;
import com.valrira.quickestmiddlecomposition.bean.HotSearchBean;
import com.valrira.quickestmiddlecomposition.bean.ImageUploadData;
import com.valrira.quickestmiddlecomposition.bean.KeywordSearchBean;
import com.valrira.quickestmiddlecomposition.bean.LastVideoSeeData;
import com.valrira.quickestmiddlecomposition.bean.LoginResponseBean;
import com.valrira.quickestmiddlecomposition.bean.LookQuestionBean;
import com.valrira.quickestmiddlecomposition.bean.LotteryListBean;
import com.valrira.quickestmiddlecomposition.bean.LotteryResultBean;
import com.valrira.quickestmiddlecomposition.bean.MessageBean;
import com.valrira.quickestmiddlecomposition.bean.ModuleDoQuestionBean;
import com.valrira.quickestmiddlecomposition.bean.ModuleQuestionInfoBean;
import com.valrira.quickestmiddlecomposition.bean.MyChapterBean;
import com.valrira.quickestmiddlecomposition.bean.MyQuestionSubjectData;
import com.valrira.quickestmiddlecomposition.bean.OndemadVideoBean;
import com.valrira.quickestmiddlecomposition.bean.OnlineExcerciseData;
import com.valrira.quickestmiddlecomposition.bean.OrderBean;
import com.valrira.quickestmiddlecomposition.bean.OrderInfoBean;
import com.valrira.quickestmiddlecomposition.bean.PackageDetailBean;
import com.valrira.quickestmiddlecomposition.bean.PersonalBean;
import com.valrira.quickestmiddlecomposition.bean.PersonalDetailBean;
import com.valrira.quickestmiddlecomposition.bean.ProviceBean;
import com.valrira.quickestmiddlecomposition.bean.QuestionBean;
import com.valrira.quickestmiddlecomposition.bean.QuestionHistoryCountBean;
import com.valrira.quickestmiddlecomposition.bean.RecharHistoryBean;
import com.valrira.quickestmiddlecomposition.bean.RechargeBean;
import com.valrira.quickestmiddlecomposition.bean.RechargeOrderData;
import com.valrira.quickestmiddlecomposition.bean.RefundDetailBean;
import com.valrira.quickestmiddlecomposition.bean.RegisterBean;
import com.valrira.quickestmiddlecomposition.bean.SchoolBean;
import com.valrira.quickestmiddlecomposition.bean.ShopCarAddData;
import com.valrira.quickestmiddlecomposition.bean.ShoppingCartBean;
import com.valrira.quickestmiddlecomposition.bean.SubjectData;
import com.valrira.quickestmiddlecomposition.bean.SubmitAnswerData;
import com.valrira.quickestmiddlecomposition.bean.SubmitOrderBean;
import com.valrira.quickestmiddlecomposition.bean.SuperRemindBean;
import com.valrira.quickestmiddlecomposition.bean.VerifyToken;
import com.valrira.quickestmiddlecomposition.bean.VideoCommentBeanNew;
import com.valrira.quickestmiddlecomposition.bean.VideoDetailBean;
import com.valrira.quickestmiddlecomposition.bean.VideoHistoryData;
import com.valrira.quickestmiddlecomposition.bean.VideoInfoBean;
import com.valrira.quickestmiddlecomposition.bean.VideoLearnInfoBean;
import com.valrira.quickestmiddlecomposition.bean.VideoRankBean;
import com.valrira.quickestmiddlecomposition.bean.VideoWatchTimeBean;
import com.valrira.quickestmiddlecomposition.bean.WXPayBean;
import com.valrira.quickestmiddlecomposition.bean.WxPayInfoBean;

import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIService {

    /**
     * Interface fields are implicitly public static final, and this String is a compile-time
     * constant, so callers get it inlined and must be recompiled when it changes. The trailing
     * slash keeps it a valid Retrofit base URL. No endpoint path here starts with a slash, so each
     * is resolved relative to whichever base URL the Retrofit builder receives and lands under
     * that host's root. For example, auth/login is appended as-is, and district/area/{proviceId}
     * called with proviceId 3 becomes district/area/3 after the host.
     */
    String MAIN_ADDRESS = "https://api.sample-school.example/";
    /**
     * Debug counterpart of MAIN_ADDRESS with the same trailing-slash shape, so every relative path
     * below resolves the same way against either host. The interface itself never picks between
     * the two constants. Whichever string is handed to the Retrofit builder decides which backend
     * every call in this interface reaches. A Retrofit instance keeps one base URL for its
     * lifetime, so switching hosts means building a new instance and a new proxy from it.
     */
    String MAIN_ADDRESS_DEBUG = "https://api.dev.sample-school.example/";

    //更新版本
    @GET("mobile/index/subject_app_version")
    Call<BaseResponse<CheckVersionData>> getVersion(@Query("sid") int subjectId, @Query("from") String from, @Query("user_device") int userDevice);

    //注册
    @FormUrlEncoded
    @POST("auth/reg")
    Call<BaseResponse> postReg(@Field("phone") String phone,
                               @Field("password") String password,
                               @Field("code") String code,
                               @Field("from") String from,
                               @Field("user_from") String user,
                               @Field("inviteid") String inviteid,
                               @Field("channel_name") String channel,
                               @Field("user_device") int userDevice);

    //注册
    @FormUrlEncoded
    @POST("auth/reg")
    Call<BaseResponse<RegisterBean>> postReg(@Field("phone") String phone,
                                             @Field("password") String password,
                                             @Field("code") String code,
                                             @Field("from") String from,
                                             @Field("user_from") String user,
                                             @Field("inviteid") String inviteid,
                                             @Field("access_token") String accessToken,
                                             @Field("openid") String openId,
                                             @Field("driver") String driver,
                                             @Field("channel_name") String channel,
                                             @Field("user_device") int userDevice);

    //用户名登录
    @FormUrlEncoded
    @POST("auth/login")
    Call<BaseResponse<LoginResponseBean>> postUserNameLogin(@Field("from") String from,
                                                            @Field("type") String type,
                                                            @Field("username") String userName,
                                                            @Field("password") String password,
                                                            @Field("access_token") String accessToken,
                                                            @Field("openid") String openId,
                                                            @Field("driver") String driver
    );

    //验证token登陆
    @FormUrlEncoded
    @POST("auth/login")
    Call<BaseResponse<LoginResponseBean>> postWithTokenLogin(@Field("from") String from,
                                                             @Field("type") String type,
                                                             @Field("token") String token
    );

    //发送短信验证码
    @FormUrlEncoded
    @POST("auth/sms_code/reg")
    Call<BaseResponse> postSMSCode(@Field("phone") String phoneNum);

    //校验短信验证码
    @FormUrlEncoded
    @POST("sms/verify")
    Call<BaseResponse> postSMSVerify(@Field("phone") String phoneNum,
                                     @Field("code") String code,
                                     @Field("type") String type);


    //发送短信验证码(修改密码)
    @FormUrlEncoded
    @POST("auth/sms_code/forgot")
    Call<BaseResponse> postSMSCodeFindPSW(@Field("phone") String phoneNum);

    //修改密码
    @FormUrlEncoded
    @POST("auth/change_pass")
    Call<BaseResponse> postChangePassWord(@Field("phone") String phone,
                                          @Field("code") String code,
                                          @Field("newpass") String psw,
                                          @Field("newpass2") String psw2);


    //获取首页学科数据
    @GET("mobile/index/subject_data")
    Call<BaseResponse<SubjectData>> getSubjectData(@Query("sid") int subjectId,@Query("version") int version,@Query("grade") int grade);

    //获取课程章节详情
    @GET("chapter/video")
    Call<BaseResponse<VideoDetailBean>> getVideoDeatailData(@Query("cid") String chapterId,@Query("vid") String videoId);

    //获取视频信息
    @GET("video/info")
    Call<BaseResponse<VideoInfoBean>> getVideoInfoData(@Query("vid") String videoId);

    //视频播放完毕
    @FormUrlEncoded
    @POST("chapter/player_end")
    Call<BaseResponse> postPlayEnd(@Field("video_id") String videoId,@Field("position") String startPosition,@Field("start_time") String startTime,@Field("play_length") int playLength);

    //获取推送消息
    @GET("message/index_app")
    Call<BaseResponse<MessageBean>> getMessageData(@Query("sid") int subjectId);

    //获取订单消息
    @GET("message/get_order_messages")
    Call<BaseResponse<List<MessageBean.OrderMessageBean>>> getOrderMessagesData(@Query("page") int page);

    //获取视频排行
    @GET("chapter/video_rank")
    Call<BaseResponse<VideoRankBean>> getVideoRankData(@Query("video_id") String videoId,@Query("page") int page);

    //点赞
    @FormUrlEncoded
    @POST("video/like")
    Call<BaseResponse> postVideoLike(@Field("video_id") String videoId);

    //评论或者评论+打分
    @FormUrlEncoded
    @POST("video/add_comment")
    Call<BaseResponse> submitVideoComment(@Field("vid") int videoId,@Field("content") String content);

    //获取视频评论
    @GET("video/get_comment")
    Call<BaseResponse<VideoCommentBeanNew>> getVideoCommentData(@Query("vid") int videoId, @Query("ishot") int ishot,
                                                           @Query("page") int page, @Query("page_size") int page_size);

    //点赞评论
    @GET("video/comment_like")
    Call<BaseResponse> commitCommentLike(@Query("id") int commentId, @Query("isreply") int isReply);
    //评论评分：
    @GET("chapter/star")
    Call<BaseResponse> commitCourseEvaluation(@Query("cid") int chapterId, @Query("star") int score);

    //上报设备信息
    @FormUrlEncoded
    @POST("index/device_report")
    Call<BaseResponse> commitDeviceInfo(@Field("client_type") String client_type,
                                        @Field("device_id") String device_id,
                                        @Field("device_name") String device_name,
                                        @Field("app_market") String app_market,
                                        @Field("version") String version,
                                        @Field("packname") String packname,
                                        @Field("idfa") String idfa,
                                        @Field("installed_time") String installed_time);

    //分享记录
    @FormUrlEncoded
    @POST("mobile/index/share_log")
    Call<BaseResponse> postShareLog(@Field("action") String action,
                                    @Field("share_type") int shareType);

    //最近学习接口
    @GET("mobile/index/last_see")
    Call<BaseResponse<LastVideoSeeData>> getLastVideoSee();


    //未登录时验证登陆token
    @GET("token/refresh")
    Call<BaseResponse<RefreshTokenData>>getRefreshToken();

    //获取验证码，三方登陆绑定手机号码时使用
    @FormUrlEncoded
    @POST("auth/sms_code/change_new")
    Call<BaseResponse> postSMS(@Field("phone") String phoneNum);

    //获取个人信息
    @GET("profile")
    Call<BaseResponse<PersonalBean>> getPersonal();

    //获取个人详细信息
    @GET("profile/detail")
    Call<BaseResponse<PersonalDetailBean>> getPersonalDetail();

    //上传图片
    @Multipart
    @POST("mobile/setting/image_upload")
    Call<BaseResponse<ImageUploadData>> postImageUpload(@Part("type") int type, @PartMap Map<String, RequestBody> params);

    //修改密码
    @FormUrlEncoded
    @POST("profile/change_pass")
    Call<BaseResponse> postResetPasword(@Field("old_password") String pswOld,
                                        @Field("new_password") String pswNew,
                                        @Field("new_password2") String pswNew2);

    //修改头像
    @FormUrlEncoded
    @POST("profile/avatar")
    Call<BaseResponse> postProfileAvatar(@Field("type") String type,
                                         @Field("data") String data);

    //修改个人信息
    @FormUrlEncoded
    @POST("profile/update")
    Call<BaseResponse> postUpdateProfile(@Field("value") String value,
                                         @Field("type") String type);

    //获取省份
    @GET("district/province")
    Call<BaseResponse<Map<String, ProviceBean>>> getProviceInfo();

    //获取地级市
    @GET("district/area/{proviceId}")
    Call<BaseResponse<Map<String, CityBean>>> getCityInfo(@Path("proviceId") int proviceId);

    //获取区级市
    @GET("district/city/{cityId}")
    Call<BaseResponse<Map<String, AreaBean>>> getDistrictInfo(@Path("cityId") int cityId);

    //获取学校信息
    @GET("school")
    Call<BaseResponse<List<SchoolBean>>> getSchoolInfo(@Query("region") String region,
                                                       @Query("grade") int grade);

    //提交用户反馈
    @FormUrlEncoded
    @POST("feedback")
    Call<BaseResponse> postSubmitFeedActivity(@Field("content") String content,
                                              @Field("submit_type") String submit_type,
                                              @Field("images") String images);

    //获取反馈信息
    @GET("feedback/my")
    Call<BaseResponse<FeedbackBean>> getFeedback(@Query("page") int page,
                                                 @Query("page_size") int page_size);

    //绑定手机号
    @FormUrlEncoded
    @POST("profile/phone")
    Call<BaseResponse> postUpdatePhone(@Field("old_phone") String oldPhone,
                                       @Field("new_phone") String newPhone,
                                       @Field("new_code") String newCode);

    //绑定邮箱
    @FormUrlEncoded
    @POST("profile/email")
    Call<BaseResponse> postEmail(@Field("password") String password,
                                 @Field("new_email") String newEmail);

    //绑定微信或qq
    @FormUrlEncoded
    @POST("auth/user_bind")
    Call<BaseResponse> postUserBind(@Field("from") String from,
                                    @Field("access_token") String accessToken,
                                    @Field("openid") String openId,
                                    @Field("driver") String driver);

    //解除微信或qq绑定
    @FormUrlEncoded
    @POST("profile/unbind")
    Call<BaseResponse> postUnbind(@Field("type") String type);

    //验证token
    @GET("token/verify")
    Call<BaseResponse<VerifyToken>> getVerifyToken();

    //绑定手机号码
    @GET("profile/bind_phone")
    Call<BaseResponse> bindPhone();

    //绑定邮箱
    @FormUrlEncoded
    @POST("profile/bind_email")
    Call<BaseResponse> postBindEmail(@Field("email") String email);

    //获取充值信息
    @GET("charge")
    Call<BaseResponse<RechargeBean>> getRechargeInfo();

    //提交充值订单(充值界面)
    @FormUrlEncoded
    @POST("charge/order_submit")
    Call<BaseResponse<RechargeOrderData>> postRechargeOrder(@Field("amount") int amount,
                                                            @Field("payport") String payport,
                                                            @Field("bank") String bank,
                                                            @Field("price") int price);

    // 获取充值记录
    @GET("charge/log")
    Call<BaseResponse<RecharHistoryBean>> getRecharHistoryInfo(@Query("page") int page, @Query("page_size") int pageSize, @Query("date_type") String date_type);

    // 微信app支付
    @GET("pay")
    Call<BaseResponse<WXPayBean>> getWeChatPayInfo(@Query("orderid") String orderId, @Query("type") String type, @Query("payport") String payport, @Query("trade_type") String trade_type);

    // 阿里app支付
    @GET("pay")
    Call<BaseResponse<AliPayBean>> getPayInfo(@Query("orderid") String orderId, @Query("type") String type, @Query("payport") String payport,@Query("device") String device);

    // 阿里app支付
    @GET("pay")
    Call<BaseResponse<AliPayInfoBean>> getAliPayInfo(@Query("orderid") String orderId, @Query("type") String type, @Query("payport") String payport, @Query("device") String device);

    // 微信app支付
    @GET("pay")
    Call<BaseResponse<WxPayInfoBean>> getWxPayInfo(@Query("orderid") String orderId, @Query("type") String type, @Query("payport") String payport, @Query("trade_type") String trade_type);

    /**
     * Fetches advertising entries and sends no query values. The type argument is a List of the
     * nested AdsData.DataBean, so the response's data is parsed straight into a list of those
     * entries rather than into an AdsData object. Callers iterate that list directly, and should
     * treat an empty list as a successful call with nothing to show, not as an error.
     */
    @GET("message/get_ads")
    Call<BaseResponse<List<AdsData.DataBean>>> getAdsData();

    // 获取视频随堂练的题目
    @GET("questions/get_video_questions")
    Call<BaseResponse<ExerciseBean>> getVideoQuestion(@Query("video_id") int videoId, @Query("qid") int qid, @Query("review") int review);

    // 提交视频随堂练的答案
    @FormUrlEncoded
    @POST("questions/submit_answer")
    Call<BaseResponse<SubmitAnswerData>> postSubmitAnswer(@Field("id") int qid, @Field("answer") String answer, @Field("timelen") int time);

    // 购物车添加商品
    @FormUrlEncoded
    @POST("buy/cart_add")
    Call<BaseResponse<ShopCarAddData>> postAddShopCar(@Field("id") String id, @Field("is_package") int is_package);

    //获取购物车列表
    @GET("buy/cart_show")
    Call<BaseResponse<ShoppingCartBean>> getShoppingCart();

    //购物车删除
    @FormUrlEncoded
    @POST("buy/cart_del")
    Call<BaseResponse<ShoppingCartBean>> postCartDel(@Field("chapters") String chapters,@Field("packages") String packages);

    //创建订单
    @FormUrlEncoded
    @POST("buy/submit_order")
    Call<BaseResponse<SubmitOrderBean>> postSubmitOrder(@Field("chapters") String chapterIds,@Field("packages") String packageIds,@Field("video") String videoCouponId);

    //获取订单信息
    @GET("buy/order_info")
    Call<BaseResponse<OrderInfoBean>> getOrderInfo(@Query("order_id") String orderId);

    //支付课程订单
    @FormUrlEncoded
    @POST("buy/affirm_pay")
    Call<BaseResponse> postPayOrder(@Field("order_id") String orderId,
                                    @Field("is_coin") int is_coin,
                                    @Field("user_ticket_id") String user_ticket_id);

    /**
     * Loads the on-demand video list from video/order. The request carries no parameters at all,
     * so nothing in this declaration scopes or filters it. Unlike getVideoHistory, getFeedback or
     * getOrder, it sends no page or page_size, so the client never asks for a particular slice.
     * Whatever list the server returns arrives as a plain List of OndemadVideoBean in a single
     * response.
     */
    @GET("video/order")
    Call<BaseResponse<List<OndemadVideoBean>>> getOndemandVideoListData();


    //获取历史做题记录
    @GET("question/history_count")
    Call<BaseResponse<List<QuestionHistoryCountBean>>> getQuestionHistoryCount(@Query("subject_id") int subjectId);

    //获取题目列表
    @GET("questions/lst")
    Call<BaseResponse<List<MyQuestionSubjectData>>> getQuestionSubejects();

    //获取题目信息
    @GET("questions")
    Call<BaseResponse<QuestionBean>> getQuestion(@Query("qid") int qid);

    //获取新的在线随堂练、真题，模拟题题目信息
    @GET("question/get")
    Call<BaseResponse<OnlineExcerciseData>> getQuestion(@Query("video_id") String videoId);

    //提交答案
    @FormUrlEncoded
    @POST("question/post")
    Call<BaseResponse<SubmitAnswerData>> postAnswer(@Field("id") String id,
                                                    @Field("answer") String answer,
                                                    @Field("timelen") String timeLength);

    //跳过题目
    @FormUrlEncoded
    @POST("question/skip")
    Call<BaseResponse> postSkipQuestion(@Field("id") String id);


    //获取（随堂练，真题，竞赛）历史或做题反馈信息
    @GET("question/look")
    Call<BaseResponse<LookQuestionBean>> getLookQuestionData(@Query("subject_id") int subjectId,
                                                             @Query("time_pattern") String time_pattern,
                                                             @Query("istrue") int istrue,
                                                             @Query("cid") int cid,
                                                             @Query("page") int page,
                                                             @Query("page_size") int pageSize);

    //获取做题结果
    @GET("question/stats")
    Call<BaseResponse<ExcersizeResultBean>> getExcersizeResult(@Query("video_id") int videoId);

    //抽奖
    @GET("question/lottery")
    Call<BaseResponse<LotteryListBean>> getLotteryListData(@Query("video_id") String videoId);

    /**
     * Companion to getLotteryListData. Both send the video id as a String under the same video_id
     * query key. That method reads from question/lottery into a LotteryListBean, while this one
     * reads from question/getlottery into a LotteryResultBean. getVideoQuestion and
     * getExcersizeResult take the same video_id key as an int, so a caller holding a numeric id
     * must convert it here. For example, 42 becomes "42", and every one of these methods then
     * encodes video_id=42 in the URL.
     */
    @GET("question/getlottery")
    Call<BaseResponse<LotteryResultBean>> getLotteryResultData(@Query("video_id") String videoId);

    //随堂练反馈
    @FormUrlEncoded
    @POST("feedback")
    Call<BaseResponse> postExcerciseFeedback(@Field("object_id") int object_id,
                                             @Field("type") int type,
                                             @Field("submit_type") int submit_type,
                                             @Field("content") String content);

    //随堂练反馈
    @FormUrlEncoded
    @POST("feedback")
    Observable<BaseResponse> postExcerciseFeedbackRx(@Field("object_id") int object_id,
                                                     @Field("type") int type,
                                                     @Field("submit_type") int submit_type,
                                                     @Field("content") String content);

    // 添加消息已经读接口
    @FormUrlEncoded
    @POST("message/set_readed")
    Call<BaseResponse> postMarkMessageReaded(@Field("id") String message_id);

    // 添加消息已经删除接口
    @FormUrlEncoded
    @POST("message/delete")
    Call<BaseResponse> postDeleteMessage(@Field("id") String message_id);

    //添加超人提醒接口
    @GET("message/get_superman_remind_by_subject")
    Call<BaseResponse<List<SuperRemindBean>>> getSuperRemindListData(@Query("sid") int subjectId, @Query("page") int page);

    //获取订单列表
    @GET("mobile/order")
    Call<BaseResponse<List<OrderBean>>> getOrder(@Query("page") int page,@Query("type") int type);

    //删除订单
    @FormUrlEncoded
    @POST("mobile/order/delete")
    Call<BaseResponse> postDeleteOrder(@Field("id") String orderId);

    //取消未支付订单
    @FormUrlEncoded
    @POST("mobile/order/cancel")
    Call<BaseResponse> postCancelOrder(@Field("id") String orderId);
    //申请退款
    @FormUrlEncoded
    @POST("mobile/order/refund")
    Call<BaseResponse> postRefund(@Field("reason") String reason,@Field("id") String id);

    //获取退款详情
    @GET("mobile/order/refund_detail")
    Call<BaseResponse<RefundDetailBean>> getRefundDetailData(@Query("id") String orderId);

    //取消退款申请
    @FormUrlEncoded
    @POST("mobile/order/cancel_refund")
    Call<BaseResponse> postCancelRefundOrder(@Field("id") String orderId);

    //再次购买
    @FormUrlEncoded
    @POST("mobile/order/re_submit")
    Call<BaseResponse> postNewlyBuy(@Field("order_id") int orderId);

    //获取视频观看历史记录
    @GET("myChapter/subject_video_history")
    Call<BaseResponse<List<VideoHistoryData>>> getVideoHistory(@Query("sid") int subjectId,
                                                               @Query("page") int page);

    //获取（课程，套餐）接口
    @GET("myChapter/my")
    Call<BaseResponse<MyChapterBean>> getMyChapter(@Query("subject_id") int subjectId,
                                                   @Query("module") int module,
                                                   @Query("from") String source);

    //获取套餐详情
    @GET("package/new_detail")
    Call<BaseResponse<PackageDetailBean>> getPackageDetailInfo(@Query("id") String packageId);

    //我的课程扩展
    //获取随堂练正确错误分布
    @GET("analyze/subject_question/distribution")
    Call<BaseResponse<ModuleQuestionInfoBean>> getModuleQuestionInfoData(@Query("sid") int subjectId, @Query("pattern") String pattern);

    //获取随堂练做题次数分布
    @GET("analyze/subject_question/times")
    Call<BaseResponse<ModuleDoQuestionBean>> getModuleDoQuestionData(@Query("sid") int subjectId, @Query("pattern") String pattern);

    //获取随堂练观看视频信息
    @GET("analyze/subject_video/distribution")
    Call<BaseResponse<VideoLearnInfoBean>> getVideoLearnInfoData(@Query("sid") int subjectId, @Query("pattern") String pattern);

    //获取视频观看时长统计分布
    @GET("analyze/subject_video/times")
    Call<BaseResponse<VideoWatchTimeBean>> getVideoWatchTimeData(@Query("sid") int subjectId, @Query("pattern") String pattern);

    /**
     * Requests share data from mobile/index/app_share with no parameters and parses the payload as
     * AppShareBean. It only reads. Recording a share is a separate request, postShareLog, which
     * posts an action string and an int share_type to mobile/index/share_log. Fetching share
     * content and logging a share therefore never happen in the same call, and neither method
     * depends on the other's result.
     */
    @GET("mobile/index/app_share")
    Call<BaseResponse<AppShareBean>> getAppShareCode();

    //关键词搜索
    @GET("mobile/index/subject_search")
    Call<BaseResponse<KeywordSearchBean>> getKeywordSearchData(@Query("sid") int subjectId, @Query("keyword") String keyword);

    //热门搜索
    @GET("mobile/index/subject_hot_search")
    Call<BaseResponse<HotSearchBean>> getHotSearchData(@Query("sid") int subjectId);

    //获取章节名称
    @GET("package/get_chapter_names")
    Call<BaseResponse<List<ChapterNameBean>>> getChapterName(@Query("id") String id);

    /**
     * Fetches a CSRF token from token/csrf as a CsrfTokenBean, with no parameters. No method in
     * this interface declares that token as a field, query or path value. Any use of it therefore
     * happens outside these method signatures, and changing how it is sent does not require
     * touching the declarations here.
     */
    @GET("token/csrf")
    Call<BaseResponse<CsrfTokenBean>> getCsrfToken();

    /**
     * Pages through replies: id, page and page_size are all sent as query values, following the
     * same paging pattern as getVideoCommentData. A call with id 7, page 2 and page_size 10
     * produces id=7&page=2&page_size=10 in the URL. The two reply-posting methods below use the
     * same id parameter name as a form field. They return a single DiscussReplyBean.DataBean, the
     * nested type declared inside this method's payload class, so a posted reply and the list
     * loaded here share model classes.
     */
    @GET("video/get_reply")
    Call<BaseResponse<DiscussReplyBean>> getDiscussReplyData(@Query("id") int id, @Query("page") int page, @Query("page_size") int pageSize);

    //回复父评论
    @FormUrlEncoded
    @POST("video/add_comment_reply")
    Call<BaseResponse<DiscussReplyBean.DataBean>> replyParentComment(@Field("id") int id, @Field("content") String content);

    //回复父评论二级评论
    @FormUrlEncoded
    @POST("video/add_reply")
    Call<BaseResponse<DiscussReplyBean.DataBean>> replyParentSubComment(@Field("id") int id, @Field("content") String content);
}
