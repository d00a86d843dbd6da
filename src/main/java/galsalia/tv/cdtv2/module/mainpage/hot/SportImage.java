/*
 * Mutable record for one scratch-card activity, filled by HotSportJasonParser with the aid, name
 * and image Strings of a list item.
 */
package galsalia.tv.cdtv2.module.mainpage.hot;

/** 刮刮卡活动 */
public class SportImage {
	private String aid;
	private String name;
	private String image;

	public String getAid() { return aid; }
	public void setAid(String aid) { this.aid = aid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
}
