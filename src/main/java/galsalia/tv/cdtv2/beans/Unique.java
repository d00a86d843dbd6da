/*
 * Mutable record for the state of the Unique event: ten String fields plus one int, each behind a
 * plain getter and setter with no checks.
 */
package galsalia.tv.cdtv2.beans;

/** 独一无二活动 */
public class Unique {
	private String awardcoin;
	private String info;
	private String infourl;
	private String mines;
	/**
	 * nexttime stays a String, so any countdown built on it must parse it first.
	 */
	private String nexttime;
	/**
	 * open is the only primitive field, so an unset object reads open as 0 rather than null.
	 */
	private int open;
	private String prizeurl;
	/**
	 * wardnum, warduser and termnum are text too; numeric use requires parsing and a null check.
	 */
	private String wardnum;
	private String warduser;
	private String warninfo;
	private String termnum;

	public String getAwardcoin() { return awardcoin; }
	public void setAwardcoin(String awardcoin) { this.awardcoin = awardcoin; }
	public String getInfo() { return info; }
	public void setInfo(String info) { this.info = info; }
	public String getInfourl() { return infourl; }
	public void setInfourl(String infourl) { this.infourl = infourl; }
	public String getMines() { return mines; }
	public void setMines(String mines) { this.mines = mines; }
	public String getNexttime() { return nexttime; }
	public void setNexttime(String nexttime) { this.nexttime = nexttime; }
	public int getOpen() { return open; }
	public void setOpen(int open) { this.open = open; }
	public String getPrizeurl() { return prizeurl; }
	public void setPrizeurl(String prizeurl) { this.prizeurl = prizeurl; }
	public String getWardnum() { return wardnum; }
	public void setWardnum(String wardnum) { this.wardnum = wardnum; }
	public String getWarduser() { return warduser; }
	public void setWarduser(String warduser) { this.warduser = warduser; }
	public String getWarninfo() { return warninfo; }
	public void setWarninfo(String warninfo) { this.warninfo = warninfo; }
	public String getTermnum() { return termnum; }
	public void setTermnum(String termnum) { this.termnum = termnum; }
}
