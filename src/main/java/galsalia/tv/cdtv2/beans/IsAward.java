/*
 * Mutable record for a scratch-card win check, with all eight fields held as Strings behind plain
 * getters and setters.
 */
package galsalia.tv.cdtv2.beans;

/** 刮刮卡是否中奖 */
public class IsAward {
	/**
	 * result and pcount are Strings here, whereas Prize holds fields of the same names as boolean
	 * and int, so moving values between the two types needs explicit parsing.
	 */
	private String result;
	private String pcount;
	private String awards;
	private String allawards;
	private String s;
	private String seqid;
	private String msg;
	private String alertmsg;

	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
	public String getPcount() { return pcount; }
	public void setPcount(String pcount) { this.pcount = pcount; }
	public String getAwards() { return awards; }
	public void setAwards(String awards) { this.awards = awards; }
	public String getAllawards() { return allawards; }
	public void setAllawards(String allawards) { this.allawards = allawards; }
	public String getS() { return s; }
	public void setS(String s) { this.s = s; }
	public String getSeqid() { return seqid; }
	public void setSeqid(String seqid) { this.seqid = seqid; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getAlertmsg() { return alertmsg; }
	public void setAlertmsg(String alertmsg) { this.alertmsg = alertmsg; }
}
