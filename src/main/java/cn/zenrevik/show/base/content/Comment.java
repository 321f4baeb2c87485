/*
 * Holds one comment's id, its writer's nickname and its text. parse fills these from a JSON
 * object.
 */
package cn.zenrevik.show.base.content;

import cn.zenrevik.jx.base.utils.StringUtils;

import org.json.JSONObject;

public class Comment {

    private String commentId;
    private String nickName;
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }


    /**
     * Missing keys give "". The content and the nickname are URL-decoded, while the id is kept
     * as-is. Any exception is swallowed, so fields assigned before the failure keep their new
     * values and the later ones keep their old values.
     */
    public void parse(JSONObject obj) {
        try {
            this.content = StringUtils.decodeUrl(obj.optString("content", ""));
            this.nickName = StringUtils.decodeUrl(obj.optString("nickName", ""));
            this.commentId = obj.optString("commentId", "");
        } catch (Exception e) {

        }
    }
}
