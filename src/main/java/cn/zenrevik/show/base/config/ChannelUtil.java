/*
 * Maps a channel name to a channel id and keeps the current default channel id and key.
 * selectChannels picks the default id/key pair from an app code, and resolveChannel reads that
 * default at call time, so selectChannels must run first for a non-default pair to apply.
 * resolveChannel looks the name up in the built-in channelPairs table, then in a '|'-separated
 * asset file, and falls back to the default id when neither has it. Ids stay strings and are never
 * parsed as numbers.
 */
package cn.zenrevik.show.base.config;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.ui.utils.FileUtils2;

public class ChannelUtil {
    // 渠道id
    private static String channelId = "6500000001";// 渠道号
    private static String channelKey = "6500000001";

    /**
     * Flat list of name/id pairs: each even index holds a name and the next odd index its id. The
     * length must stay even because the lookup reads index i + 1 for every even i. A name listed
     * twice resolves to its first entry since the scan stops at the first match, and one id may
     * serve several names.
     */
    private static String[] channelPairs = new String[]{"kwlive", "6500100000",//渠道名,对应渠道id
            "aliyun", "6500100001",
            "appchina", "6500100002",
            "azsc", "6500100003",
            "baidu", "6500100004",
            "flyme", "6500100005",
            "jfsc", "6500100006",
            "lenovo", "6500100007",
            "letv", "6500100008",
            "m360", "6500100009",
            "m91", "6500100010",
            "mumayi", "6500100011",
            "oppo", "6500100012",
            "pp", "6500100013",
            "qqopen", "6500100014",
            "samsung", "6500100015",
            "smartisan", "6500100016",
            "sogou", "6500100017",
            "vivo", "6500100018",
            "wandoujia", "6500100019",
            "xiaomi", "6500100020",
            "youyi", "6500100021",
            "huawei", "6500100022",
            "kushichang","6500100023",
            "qiqu", "6500100050",
            "bamen", "7000000001",
            "andtoutiao", "7001000001",
            "langtao", "7002000001",
            "quanmeng", "7003000001",
            "lanyu","7004000001",
            "douguo", "7005000001",
            "zhongyi","7006000001",
            "ruixi", "7007000001",
            "ruixi2", "7007000002",
            "andtoutiao2", "7001000002",
            "andtoutiao3", "7001000003",
            "andtoutiao4", "7001000004",
            "andtoutiao5", "7001000005",
            "andtoutiao6", "7001000006",
            "anduc", "7009000001",
            "chuangyiwx", "7008000001",
            "gongxinbu", "7003000001",
            "pawang1", "7010001001",
            "pawang2", "7010001002",
            "baizhu", "7010000001",
            "baizhu1", "7011001001",
            "baizhu2", "7012001001",
            "sutian", "7013002002",
            "sutian1", "7013004004",
            "haixin", "6500100030",
            "jiaoyin", "7015001001",
            "jiaoyin1", "7015001002",
            "jiaoyin2", "7015001003",
            "zhuoyi", "7024001001",
            "zhuoyi1", "7024001002",
            "xmtest", "7610001001",
            "zhuoyi2","7024001003",
            "zhuoyi3","7024001004",
            "jiaoyin3","7015001004",
            "shunwang","7027001001",
            "xinyu","7029001001",
            "umeng","7031001001",
            "yuye","7034001001",
            "dingyue","7036001000",
            "dingyue9","7036001009",
            "jiaoyin4", "7015001005",
            "jiaoyin5", "7015001006",
            "jiaoyin6", "7015001007",
            "jiaoyin7", "7015001008",
            "jiaoyin8", "7015001009",
            "juliang","7037001001",
            "umeng01","7031001002",
            "yuye1","7034001002",
            "dianji","7039001001",
            "hhmt","7040001001",
            "ycmob1","7104001002",
            "ycmob2","7104001003",
            "yingfushiji","7041001001",
            "yingfushiji1","7041001002",
            "bjyiduan","7042001001",
            "yuye2","7034001003",
            "yuye3","7034001004",
            "yuye4","7034001005",
            "xinjinwehua","7043001001",
            "xinjinwehua1","7043001002",
            "xiaoding","7045001001",
            "lingxin","7046001001",
            "lingxin01","7046001002",
            "yike","7047001001",
            "tuosi","7048001001",
            "tuosi1","7048001002",
            "aipu0","7049001001",
            "quanweixianda","7044001001",
            "shuiwen","7050001001",
            "taide","7051001001",
            "shuiwen1","7050001002",
            "xmmusic","7602000000",
            "xianfeng","7052001001",
            "langtao","7002001001",
            "huahang","7016001001",
            "tianjicps","4232001001",
            "shiyu","7017001001",
            "shiyu1","7017001002",
            "kangxun","7018001001",
            "zheyuan","7019001001",
            "yuhang","7020001001",
            "yuhang1","7020001002",
            "qqopen1", "6500200014",
            "yinteyun1","7021001001",
            "yinteyun2","7021001002",
            "yinteyun3","7021001003",
            "quxing1","7022001001",
            "quxing2","7022001002",
            "quxing3","7022001003",
            "zhuota1","7023001001",
            "zhuota2","7023001002",
            "zhuota3","7023001003",
            "umeng02","7031001003",
            "gouwan","7026001001",
            "rongping","7027001001",
            "rongping1","7027001002",
            "haiyu","7028001001",
            "szdazhong","7030001001",
            "yuye5","7034001006",
            "yuye6","7034001007",
            "yuye7","7034001008",
            "yuye8","7034001009",


    };


    //外部渠道名转为对应的渠道号
    public static String resolveChannel(String wdcid) {
        // This local shadows the field; it is both the answer for empty input and the fallback
        // when no table matches.
        String channelId = getChannelId();
        boolean find = false;
        // TextUtils.isEmpty treats null as empty, so null and "" both return the default id
        // without reading either table.
        if (TextUtils.isEmpty(wdcid)) {
            return channelId;
        }
        // Input is trimmed here and entries as they are read, so surrounding spaces on either side
        // never block a match; matching is exact and case-sensitive.
        wdcid = wdcid.trim();
        String channel = channelId;
        try {
            // Steps two at a time over the pairs; for example "kwlive" matches index 0 and yields
            // the id at index 1, "6500100000".
            for (int i = 0, temp = channelPairs.length; i < temp; i += 2) {
                String key = channelPairs[i].trim();
                String value = channelPairs[i + 1].trim();

                if (wdcid.equals(key)) {
                    channel = value;
                    find = true;
                    break;
                }
            }
        } catch (Exception e) {
            // An odd-length table would throw ArrayIndexOutOfBoundsException on its last name; it
            // lands here, find stays false and the asset file is tried next.
            e.printStackTrace();
        }

        if (!find) {
            // The asset is read only on a miss, so the built-in table always takes precedence over
            // the file; a null or empty read leaves the default id as the result.
            byte[] buffer = FileUtils2.readAssetBytes("channels.replenish");
            if (buffer != null && buffer.length > 0) {
                String info = StringUtils.byteToStr(buffer);
                // The file holds name|id|name|id as one string; split takes a regular expression,
                // hence the escaped bar, and the first matching name wins as in the table.
                String[] temps = info.split("\\|");
                for (int i = 0, temp = temps.length; i < temp; i += 2) {
                    String key = temps[i].trim();
                    // A trailing name with no id is ignored: for "a|1|b", b sits at index 2 with
                    // no index 3, so the loop ends without matching b.
                    if (i + 1 >= temp) {
                        break;
                    }
                    String value = temps[i + 1].trim();

                    if (wdcid.equals(key)) {
                        channel = value;
                        break;
                    }
                }
            }
        }
        return channel;
    }

    /**
     * Sets the default id and key together from an app code. The codes handled match those
     * returned by FeatureFlags.getAppType except 401, and any other code, including getAppType's
     * 0, gets the same pair as code 1. For some codes the key differs from the id, so the two
     * getters are not interchangeable.
     */
    public static void selectChannels(int pmId){
        if (1 == pmId) {
            channelId = "6500000001";// 渠道号
            channelKey = "6500000001";
        } else if (301 == pmId) {
            channelId = "7600000000";// 渠道号
            channelKey = "7600000100";
        } else if (501 == pmId) {
            channelId = "7701000000";// 渠道号
            channelKey = "7701000100";
        }else if((801 == pmId)) {
            channelId = "7702000000";// 渠道号
            channelKey = "7702000000";
        }else if ((601 == pmId)) {
            channelId = "6700000000";// 渠道号
            channelKey = "6700000000";
        }else if ((401 == pmId)) {
            channelId = "7224000000";// 渠道号
            channelKey = "7224000000";
        }else {
            channelId = "6500000001";// 渠道号
            channelKey = "6500000001";
        }
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getChannelKey(){
        return channelKey;
    }
}
