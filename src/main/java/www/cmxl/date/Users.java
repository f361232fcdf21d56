/*
 * Mirrors a row of the users table: Usersdb.queryUsersdb builds it from cursor columns 0 to 6 in
 * the constructor's parameter order, and updateUserdb writes every field back. The two music flags
 * are ints because they are stored in integer columns, and MySQLiteOpenHelper seeds both with 1.
 */
package www.cmxl.date;

public class Users {
	
	private String name;
	private int money;
	private int countTopics;
	private int isBjmusic;
	private int isAjmusic;
	private String datet;
	private int fxnumber;
	
	public Users(){}
	
	/**
	 * Arguments follow the users column order name, money, countTopics, isBjmusic, isAjmusic,
	 * datet, fxnumber; swapping two of the same type would misassign values read by index without
	 * any error.
	 */
	public Users(String name, int money, int countTopics, int isBjmusic,
			int isAjmusic, String datet, int fxnumber) {
		super();
		this.name = name;
		this.money = money;
		this.countTopics = countTopics;
		this.isBjmusic = isBjmusic;
		this.isAjmusic = isAjmusic;
		this.datet = datet;
		this.fxnumber = fxnumber;
	}
	public String getDatet() {
		return datet;
	}
	public void setDatet(String datet) {
		this.datet = datet;
	}
	public int getFxnumber() {
		return fxnumber;
	}
	public void setFxnumber(int fxnumber) {
		this.fxnumber = fxnumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getCountTopics() {
		return countTopics;
	}
	public void setCountTopics(int countTopics) {
		this.countTopics = countTopics;
	}
	public int getIsBjmusic() {
		return isBjmusic;
	}
	public void setIsBjmusic(int isBjmusic) {
		this.isBjmusic = isBjmusic;
	}
	public int getIsAjmusic() {
		return isAjmusic;
	}
	public void setIsAjmusic(int isAjmusic) {
		this.isAjmusic = isAjmusic;
	}
	
}
