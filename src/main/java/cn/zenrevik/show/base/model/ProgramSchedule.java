/*
 * Holds one scheduled programme and its host, with every value kept as a string, plus a boolean
 * selection flag. Nothing is parsed here; values are stored exactly as given to the setters.
 */
package cn.zenrevik.show.base.model;

public class ProgramSchedule {
	
	private String id;
	private String name;
	private String rid;
	private String pic;
	private String gid;
	//开始时间
	private String star;
	//结束时间
	private String end;
	private String tag;
	//主播城市
	private String location;
	//主播昵称
	private String host;
	//主播ID
	private String hostId;
	//主播头像
	private String hostPic;
	//主播名称
	private String hostName;
	//主播房间号
	private String hostRid;
	private String hostGid;
	
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostRid() {
		return hostRid;
	}
	public void setHostRid(String hostRid) {
		this.hostRid = hostRid;
	}
	/**
	 * Defaults to false, changes only through setSelected and is left out of toString.
	 */
	private boolean selected = false;
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}	
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getHostId() {
		return hostId;
	}
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
	public String getHostPic() {
		return hostPic;
	}
	public void setHostPic(String hostPic) {
		this.hostPic = hostPic;
	}
	public String getHostGid() {
		return hostGid;
	}
	public void setHostGid(String hostGid) {
		this.hostGid = hostGid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Prints only id, name, rid, pic, gid, star and end; tag, selected and every host field are
	 * omitted. Null fields print as null, e.g. id:7 name:null rid:null and so on.
	 */
	@Override
	public String toString() {
		return "id:" + id + " name:" + name + " rid:" + rid + " pic:" + pic
				+ " gid:" + gid + " star:" + star + " end:" + end;
	}
}
