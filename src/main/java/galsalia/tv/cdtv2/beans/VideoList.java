/*
 * Mutable record for one on-demand video item, with eleven String fields behind plain getters and
 * setters and no validation.
 */
package galsalia.tv.cdtv2.beans;

/** 视频点播节目 */
public class VideoList {
	private String vimage;
	private String vtitle;
	/**
	 * vplaycount and goodcount hold counts as text, so showing them needs no conversion but
	 * sorting or summing needs parsing.
	 */
	private String vplaycount;
	private String goodcount;
	/**
	 * vurl and vurlios are separate fields and neither falls back to the other, so choosing
	 * between them is up to the caller.
	 */
	private String vurl;
	private String vurlios;
	private String vtime;
	private String detail;
	private String vid;
	private String p;
	/**
	 * title is separate from vtitle; setting one leaves the other unchanged.
	 */
	private String title;

	public String getVimage() { return vimage; }
	public void setVimage(String vimage) { this.vimage = vimage; }
	public String getVtitle() { return vtitle; }
	public void setVtitle(String vtitle) { this.vtitle = vtitle; }
	public String getVplaycount() { return vplaycount; }
	public void setVplaycount(String vplaycount) { this.vplaycount = vplaycount; }
	public String getGoodcount() { return goodcount; }
	public void setGoodcount(String goodcount) { this.goodcount = goodcount; }
	public String getVurl() { return vurl; }
	public void setVurl(String vurl) { this.vurl = vurl; }
	public String getVurlios() { return vurlios; }
	public void setVurlios(String vurlios) { this.vurlios = vurlios; }
	public String getVtime() { return vtime; }
	public void setVtime(String vtime) { this.vtime = vtime; }
	public String getDetail() { return detail; }
	public void setDetail(String detail) { this.detail = detail; }
	public String getVid() { return vid; }
	public void setVid(String vid) { this.vid = vid; }
	public String getP() { return p; }
	public void setP(String p) { this.p = p; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
}
