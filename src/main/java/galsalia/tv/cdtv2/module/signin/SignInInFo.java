/*
 * Mutable record for the sign-in screen, holding the dates already signed plus weather and advert
 * text. Every String field starts as "" and dataList as an empty list, so the getters return
 * non-null values unless a setter is given null.
 */
package galsalia.tv.cdtv2.module.signin;

import java.util.ArrayList;

/** 签到界面的天气、广告及已签到日期 */
public class SignInInFo {
	/**
	 * getDataList returns this same list object, and setDataList stores the caller's list without
	 * copying, so changes made through either reference are shared.
	 */
	private ArrayList<String> dataList = new ArrayList<String>(); // 已签到的日期
	/**
	 * Empty-string defaults let callers display or compare these fields without a null check.
	 */
	private String btImg = "";
	private String title = "";
	private String adimg = "";
	private String desc = "";
	/**
	 * temp and the other weather values are kept as raw text; any numeric use needs parsing by the
	 * caller.
	 */
	private String temp = "";
	private String city_en = "";
	private String index_cl = "";
	private String index_co = "";
	private String wind1 = "";
	private String index = "";
	private String img = "";
	private String img_title = "";
	private String status = "";
	private String btUrl = "";

	public ArrayList<String> getDataList() { return dataList; }
	public void setDataList(ArrayList<String> dataList) { this.dataList = dataList; }
	public String getBtImg() { return btImg; }
	public void setBtImg(String btImg) { this.btImg = btImg; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getAdimg() { return adimg; }
	public void setAdimg(String adimg) { this.adimg = adimg; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public String getTemp() { return temp; }
	public void setTemp(String temp) { this.temp = temp; }
	public String getCity_en() { return city_en; }
	public void setCity_en(String city_en) { this.city_en = city_en; }
	public String getIndex_cl() { return index_cl; }
	public void setIndex_cl(String index_cl) { this.index_cl = index_cl; }
	public String getIndex_co() { return index_co; }
	public void setIndex_co(String index_co) { this.index_co = index_co; }
	public String getWind1() { return wind1; }
	public void setWind1(String wind1) { this.wind1 = wind1; }
	public String getIndex() { return index; }
	public void setIndex(String index) { this.index = index; }
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
	public String getImg_title() { return img_title; }
	public void setImg_title(String img_title) { this.img_title = img_title; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getBtUrl() { return btUrl; }
	public void setBtUrl(String btUrl) { this.btUrl = btUrl; }
}
