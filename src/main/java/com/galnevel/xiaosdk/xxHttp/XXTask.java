/*
 * Builds the request for each SDK backend call: every method fills a string-to-string parameter
 * map, computes the Gson type of the XXExecResult wrapper for its payload, and hands URL, map,
 * type and callback to the supplied XXAsync. Numbers and booleans become decimal or true/false
 * strings through string concatenation. No method waits for or inspects the response; results
 * reach the caller only through the callback. Most calls go through postStringAsync, while the
 * withdrawal and account-info calls use postWeb.
 */
package com.galnevel.xiaosdk.xxHttp;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.galnevel.xiaosdk.XXUserSession;
import com.galnevel.xiaosdk.xxBean.WithdrawalDetailBean;
import com.galnevel.xiaosdk.xxBean.XXAdBean;
import com.galnevel.xiaosdk.xxBean.XXBean;
import com.galnevel.xiaosdk.xxBean.XXUserAdbean;
import com.galnevel.xiaosdk.xxBean.XXUserBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XXTask {
    /**
     * Prefix for every endpoint below; each method appends a relative path such as auth/init. It
     * is a mutable static, so reassigning it changes the target of all later calls.
     */
    public static String _URL = "https://api.game-sdk.example/api/";

    /**
     * 初始化SDK
     * @param xxAsync 参数实列
     * @param resultCallback 数据回调
     */
    public static void xxInitSdk(XXAsync<XXAdBean> xxAsync, XXAsync.ResultCallback<XXAdBean> resultCallback){
        // The anonymous TypeToken subclass keeps the generic argument, so the type passed on is
        // XXExecResult<XXAdBean> rather than a raw XXExecResult, which lets Gson build the nested
        // payload.
        Type type = new TypeToken<XXExecResult<XXAdBean>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        // Init posts no parameters of its own.
        xxAsync.postStringAsync(_URL + "auth/init", map, type, resultCallback);
    }

    /**
     * 账号登录
     * @param xxAsync 参数实列
     * @param otherUserId 开发者侧的用户ID
     * @param resultCallback 数据回调
     */
    public static void xxLogin(XXAsync<XXUserBean> xxAsync, String otherUserId, XXAsync.ResultCallback<XXUserBean> resultCallback){
        Type type = new TypeToken<XXExecResult<XXUserBean>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        map.put("otherUserId",otherUserId);
        // TextUtils.isEmpty is true for both null and zero length, so a missing session token is
        // sent as an empty dxToken; the key is present in every login request.
        if (!TextUtils.isEmpty(XXUserSession.getXxDxToken())){
            map.put("dxToken", XXUserSession.getXxDxToken());
        }else{
            map.put("dxToken", "");
        }
        xxAsync.postStringAsync(_URL + "auth/sdkLogin", map, type, resultCallback);
    }
    /**
     * 提现
     * @param xxAsync 参数实列
     * @param account 提现类型,作为type参数提交
     * @param resultCallback 数据回调
     */
    public static void xxWithdrawal(XXAsync<Object> xxAsync,String amount,String withdrawType,String account, XXAsync.ResultCallback<Object> resultCallback){
        Type type = new TypeToken<XXExecResult<Object>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        // Amount and both types are passed through as given; no validation or formatting of the
        // amount happens here.
        map.put("amount",amount);
        map.put("withdrawType",withdrawType);
        map.put("type",account);
        // Unlike most calls, this one goes through postWeb instead of postStringAsync.
        xxAsync.postWeb(_URL + "userFinance/withdraw", map, type, resultCallback);
    }
    /**
     * 提现账号信息
     * @param xxAsync 参数实列
     * @param resultCallback 数据回调
     */
    public static void xxInfoPerson(XXAsync<Object> xxAsync, XXAsync.ResultCallback<Object> resultCallback){
        Type type = new TypeToken<XXExecResult<Object>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        // Uses postWeb with an empty map, like the withdrawal call.
        xxAsync.postWeb(_URL + "auth/getInfoForDist", map, type, resultCallback);
    }
    /**
     * 通过h5ID发放里程碑广告奖励信息
     * @param xxAsync 参数实列
     * @param resultCallback 数据回调
     */
    public static void getAdd(XXAsync<XXBean > xxAsync, String appId,String mchId, XXAsync.ResultCallback<XXBean > resultCallback){
        Type type = new TypeToken<XXExecResult<XXBean>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        // appId and mchId arrive here already as strings and are sent unchanged, whereas
        // getGameAdd takes them as longs.
        map.put("appId", appId);
        map.put("mchId", mchId);
        xxAsync.postStringAsync(_URL + "userH5gameReward/add", map, type, resultCallback);
    }
    /**
     * 游戏开始接口
     * @param xxAsync 参数实列
     * @param resultCallback 数据回调
     */
    public static void getGameAdd(XXAsync<String> xxAsync, long appId,long mchId, XXAsync.ResultCallback<String> resultCallback){
        Type type = new TypeToken<XXExecResult<String>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        // Concatenation with an empty string renders the long in decimal, e.g. appId 1024 becomes
        // "1024".
        map.put("appId", appId + "");
        map.put("mchId", mchId + "");
        xxAsync.postStringAsync(_URL + "userH5game/add", map, type, resultCallback);
    }


    /**
     * 游戏结束接口
     * @param xxAsync 参数实列
     * @param resultCallback 数据回调
     */
    public static void getGameUpdate(XXAsync<String> xxAsync, long id,long taskId,String advertId, XXAsync.ResultCallback<String> resultCallback){
        Type type = new TypeToken<XXExecResult<String>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        // The id argument is sent under the key rewardId; advertId is already a String and passes
        // through without conversion.
        map.put("rewardId", id + "");
        map.put("taskId", taskId + "");
        map.put("advertId", advertId);
        xxAsync.postStringAsync(_URL + "userH5gameReward/update", map, type, resultCallback);
    }
    //userH5gameReward/doubleReward

    /**
     * 游戏双倍领取接口
     * @param xxAsync 参数实列
     * @param resultCallback 数据回调
     */
    public static void getDoubleReward(XXAsync<String> xxAsync, long id,long taskId,long appId,long mchId, XXAsync.ResultCallback<String> resultCallback){
        Type type = new TypeToken<XXExecResult<String>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        map.put("rewardId", id + "");
        map.put("taskId", taskId + "");
        map.put("appId", appId + "");
        map.put("advertId", mchId + "");
        xxAsync.postStringAsync(_URL + "userH5gameReward/doubleReward", map, type, resultCallback);
    }
    //userH5gameReward/reward

    /**
     * 游戏奖励一倍领取接口
     * @param xxAsync 参数实列
     * @param resultCallback 数据回调
     */
    public static void getRewardOneMoney(XXAsync<String> xxAsync, long id,long taskId, XXAsync.ResultCallback<String> resultCallback){
        Type type = new TypeToken<XXExecResult<String>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        // Only rewardId and taskId are sent, e.g. id 7 and taskId 3 give rewardId "7" and taskId
        // "3".
        map.put("rewardId", id + "");
        map.put("taskId", taskId + "");
        xxAsync.postStringAsync(_URL + "userH5gameReward/reward", map, type, resultCallback);
    }

    /**
     * 游戏任务结算接口
     * @param xxAsync 参数实列
     * @param resultCallback 数据回调
     */
    public static void getGold(XXAsync<String> xxAsync, XXAsync.ResultCallback<String> resultCallback){
        Type type = new TypeToken<XXExecResult<String>>() {}.getType();
        // Declared as HashMap rather than Map but left empty, so the conversion call posts no
        // parameters.
        HashMap<String, String> map = new HashMap<>();
        xxAsync.postStringAsync(_URL + "userFinance/rmbChangeGoldCoin", map, type, resultCallback);
    }
    /**
     * 第三方渠道获取的广告ID接口
     * @param xxAsync 参数实列
     * @param packageName 上报渠道包名对比
     * @param resultCallback 数据回调
     */
    public static void getByType(XXAsync<XXUserAdbean> xxAsync,long appId,long mchId, int postion, int terminalType,String packageName, XXAsync.ResultCallback<XXUserAdbean> resultCallback){
        Type type = new TypeToken<XXExecResult<XXUserAdbean>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId+"");
        map.put("mchId", mchId+"");
        // postion is sent under resource and terminalType under type; for example postion 2 and
        // terminalType 1 yield resource "2" and type "1".
        map.put("resource", postion+"");
        map.put("type", terminalType+"");
        map.put("packageName", packageName);
        xxAsync.postStringAsync(_URL + "advertisingSpace/getByType", map, type, resultCallback);
    }
    /**
     * 上报渠道广告状态
     * @param xxAsync 参数实列
     * @param resultCallback 数据回调
     */
    public static void getUpdateStatus(XXAsync<String> xxAsync,String id,long mchId,  XXAsync.ResultCallback<String> resultCallback){
        // Overload without the reward flag: same endpoint as the version below, but it sends only
        // userAdvertId and status.
        Type type = new TypeToken<XXExecResult<String>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        map.put("userAdvertId", id);
        map.put("status", mchId+"");
        xxAsync.postStringAsync(_URL + "advertisingSpace/updateStatus", map, type, resultCallback);
    }
    /**
     * 上报渠道广告状态及奖励校验结果
     * @param xxAsync 参数实列
     * @param resultCallback 数据回调
     */
    public static void getUpdateStatus(XXAsync<String> xxAsync,String id, long mchId, boolean appId,XXAsync.ResultCallback<String> resultCallback){
        Type type = new TypeToken<XXExecResult<String>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        map.put("userAdvertId", id);
        map.put("status", mchId+"");
        // The boolean becomes "true" or "false" through concatenation.
        map.put("rewardVerify", appId+"");
        xxAsync.postStringAsync(_URL + "advertisingSpace/updateStatus", map, type, resultCallback);
    }
    //userEvent/add

    /**
     * 广告弹窗累计达到一定次数上报此业务接口
     * @param xxAsync 参数实列
     * @param params 上报的参数val参数为次数
     * @param resultCallback 数据回调
     */
    public static void getEventAdd(XXAsync<String> xxAsync,String params, XXAsync.ResultCallback<String> resultCallback){
        Type type = new TypeToken<XXExecResult<String>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null params into the four-character string "null" rather
        // than a null value; a non-null string is unchanged.
        map.put("params", params+"");
        xxAsync.postStringAsync(_URL + "userEvent/add", map, type, resultCallback);
    }
    //gameIntegral/add

    /**
     * 游戏计时接口用于结算
     * @param xxAsync 参数实列
     * @param appId 游戏ID
     * @param integral 游戏结束后的计时
     * @param resultCallback 数据回调
     */
    public static void getGameIntegral(XXAsync<String> xxAsync,long appId, String integral, XXAsync.ResultCallback<String> resultCallback){
        Type type = new TypeToken<XXExecResult<String>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        // integral is already a String, so the concatenation only matters for null, which becomes
        // "null".
        map.put("integral", integral+"");
        map.put("appId", appId+"");
        xxAsync.postStringAsync(_URL + "gameIntegral/add", map, type, resultCallback);
    }

    /**
     * 提现明细列表,每页10条
     * @param xxAsync 参数实列
     * @param page 页码
     * @param resultCallback 数据回调
     */
    public static void getWithdrawalDetails(XXAsync<ArrayList<WithdrawalDetailBean>> xxAsync, int page, XXAsync.ResultCallback<ArrayList<WithdrawalDetailBean>> resultCallback){
        Type type = new TypeToken<XXExecResult<ArrayList<WithdrawalDetailBean>>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        map.put("page", page+"");
        // Page size is fixed at 10 and the caller picks only the page, e.g. page 3 sends page "3"
        // and limit "10".
        map.put("limit", "10");
        xxAsync.postStringAsync(_URL + "userFinance/list", map, type, resultCallback);
    }


    //auth/bindPaymentType
    public static void bindAW(XXAsync<String> xxAsync,int bingType,String alipayName,String alipayAccount,String openId,String account,
                              String nickName,String headimgurl,int sex,String unionid, XXAsync.ResultCallback<String> resultCallback){
        // Binds a payout account: bingType is sent as a decimal string, while the payment-account
        // and profile fields pass through unchanged, so null arguments are stored as null map
        // values.
        Type type = new TypeToken<XXExecResult<String>>() {}.getType();
        Map<String, String> map = new HashMap<>();
        map.put("bingType", bingType+"");
        map.put("alipayName", alipayName);
        map.put("alipayAccount", alipayAccount);
        map.put("openId", openId);
        map.put("account", account);
        map.put("nickName", nickName);
        map.put("headimgurl", headimgurl);
        // 性别为5时按未知处理,提交空值
        if (sex == 5){
            map.put("sex", "");
        }else{
            // Any value other than 5 is sent in decimal, e.g. 1 becomes "1".
            map.put("sex", sex+"");
        }
       map.put("unionid", unionid);
        xxAsync.postStringAsync(_URL + "auth/bindPaymentType", map, type, resultCallback);
    }
}
