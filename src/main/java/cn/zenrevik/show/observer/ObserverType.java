/*
 * Lists each observer category and the observer class it expects through getObserverClass.
 * attachMessage hands that class to ErrorReporter.checkType together with the observer being
 * attached. A constant's ordinal is the key for ObserverManager.observersByType and the
 * hostOrdinal in MessageNestTracker frames, so declaration order is what binds a category to its
 * list. Each constant supplies its class in its own body, overriding the abstract method at the
 * end.
 */
package cn.zenrevik.show.observer;

import cn.zenrevik.show.KwLiveCallbackListener;
import cn.zenrevik.show.callback.AnchorCallback;
import cn.zenrevik.show.callback.AppObserver;
import cn.zenrevik.show.callback.AttachCallback;
import cn.zenrevik.show.callback.ChatCallback;
import cn.zenrevik.show.callback.ClipCallback;
import cn.zenrevik.show.callback.DataCallback;
import cn.zenrevik.show.callback.DoneCallback;
import cn.zenrevik.show.callback.EntryCallback;
import cn.zenrevik.show.callback.FansCallback;
import cn.zenrevik.show.callback.FeedCallback;
import cn.zenrevik.show.callback.FileCallback;
import cn.zenrevik.show.callback.GiftCallback;
import cn.zenrevik.show.callback.GiftPanelCallback;
import cn.zenrevik.show.callback.ImageCallback;
import cn.zenrevik.show.callback.ItemCallback;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.callback.JsonArrayCallback;
import cn.zenrevik.show.callback.JsonCallback;
import cn.zenrevik.show.callback.LevelCallback;
import cn.zenrevik.show.callback.LifecycleCallback;
import cn.zenrevik.show.callback.LifecycleCallback2;
import cn.zenrevik.show.callback.ListCallback;
import cn.zenrevik.show.callback.ListLoadCallback;
import cn.zenrevik.show.callback.ListResultCallback;
import cn.zenrevik.show.callback.LiveCallback;
import cn.zenrevik.show.callback.MediaCallback;
import cn.zenrevik.show.callback.MessageCallback;
import cn.zenrevik.show.callback.PagedCallback;
import cn.zenrevik.show.callback.PanelCallback;
import cn.zenrevik.show.callback.PlaybackCallback;
import cn.zenrevik.show.callback.PlayerCallback;
import cn.zenrevik.show.callback.PlayerCallback2;
import cn.zenrevik.show.callback.PositionCallback;
import cn.zenrevik.show.callback.ProfileCallback;
import cn.zenrevik.show.callback.RankCallback;
import cn.zenrevik.show.callback.RefreshCallback;
import cn.zenrevik.show.callback.ResultCallback;
import cn.zenrevik.show.callback.RoomCallback;
import cn.zenrevik.show.callback.RoomListCallback;
import cn.zenrevik.show.callback.SeatCallback;
import cn.zenrevik.show.callback.SelectionCallback;
import cn.zenrevik.show.callback.ShareCallback;
import cn.zenrevik.show.callback.ShowRoomCallback;
import cn.zenrevik.show.callback.ShowRoomView;
import cn.zenrevik.show.callback.ShowStatusCallback;
import cn.zenrevik.show.callback.StateCallback;
import cn.zenrevik.show.callback.StringCallback;
import cn.zenrevik.show.callback.SubjectListCallback;
import cn.zenrevik.show.callback.SwitchCallback;
import cn.zenrevik.show.callback.ToggleCallback;
import cn.zenrevik.show.callback.ToggleCallback2;
import cn.zenrevik.show.callback.VideoCallback;
import cn.zenrevik.show.callback.VolumeCallback;

/**
 * Ordinals run from 0 here to 55 at OBSERVER_NAVIGATION. Inserting or reordering constants changes
 * the ordinal of every later one, and with it the list that constant is stored under.
 */
public enum ObserverType {
    /**
     * Ordinal 0 returns null, so it names no observer class; attaching under it passes null to
     * checkType.
     */
    OBSERVER_ID_RESERVE {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return null;
        }
    },
    /**
     * AppObserver is the only class returned by more than one constant: this one at ordinal 1 and
     * OBSERVER_MV_APP at ordinal 2.
     */
    OBSERVER_APP {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return AppObserver.class;
        }
    },

    /**
     * Because this ordinal differs from OBSERVER_APP's, the same AppObserver instance can be
     * attached under both. The duplicate check in attachMessage only looks inside one type's list.
     */
    OBSERVER_MV_APP {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return AppObserver.class;
        }
    },
    /**
     * Ordinal 3; observers attached as OBSERVER_FOLLOW are checked against the class returned
     * here.
     */
    OBSERVER_FOLLOW {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return RoomListCallback.class;
        }
    },
    OBSERVER_USERINFO {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return ShowRoomView.class;
        }
    },
    /**
     * Ordinal 5. attachMessage(OBSERVER_ROOM, obs, host) looks up list 5, adds obs, and records
     * (OBSERVER_ROOM, obs) under host. It then calls incrementRefs(5), which raises count on each
     * active frame with hostOrdinal 5.
     */
    OBSERVER_ROOM {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return RoomCallback.class;
        }
    },
    OBSERVER_CHAT_MGR {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return JsonCallback.class;
        }
    },

    OBSERVER_ROOM_INPUT_EVENT {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return ItemListCallback.class;
        }
    },

    OBSERVER_SELECT_SONG {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return ResultCallback.class;
        }
    },
    OBSERVER_ONLINELIST {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return ShowRoomCallback.class;
        }
    },
    OBSERVER_RANK {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return PagedCallback.class;
        }
    },

    OBSERVER_LOGSENDER {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return ShareCallback.class;
        }
    },

    OBSERVER_APPLY_SINGER {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return ChatCallback.class;
        }
    },

    /**
     * Ordinal 13 names GiftCallback, a separate class from the GiftPanelCallback of OBSERVER_SIGN
     * at ordinal 28.
     */
    OBSERVER_BIG_GIFT {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return GiftCallback.class;
        }
    },

    OBSERVER_LIVERECORD {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return VideoCallback.class;
        }
    },

    /**
     * Ordinal 15 expects PlayerCallback2, while OBSERVER_PLAYBACK at ordinal 25 expects
     * PlayerCallback; these are distinct declared classes.
     */
    OBSERVER_LIVEPLAY {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return PlayerCallback2.class;
        }
    },
    OBSERVER_LIVEPLAYSECOND {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return StateCallback.class;
        }
    },

    OBSERVER_LIVE_DESTROY {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return RefreshCallback.class;
        }
    },

    OBSERVER_SHARE {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return SelectionCallback.class;
        }
    },

    OBSERVER_LYRIC {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return FileCallback.class;
        }
    },

    OBSERVER_PLAYMUSIC {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return PanelCallback.class;
        }
    },

    OBSERVER_SEARCHSONG {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return ClipCallback.class;
        }
    },

    /**
     * Ordinal 22 names LifecycleCallback, a different class from the LifecycleCallback2 of
     * OBSERVER_FOLLOW_TURE_MUSIC at ordinal 52.
     */
    OBSERVER_PHONESTATE {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return LifecycleCallback.class;
        }
    },

    OBSERVER_CONF {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return SwitchCallback.class;
        }
    },

    OBSERVER_MVCACHE {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return MediaCallback.class;
        }
    },

    OBSERVER_PLAYBACK {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return PlayerCallback.class;
        }
    },

    OBSERVER_MV {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return LevelCallback.class;
        }
    },

    OBSERVER_USERPIC {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return ImageCallback.class;
        }
    },
    /**
     * 签名
     */
    OBSERVER_SIGN {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return GiftPanelCallback.class;
        }
    },
    OBSERVER_LIVE_GAME {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return JsonArrayCallback.class;
        }
    },
    OBSERVER_COFFEE {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return ProfileCallback.class;
        }
    },
    /**
     * From ordinal 31 through OBSERVER_COMMUNITY_SHORTVIDEO, the overrides keep the package access
     * of the abstract method instead of widening it to public. Either way, callers reach the
     * method through ObserverType, where it is package-private.
     */
    OBSERVER_GLGIFT {
        @Override
        Class<? extends Observer2> getObserverClass() {
            return ToggleCallback2.class;
        }
    },
    /**
     * 短视频
     */
    OBSERVER_SHORTVIDEO {
        @Override
        Class<? extends Observer2> getObserverClass() {
            return StringCallback.class;
        }
    },
    /**
     * 音乐下载
     */
    OBSERVER_MUSCIDOWNLOAD {
        // Ordinal 33 names ListCallback. ListLoadCallback (OBSERVER_NEARBY, 51) and
        // ListResultCallback (OBSERVER_SINGERRECOMMEND, 41) are separate classes.
        @Override
        Class<? extends Observer2> getObserverClass() {
            return ListCallback.class;
        }
    },
    /**
     * 音乐列表刷新
     */
    OBSERVER_MUSCILISTREFRESH {
        @Override
        Class<? extends Observer2> getObserverClass() {
            return PositionCallback.class;
        }
    },
    /**
     * 支付成功提示
     */
    OBSERVER_PAYSUCCESS {
        // Ordinal 35 uses ToggleCallback, distinct from the ToggleCallback2 that OBSERVER_GLGIFT
        // at ordinal 31 declares.
        @Override
        Class<? extends Observer2> getObserverClass() {
            return ToggleCallback.class;
        }
    },

    /**
     * 贴纸下载
     */
    OBSERVER_STICKERDOWN {
        @Override
        Class<? extends Observer2> getObserverClass() {
            return EntryCallback.class;
        }
    },
    /**
     * 伴奏下载
     */
    OBSERVER_ACCOMPANYDOWNLOAD {
        @Override
        Class<? extends Observer2> getObserverClass() {
            return ItemCallback.class;
        }
    },
    /**
     * js交互
     */
    OBSERVER_JAVASCRIPT {
        @Override
        Class<? extends Observer2> getObserverClass() {
            return LiveCallback.class;
        }
    },
    /**
     * 音频作品
     */
    OBSERVER_AUDIO {
        @Override
        Class<? extends Observer2> getObserverClass() {
            return SeatCallback.class;
        }
    },

    /**
     * 音频主页
     */
    OBSERVER_AUDIOMAIN {
        @Override
        Class<? extends Observer2> getObserverClass() {
            return RankCallback.class;
        }
    },

    /**
     * 音乐人推荐
     */
    OBSERVER_SINGERRECOMMEND {
        @Override
        Class<? extends Observer2> getObserverClass() {
            return ListResultCallback.class;
        }
    },
    OBSERVER_COMMUNITY {
        @Override
        Class<? extends Observer2> getObserverClass() {
            return FansCallback.class;
        }
    },
    /**
     * Ordinal 43, the last override with package access.
     */
    OBSERVER_COMMUNITY_SHORTVIDEO {
        @Override
        Class<? extends Observer2> getObserverClass() {
            return AnchorCallback.class;
        }
    },
    /**
     * Overrides are declared public again from here to the end of the list.
     */
    OBSERVER_SHORTVIDEOPLAY {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return AttachCallback.class;
        }
    },

    /**
     * 聊天-分享页回调
     */
    OBSERVER_CHAT_ROW_SHARE {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return DoneCallback.class;
        }
    },

    OBSERVER_VOICE2TEXT {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return ShowStatusCallback.class;
        }
    },

    /**
     * Ordinal 47. KwLiveCallbackListener is the only declared class imported from the
     * cn.zenrevik.show package rather than its callback subpackage.
     */
    OBSERVER_SDK {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return KwLiveCallbackListener.class;
        }
    },
    /**
     * Ordinal 48 returns VolumeCallback, while DataCallback belongs to OBSERVER_PRI_CHAT at
     * ordinal 54.
     */
    OBSERVER_DATA {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return VolumeCallback.class;
        }
    },
    OBSERVER_SQUARE {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return FeedCallback.class;
        }
    },
    OBSERVER_FAMILY {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return MessageCallback.class;
        }
    },

    OBSERVER_NEARBY {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return ListLoadCallback.class;
        }
    },

    OBSERVER_FOLLOW_TURE_MUSIC {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return LifecycleCallback2.class;
        }
    },

    OBSERVER_TRUE_VOICE {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return SubjectListCallback.class;
        }
    },

    OBSERVER_PRI_CHAT {
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return DataCallback.class;
        }
    },
    /**
     * 导航 回显
     */
    OBSERVER_NAVIGATION {
        // Ordinal 55, the highest. A constant added after this one gets 56 and leaves every
        // existing ordinal untouched.
        @Override
        public Class<? extends Observer2> getObserverClass() {
            return PlaybackCallback.class;
        }
    },
    /**
     * The semicolon ends the constant list; it is required because the enum goes on to declare a
     * method.
     */
    ;

    /**
     * Being abstract, it makes a constant without its own body a compile error. Its package access
     * means code outside cn.zenrevik.show.observer cannot call it.
     */
    abstract Class<? extends Observer2> getObserverClass();
}
