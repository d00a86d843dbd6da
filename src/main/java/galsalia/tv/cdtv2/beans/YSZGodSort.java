/*
 * Mutable record for one entry of the shaking-contest ranking; uid is a primitive int defaulting
 * to 0, while img_url, k, name, num, rate, vnum and vtime are Strings that stay null until set.
 */
package galsalia.tv.cdtv2.beans;

/** 摇神争霸排名 */
public class YSZGodSort {
	private String img_url;
	private String k;
	private String name;
	/**
	 * num, rate and vnum are kept as text, so ordering entries by them needs parsing, because
	 * string order puts "10" before "9".
	 */
	private String num;
	private String rate;
	private int uid;
	private String vnum;
	private String vtime;

	public String getImg_url() { return img_url; }
	public void setImg_url(String img_url) { this.img_url = img_url; }
	public String getK() { return k; }
	public void setK(String k) { this.k = k; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getNum() { return num; }
	public void setNum(String num) { this.num = num; }
	public String getRate() { return rate; }
	public void setRate(String rate) { this.rate = rate; }
	public int getUid() { return uid; }
	public void setUid(int uid) { this.uid = uid; }
	public String getVnum() { return vnum; }
	public void setVnum(String vnum) { this.vnum = vnum; }
	public String getVtime() { return vtime; }
	public void setVtime(String vtime) { this.vtime = vtime; }
}
