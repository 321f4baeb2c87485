/*
 * Holds one expiring ticket read from a JSON object, together with display texts and an attached
 * CoinActivity. parseExpiringTicket needs a numeric endTm and returns null otherwise. It fills
 * only endTm, the display end time, expireFlag, flags, reserve and fid. The remaining texts and
 * the coin activity start as null and change only through their setters.
 */
package cn.zenrevik.show.base.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class ExpiringTicket {
    /**
     * endTm is stored as the parsed number with no unit conversion applied here.
     */
    long fid, endTm;
    String reserve, ruleText, category, linkUrl, detailText, extraText,
            footerText, ticketNote, flags, expireFlag, endTmDisp, subtitle;
    CoinActivity coinActivity;

    public String getEndTmDisp() {
        return endTmDisp;
    }

    public void setEndTmDisp(String endTmDisp) {
        this.endTmDisp = endTmDisp;
    }

    public CoinActivity getCoinActivity() {
        return coinActivity;
    }

    public void setCoinActivity(CoinActivity coinActivity) {
        this.coinActivity = coinActivity;
    }

    public long getEndTm() {
        return endTm;
    }

    public void setEndTm(long endTm) {
        this.endTm = endTm;
    }

    public String getExpireFlag() {
        return expireFlag;
    }

    public void setExpireFlag(String expireFlag) {
        this.expireFlag = expireFlag;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public String getTicketNote() {
        return ticketNote;
    }

    public void setTicketNote(String ticketNote) {
        this.ticketNote = ticketNote;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getRuleText() {
        return ruleText;
    }

    public void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    /**
     * Returns null for an absent or empty endTm, or one that Long.parseLong rejects, such as "abc"
     * or "1.5"; "0" and negative numbers are accepted.
     */
    public static ExpiringTicket parseExpiringTicket(JSONObject joTicket) {
        ExpiringTicket ticket = new ExpiringTicket();

        String endTmStr = joTicket.optString("endTm", "");
        long endTm = 0;
        String endTmDisp = "";
        if (TextUtils.isEmpty(endTmStr)) {
            return null;
        } else {
            try {
                endTm = Long.parseLong(endTmStr);
            } catch (Throwable e) {
                return null;
            }
        }

        // Only the text before the first space survives, so "x y" becomes "x". A missing key gives
        // "", because splitting "" yields a single empty piece. A value starting with a space also
        // becomes "".
        endTmDisp = joTicket.optString("endTmDisp", "");
        if (endTmDisp != null) {
            // keep only the date part
            endTmDisp = endTmDisp.split(" ")[0];
        }

        ticket.setEndTm(endTm);
        ticket.setEndTmDisp(endTmDisp == null ? joTicket.optString("endTmDisp", "") : endTmDisp);
        ticket.setExpireFlag(joTicket.optString("expireFlag", ""));
        ticket.setFlags(joTicket.optString("flags", ""));
        ticket.setReserve(joTicket.optString("reserve", ""));
        // optLong yields 0 when fid is absent or not a number.
        ticket.setFid(joTicket.optLong("fid"));

        return ticket;
    }
}
