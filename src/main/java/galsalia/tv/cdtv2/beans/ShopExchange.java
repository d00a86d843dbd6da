/*
 * Mutable record for a shop exchange response; result, msg and count are all Strings, so count
 * needs parsing before any arithmetic.
 */
package galsalia.tv.cdtv2.beans;

/** 商品兑换结果 */
public class ShopExchange {
	private String result;
	private String msg;
	private String count;

	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
}
