/*
 * Mutable record for one news item, holding nine String fields behind plain getters and setters
 * with no validation.
 */
package galsalia.tv.cdtv2.beans;

/** 资讯条目 */
public class TopNews {
	private String image;
	private String name;
	private String url;
	/**
	 * id is a String, so ids compare by text; equal numbers written differently, such as 7 and 07,
	 * count as different.
	 */
	private String id;
	private String type;
	private String p;
	private String c;
	/**
	 * desc and time are stored as raw text with no parsing, so any date handling happens in the
	 * caller.
	 */
	private String desc;
	private String time;

	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getP() { return p; }
	public void setP(String p) { this.p = p; }
	public String getC() { return c; }
	public void setC(String c) { this.c = c; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
