/*
 * Mutable record for the result of a draw or scratch-card claim, kept in 23 fields behind plain
 * getters and setters that do no checks. The two flags are primitive booleans, several counts and
 * codes are ints, and the rest are Strings, some grouped by an a, b or c suffix or as numbered
 * image URLs.
 */
package galsalia.tv.cdtv2.beans;

/** 摇奖及刮刮卡领奖结果 */
public class Prize {
	/**
	 * sign and result are primitive booleans, so they are never null and read false until set;
	 * their accessors are named getSign and getResult rather than isSign and isResult.
	 */
	private boolean sign;
	private boolean result;
	/**
	 * pcount, awards and allawards are ints defaulting to 0, unlike the String fields of the same
	 * names in IsAward.
	 */
	private int pcount;
	private int awards;
	private int allawards;
	private String seqid;
	private int tid;
	/**
	 * awardflag is text while awardtype beside it is an int, so the two are compared in different
	 * ways.
	 */
	private String awardflag;
	private int awardtype;
	private String title;
	/**
	 * keya, keyb and keyc are three independent Strings; nothing here keeps them consistent with
	 * one another.
	 */
	private String keya;
	private String keyb;
	private String keyc;
	private int righto;
	/**
	 * The message fields come as two sets, tmsga with dmsga and tmsgb with dmsgb, each stored
	 * exactly as set.
	 */
	private String tmsga;
	private String dmsga;
	private String tmsgb;
	private String dmsgb;
	private String imgurl;
	private String imgurl1;
	private String imgurl2;
	private String giftname;
	private String sharemsg;

	public boolean getSign() { return sign; }
	public void setSign(boolean sign) { this.sign = sign; }
	public boolean getResult() { return result; }
	public void setResult(boolean result) { this.result = result; }
	public int getPcount() { return pcount; }
	public void setPcount(int pcount) { this.pcount = pcount; }
	public int getAwards() { return awards; }
	public void setAwards(int awards) { this.awards = awards; }
	public int getAllawards() { return allawards; }
	public void setAllawards(int allawards) { this.allawards = allawards; }
	public String getSeqid() { return seqid; }
	public void setSeqid(String seqid) { this.seqid = seqid; }
	public int getTid() { return tid; }
	public void setTid(int tid) { this.tid = tid; }
	public String getAwardflag() { return awardflag; }
	public void setAwardflag(String awardflag) { this.awardflag = awardflag; }
	public int getAwardtype() { return awardtype; }
	public void setAwardtype(int awardtype) { this.awardtype = awardtype; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getKeya() { return keya; }
	public void setKeya(String keya) { this.keya = keya; }
	public String getKeyb() { return keyb; }
	public void setKeyb(String keyb) { this.keyb = keyb; }
	public String getKeyc() { return keyc; }
	public void setKeyc(String keyc) { this.keyc = keyc; }
	public int getRighto() { return righto; }
	public void setRighto(int righto) { this.righto = righto; }
	public String getTmsga() { return tmsga; }
	public void setTmsga(String tmsga) { this.tmsga = tmsga; }
	public String getDmsga() { return dmsga; }
	public void setDmsga(String dmsga) { this.dmsga = dmsga; }
	public String getTmsgb() { return tmsgb; }
	public void setTmsgb(String tmsgb) { this.tmsgb = tmsgb; }
	public String getDmsgb() { return dmsgb; }
	public void setDmsgb(String dmsgb) { this.dmsgb = dmsgb; }
	public String getImgurl() { return imgurl; }
	public void setImgurl(String imgurl) { this.imgurl = imgurl; }
	public String getImgurl1() { return imgurl1; }
	public void setImgurl1(String imgurl1) { this.imgurl1 = imgurl1; }
	public String getImgurl2() { return imgurl2; }
	public void setImgurl2(String imgurl2) { this.imgurl2 = imgurl2; }
	public String getGiftname() { return giftname; }
	public void setGiftname(String giftname) { this.giftname = giftname; }
	public String getSharemsg() { return sharemsg; }
	public void setSharemsg(String sharemsg) { this.sharemsg = sharemsg; }
}
