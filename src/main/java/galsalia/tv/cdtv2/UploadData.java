/*
 * Mutable record for one uploaded video, with seventeen fields, each behind a plain getter and
 * setter that does no validation. Upload bookkeeping such as blok, fileSize, isDone, progress and
 * readLength sits in boxed fields, so each of those can be absent (null) as well as zero.
 */
package galsalia.tv.cdtv2;

/** 我上传的视频，本地上传时也是上传数据库的一行 */
public class UploadData {
	private String path; // 本地文件路径，网络获取的为""
	/**
	 * vid is a boxed Integer, so it reads as null until set; unboxing that null into an int throws
	 * NullPointerException.
	 */
	private Integer vid;
	private String key;
	private String title;
	private String info;
	private String vtime;
	private String image;
	private String url;
	/**
	 * The primitive fields type, good, idx and watch default to 0, so an unset value cannot be
	 * told apart from a real zero.
	 */
	private int type;
	private int good;
	private int idx;
	private int watch;
	private Integer blok;
	/**
	 * fileSize is a Long, wide enough for byte counts above the int limit of 2147483647, unlike
	 * the Integer readLength and progress beside it.
	 */
	private Long fileSize;
	private Integer isDone;
	private Integer progress;
	private Integer readLength;

	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public Integer getVid() { return vid; }
	public void setVid(Integer vid) { this.vid = vid; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getInfo() { return info; }
	public void setInfo(String info) { this.info = info; }
	public String getVtime() { return vtime; }
	public void setVtime(String vtime) { this.vtime = vtime; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getGood() { return good; }
	public void setGood(int good) { this.good = good; }
	public int getIdx() { return idx; }
	public void setIdx(int idx) { this.idx = idx; }
	public int getWatch() { return watch; }
	public void setWatch(int watch) { this.watch = watch; }
	public Integer getBlok() { return blok; }
	public void setBlok(Integer blok) { this.blok = blok; }
	public Long getFileSize() { return fileSize; }
	public void setFileSize(Long fileSize) { this.fileSize = fileSize; }
	public Integer getIsDone() { return isDone; }
	public void setIsDone(Integer isDone) { this.isDone = isDone; }
	public Integer getProgress() { return progress; }
	public void setProgress(Integer progress) { this.progress = progress; }
	public Integer getReadLength() { return readLength; }
	public void setReadLength(Integer readLength) { this.readLength = readLength; }
}
