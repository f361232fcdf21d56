/*
 * Carries one row of the menus table between Menusdb and its callers. The all-argument constructor
 * takes values in the table's column order, which is how Menusdb.queryMenus rebuilds rows. Its
 * getters feed addMenus and updateMenu. The no-argument constructor plus setters builds an entry
 * field by field instead.
 */
package www.cmxl.date;

/*
 * 首页菜单封装类
 */
public class Menus {
	
	private int id;
	private int status;
	private String name;
	private int sorting;
	private String image;
	private int parentid;
	private int recordCount;
	public int getRecordCount() {
		return recordCount;
	}
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
	public int getThisPage() {
		return thisPage;
	}
	public void setThisPage(int thisPage) {
		this.thisPage = thisPage;
	}
	public int getThisTopicsNumber() {
		return thisTopicsNumber;
	}
	public void setThisTopicsNumber(int thisTopicsNumber) {
		this.thisTopicsNumber = thisTopicsNumber;
	}
	/**
	 * These defaults (page 0, topic number 1) survive only when the no-argument constructor is
	 * used; the nine-argument constructor assigns the given values over them.
	 */
	private int thisPage = 0;
	private int thisTopicsNumber=1;
	
	public Menus(){
		
	}
	/**
	 * Parameter order mirrors the menus columns id through thisTopicsNumber, so queryMenus can
	 * pass cursor columns 0 to 8 straight through.
	 */
	public Menus(int id, int status, String name, int sorting, String image,
			int parentid,int recordCount,int thisPage, int thisTopicsNumber) {
		super();
		this.id = id;
		this.status = status;
		this.name = name;
		this.sorting = sorting;
		this.image = image;
		this.parentid = parentid;
		this.recordCount = recordCount;
		this.thisPage = thisPage;
		this.thisTopicsNumber = thisTopicsNumber;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSorting() {
		return sorting;
	}
	public void setSorting(int sorting) {
		this.sorting = sorting;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public int getParentid() {
		return parentid;
	}
	public void setParentid(int parentid) {
		this.parentid = parentid;
	}
	
}
