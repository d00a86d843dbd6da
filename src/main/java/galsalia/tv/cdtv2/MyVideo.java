/*
 * Plain mutable record for one saved video: nine private fields, each read and written through its
 * own getter and setter with no checks or conversion, so any value set is returned unchanged. The
 * int fields good, idx, type and watch start at 0, and the String fields stay null until a setter
 * runs.
 */
package galsalia.tv.cdtv2;

/** 收藏的视频 */
public class MyVideo {
	private String descmsg;
	private int good;
	private int idx;
	private String image;
	private String name;
	private String time;
	private int type;
	private String url;
	private int watch;

	public String getDescmsg() { return descmsg; }
	public void setDescmsg(String descmsg) { this.descmsg = descmsg; }
	public int getGood() { return good; }
	public void setGood(int good) { this.good = good; }
	public int getIdx() { return idx; }
	public void setIdx(int idx) { this.idx = idx; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public int getWatch() { return watch; }
	public void setWatch(int watch) { this.watch = watch; }
}
