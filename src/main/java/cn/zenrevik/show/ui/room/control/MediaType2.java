/*
 * Two media kinds, each giving its string code: video returns "1" and audio returns "2".
 */
package cn.zenrevik.show.ui.room.control;

/**
 * 类型
 * 
 * 
 * 
 */
public enum MediaType2 {
	video {
		@Override
		public String getValue() {
			return "1";
		}
	},
	audio {
		@Override
		public String getValue() {
			return "2";
		}
	};

	abstract public String getValue();

};
