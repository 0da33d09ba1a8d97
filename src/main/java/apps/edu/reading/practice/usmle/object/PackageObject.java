/*
 * Mutable bean for a point package, filled through its setters; id and points read 0 until they
 * are set.
 */
package apps.edu.reading.practice.usmle.object;

/**
 * A point package offered on the Get Point screen; price is the text shown after "$".
 */
public class PackageObject {
	private int id;
	private int points;
	/**
	 * Starts as "" so getPrice before setPrice returns an empty string rather than null.
	 */
	private String price = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
