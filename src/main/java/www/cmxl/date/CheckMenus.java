package www.cmxl.date;

/**
 * The answer of the categories' version check: status 1 when the categories changed on the
 * server and should be downloaded again, 0 when they did not (or the check failed).
 */
public class CheckMenus {

	private int status;

	public CheckMenus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
