/*
 * Mutable record for one day shown in the consecutive-login popup, with title and gold both kept
 * as Strings.
 */
package galsalia.tv.cdtv2.beans;

/** 连续登录弹层的一天 */
public class Sign_in_dialog_bean {
	private String title;
	private String gold;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getGold() { return gold; }
	public void setGold(String gold) { this.gold = gold; }
}
