/*
 * Mutable record for one coin-shop item, with every field, the numeric-looking ones included, held
 * as a String behind a plain getter and setter.
 */
package galsalia.tv.cdtv2.beans;

/** 金币商城商品 */
public class Goods {
	private String image;
	private String url;
	private String name;
	/**
	 * price, coin and stock are kept as text exactly as set, so any arithmetic or comparison on
	 * them needs parsing first, and parsing fails on null or non-numeric values.
	 */
	private String price;
	private String coin;
	private String stock;
	private String pid;
	private String type;
	private String show;

	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getCoin() { return coin; }
	public void setCoin(String coin) { this.coin = coin; }
	public String getStock() { return stock; }
	public void setStock(String stock) { this.stock = stock; }
	public String getPid() { return pid; }
	public void setPid(String pid) { this.pid = pid; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getShow() { return show; }
	public void setShow(String show) { this.show = show; }
}
