package www.cmxl.date;

/**
 * One level (a row of the topics table). The fields follow the table's 19 columns in their
 * create-table order; the server sends all of them but sdPath (the local path of a downloaded
 * clip) and menuid (the category the level was downloaded for), which the app sets itself.
 */
public class Topics {

	private String sid;
	private String filepath;
	private int status;
	private String itemType;
	private String state;
	private int parentid;
	private String tipText;
	private int id;
	private String categoryName;
	private int categoryid;
	private String title;
	private int level;
	private String selectText;
	private String filename;
	private int filetype;
	private String resultText;
	private String sdPath;
	private String description;
	private int menuid;

	/**
	 * The parameter order is the column order that Topicsdb.queryTopics reads by index 0 to 18.
	 */
	public Topics(String sid, String filepath, int status, String itemType,
			String state, int parentid, String tipText, int id, String categoryName,
			int categoryid, String title, int level, String selectText, String filename,
			int filetype, String resultText, String sdPath, String description, int menuid) {
		this.sid = sid;
		this.filepath = filepath;
		this.status = status;
		this.itemType = itemType;
		this.state = state;
		this.parentid = parentid;
		this.tipText = tipText;
		this.id = id;
		this.categoryName = categoryName;
		this.categoryid = categoryid;
		this.title = title;
		this.level = level;
		this.selectText = selectText;
		this.filename = filename;
		this.filetype = filetype;
		this.resultText = resultText;
		this.sdPath = sdPath;
		this.description = description;
		this.menuid = menuid;
	}

	public String getSid() {
		return sid;
	}

	public String getFilepath() {
		return filepath;
	}

	public int getStatus() {
		return status;
	}

	public String getItemType() {
		return itemType;
	}

	public String getState() {
		return state;
	}

	public int getParentid() {
		return parentid;
	}

	public String getTipText() {
		return tipText;
	}

	public int getId() {
		return id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public int getCategoryid() {
		return categoryid;
	}

	public String getTitle() {
		return title;
	}

	public int getLevel() {
		return level;
	}

	public String getFilename() {
		return filename;
	}

	public int getFiletype() {
		return filetype;
	}

	public String getResultText() {
		return resultText;
	}

	public String getSdPath() {
		return sdPath;
	}

	public void setSdPath(String sdPath) {
		this.sdPath = sdPath;
	}

	public String getDescription() {
		return description;
	}

	public int getMenuid() {
		return menuid;
	}

	public void setMenuid(int menuid) {
		this.menuid = menuid;
	}
}
