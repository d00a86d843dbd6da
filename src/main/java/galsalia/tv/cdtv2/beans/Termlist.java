/*
 * Mutable record for one past episode entry, pairing a name with a tid kept as a String.
 */
package galsalia.tv.cdtv2.beans;

/** 视频点播往期 */
public class Termlist {
	private String name;
	private String tid;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTid() { return tid; }
	public void setTid(String tid) { this.tid = tid; }
}
