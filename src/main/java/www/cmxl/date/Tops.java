/*
 * A plain holder pairing a nice name with gold-coin and game-point counts, built either all at
 * once or empty and then filled by setters; the empty form leaves the name null and both counts
 * zero.
 */
package www.cmxl.date;

public class Tops {
	private String niceName;
	private int goldCoin;
	private int gamePoint;
	public Tops(String niceName, int goldCoin, int gamePoint) {
		super();
		this.niceName = niceName;
		this.goldCoin = goldCoin;
		this.gamePoint = gamePoint;
	}
	public Tops() {
		super();
	}
	public String getNiceName() {
		return niceName;
	}
	public void setNiceName(String niceName) {
		this.niceName = niceName;
	}
	public int getGoldCoin() {
		return goldCoin;
	}
	public void setGoldCoin(int goldCoin) {
		this.goldCoin = goldCoin;
	}
	public int getGamePoint() {
		return gamePoint;
	}
	public void setGamePoint(int gamePoint) {
		this.gamePoint = gamePoint;
	}
	
}
