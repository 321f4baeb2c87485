/*
 * Holds one coin offer read from a JSON object, with every field kept as received text except the
 * numeric id, coin and update time. parseCoinActivity builds instances: it checks coin first, then
 * copies the string fields and parses id. It returns null instead of a partly filled object
 * whenever a numeric field fails its check. Fields it does not read (remark, extraInfo,
 * updateTime) stay null or 0 until their setters are called.
 */
package cn.zenrevik.show.base.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class CoinActivity {
    /**
     * The parser passes "" as the fallback for every key it reads, so after parsing these are
     * empty rather than null. The exceptions are remark and extraInfo, which it never sets.
     */
    String actId, attr, discount, condType, condValue, dueTime, isNew, name, newType,
            probConsume, probConsumeDesc, ratio, reserve, richLevel, showType,
            tips, type, typeDesc, vipLevel, remark, weight, extraInfo;
    /**
     * After parseCoinActivity, coin is never negative, and id is 0 when the JSON has no id key.
     */
    int id, coin;
    /**
     * parseCoinActivity does not fill this, so it stays 0 unless setUpdateTime is called.
     */
    long updateTime;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getCondType() {
        return condType;
    }

    public void setCondType(String condType) {
        this.condType = condType;
    }

    public String getCondValue() {
        return condValue;
    }

    public void setCondValue(String condValue) {
        this.condValue = condValue;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewType() {
        return newType;
    }

    public void setNewType(String newType) {
        this.newType = newType;
    }

    public String getProbConsume() {
        return probConsume;
    }

    public void setProbConsume(String probConsume) {
        this.probConsume = probConsume;
    }

    public String getProbConsumeDesc() {
        return probConsumeDesc;
    }

    public void setProbConsumeDesc(String probConsumeDesc) {
        this.probConsumeDesc = probConsumeDesc;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(String richLevel) {
        this.richLevel = richLevel;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns null when the coin is absent or empty, when parseInt rejects it, or when it is
     * negative. For example "12" gives 12 and "0" is accepted, while "-3" and "1.5" give null. A
     * JSON number is read through optString, so 12 and "12" behave alike.
     */
    public static CoinActivity parseCoinActivity(JSONObject joCoin) {
        CoinActivity coinActivity = new CoinActivity();

        String coin = joCoin.optString("coin", "");
        int coinNum = 0;
        if (TextUtils.isEmpty(coin)) {
            return null;
        } else {
            try {
                coinNum = Integer.parseInt(coin);
            } catch (Throwable e) {
                return null;
            }

            if (coinNum < 0) {
                return null;
            }
        }

        coinActivity.setActId(joCoin.optString("actid", ""));
        coinActivity.setAttr(joCoin.optString("attr", ""));
        coinActivity.setCoin(coinNum);
        coinActivity.setCondType(joCoin.optString("condtype", ""));
        coinActivity.setCondValue(joCoin.optString("condvalue", ""));
        coinActivity.setDiscount(joCoin.optString("discount", ""));
        coinActivity.setDueTime(joCoin.optString("duetime", ""));
        // The id fallback is the text "0", so a missing id becomes 0. An id that is present but
        // not an integer, such as "7a", discards the whole offer even though coin was valid.
        int id = 0;
        try {
            id = Integer.parseInt(joCoin.optString("id", "0"));
        } catch (Throwable e) {
            return null;
        }
        coinActivity.setId(id);
        coinActivity.setIsNew(joCoin.optString("isNew", ""));
        coinActivity.setName(joCoin.optString("name", ""));
        coinActivity.setNewType(joCoin.optString("newtype", ""));
        coinActivity.setProbConsume(joCoin.optString("probConsume", ""));
        // Keys are matched case-sensitively, so "isNew", "richLevel", "typeDesc" and
        // "probConsume_Desc" keep their exact mixed spelling while most other keys are lower case.
        coinActivity.setProbConsumeDesc(joCoin.optString("probConsume_Desc", ""));
        coinActivity.setRatio(joCoin.optString("ratio", ""));
        coinActivity.setReserve(joCoin.optString("reserve", ""));
        coinActivity.setRichLevel(joCoin.optString("richLevel", ""));
        coinActivity.setShowType(joCoin.optString("showtype", ""));
        coinActivity.setTips(joCoin.optString("tips", ""));
        coinActivity.setType(joCoin.optString("type", ""));
        coinActivity.setTypeDesc(joCoin.optString("typeDesc", ""));
        coinActivity.setVipLevel(joCoin.optString("vipLevel", ""));
        coinActivity.setWeight(joCoin.optString("weight", ""));

        // Tips whose text is exactly "null" are reset to "", so they read the same as absent tips;
        // no other field gets this treatment. getTips cannot be null here because optString was
        // given a "" fallback.
        if(coinActivity.getTips().equals("null")){
            coinActivity.setTips("");
        }
        return coinActivity;
    }
}
