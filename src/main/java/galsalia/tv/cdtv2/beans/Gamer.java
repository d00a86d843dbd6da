/*
 * Mutable record for one opponent player in the shaking contest, holding fields only, behind plain
 * getters and setters. uid and coin are primitive ints that default to 0, while bimage, image,
 * name, seqid and w are Strings that stay null until set.
 */
package galsalia.tv.cdtv2.beans;

/** 摇神争霸对手玩家 */
public class Gamer {
	private String bimage;
	private int coin;
	private String image;
	private String name;
	private String seqid;
	private int uid;
	private String w;

	public String getBimage() { return bimage; }
	public void setBimage(String bimage) { this.bimage = bimage; }
	public int getCoin() { return coin; }
	public void setCoin(int coin) { this.coin = coin; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSeqid() { return seqid; }
	public void setSeqid(String seqid) { this.seqid = seqid; }
	public int getUid() { return uid; }
	public void setUid(int uid) { this.uid = uid; }
	public String getW() { return w; }
	public void setW(String w) { this.w = w; }
}
