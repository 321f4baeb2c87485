/*
 * Serializable room entry (room id and cover picture) that NMKuwoLive turns into LiveRoom items.
 */
package cn.zenrevik.show;

import java.io.Serializable;

public class KuwoSinger implements Serializable {
    public Long rid;//房间号
    public String pic;//房间封面(图)
}
