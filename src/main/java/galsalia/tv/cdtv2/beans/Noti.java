/*
 * Mutable record for one system notice with four String fields; SysMsgActivity shows name and time
 * for each entry and stores lastid from the first entry of a loaded list.
 */
package galsalia.tv.cdtv2.beans;

/** 最新通知 */
public class Noti {
	private String lastid;
	private String name;
	private String idx;
	private String time;

	public String getLastid() { return lastid; }
	public void setLastid(String lastid) { this.lastid = lastid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getIdx() { return idx; }
	public void setIdx(String idx) { this.idx = idx; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
