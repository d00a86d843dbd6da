/*
 * Mutable record for one exchanged item or prize, holding eight String fields behind plain getters
 * and setters with no checks.
 */
package galsalia.tv.cdtv2.beans;

/** 已兑换的商品或奖品 */
public class GoodsExchange {
	private String name;
	/**
	 * flag is a String, so callers test it by string comparison, not by number; an unset flag is
	 * null.
	 */
	private String flag;
	private String imageurl;
	private String pid;
	private String buyuuid;
	/**
	 * change and consume are Strings as well; any amount they carry must be parsed before use.
	 */
	private String change;
	private String consume;
	private String url;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getFlag() { return flag; }
	public void setFlag(String flag) { this.flag = flag; }
	public String getImageurl() { return imageurl; }
	public void setImageurl(String imageurl) { this.imageurl = imageurl; }
	public String getPid() { return pid; }
	public void setPid(String pid) { this.pid = pid; }
	public String getBuyuuid() { return buyuuid; }
	public void setBuyuuid(String buyuuid) { this.buyuuid = buyuuid; }
	public String getChange() { return change; }
	public void setChange(String change) { this.change = change; }
	public String getConsume() { return consume; }
	public void setConsume(String consume) { this.consume = consume; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}
