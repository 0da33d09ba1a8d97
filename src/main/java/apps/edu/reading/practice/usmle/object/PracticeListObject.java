/*
 * Mutable bean for one practice-list row; each field is set on its own and read back unchanged,
 * with no conversion between the numeric id and the text fields.
 */
package apps.edu.reading.practice.usmle.object;

/**
 * One row of a subject's practice list. Points and question quantity are kept as the text read
 * from the table; status is "not practice" until the practice is bought, then its open time.
 */
public class PracticeListObject {
	/**
	 * id is the row's numeric key and idText a separate text field; nothing here keeps the two in
	 * step.
	 */
	private int id;
	/**
	 * These text fields start as "" so an unset one reads as empty; unlike QuestionObject, a null
	 * passed to their setters is stored as null.
	 */
	private String idText = "";
	private String questionQuantity = "";
	private String points = "";
	private String status = "";
	private String setting = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdText() {
		return idText;
	}

	public void setIdText(String idText) {
		this.idText = idText;
	}

	public String getQuestionQuantity() {
		return questionQuantity;
	}

	public void setQuestionQuantity(String questionQuantity) {
		this.questionQuantity = questionQuantity;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSetting() {
		return setting;
	}

	public void setSetting(String setting) {
		this.setting = setting;
	}
}
