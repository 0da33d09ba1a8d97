/*
 * Holds an icon resource id and a name, both set once in the constructor and only read afterwards.
 */
package apps.edu.reading.practice.usmle.object;

/**
 * One app category: its icon resource and its name.
 */
public class CategoryObject {
	private int icon;
	private String name;

	public CategoryObject(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}
}
