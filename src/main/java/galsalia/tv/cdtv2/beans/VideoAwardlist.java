/*
 * Mutable record for one recent-upload reward entry; VideoJasonParser fills name, coin and title
 * from the JSON keys of the same names.
 */
package galsalia.tv.cdtv2.beans;

/** 最新上传视频奖励 */
public class VideoAwardlist {
	private String name;
	private String coin;
	private String title;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCoin() { return coin; }
	public void setCoin(String coin) { this.coin = coin; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
}
