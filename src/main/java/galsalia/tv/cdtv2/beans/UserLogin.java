/*
 * Mutable record for a login response, with seventeen String fields behind plain getters and
 * setters. MyAccountActivity reads it after ServerAPI.parseLogin: a result equal to "1" counts as
 * success, and uid, uuid and nickname are then saved to SharePref; any other result shows the msg
 * text in a toast.
 */
package galsalia.tv.cdtv2.beans;

/** 登录结果 */
public class UserLogin {
	/**
	 * result is compared as text with "1", so a numeric-looking value such as "01" does not count
	 * as success.
	 */
	private String result;
	private String nickname;
	private String uid;
	private String uuid;
	/**
	 * key is carried here, but the login screen does not save it; it stores only uid, uuid, the
	 * typed account and nickname.
	 */
	private String key;
	private String sinaweibo;
	private String qqid;
	private String uaddress;
	private String ucarneer;
	private String gender;
	private String birth;
	private String phone;
	private String userimage;
	private String msg;
	/**
	 * coin, infoflag and inviteflag stay Strings; any numeric or flag test on them needs parsing
	 * by the caller.
	 */
	private String coin;
	private String infoflag;
	private String inviteflag;

	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getUuid() { return uuid; }
	public void setUuid(String uuid) { this.uuid = uuid; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getSinaweibo() { return sinaweibo; }
	public void setSinaweibo(String sinaweibo) { this.sinaweibo = sinaweibo; }
	public String getQqid() { return qqid; }
	public void setQqid(String qqid) { this.qqid = qqid; }
	public String getUaddress() { return uaddress; }
	public void setUaddress(String uaddress) { this.uaddress = uaddress; }
	public String getUcarneer() { return ucarneer; }
	public void setUcarneer(String ucarneer) { this.ucarneer = ucarneer; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public String getBirth() { return birth; }
	public void setBirth(String birth) { this.birth = birth; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getUserimage() { return userimage; }
	public void setUserimage(String userimage) { this.userimage = userimage; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getCoin() { return coin; }
	public void setCoin(String coin) { this.coin = coin; }
	public String getInfoflag() { return infoflag; }
	public void setInfoflag(String infoflag) { this.infoflag = infoflag; }
	public String getInviteflag() { return inviteflag; }
	public void setInviteflag(String inviteflag) { this.inviteflag = inviteflag; }
}
