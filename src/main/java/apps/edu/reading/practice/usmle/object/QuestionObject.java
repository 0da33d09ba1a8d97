/*
 * Bean carrying one question: its text, up to seven answer texts, the right answer, an explanation
 * and the user's answer. Screens fill it through the setters, and every text setter passes through
 * notNull, so the getters never return null. Answers are compared as text: iCorrectAnswer and
 * iMyAnswer hold choice numbers as strings, so "3" equals "3" but not "03". The true/false result
 * is kept apart in check.
 */
package apps.edu.reading.practice.usmle.object;

import java.io.Serializable;

/**
 * One question of a practice and the user's answer to it. Text fields start as "" and a null
 * given to a setter is kept as "", so screens can compare and edit them without null checks.
 */
public class QuestionObject implements Serializable {

	/**
	 * A fixed serialization id lets a stream written by one build of this class be read by another
	 * while the fields stay compatible; Serializable lets the object be put in a Bundle or Intent
	 * as an extra.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int idQuestion;
	private String sCategory = "";
	private String sQuestion = "";
	private String sHighLightText = "";
	private String answer1 = "";
	private String answer2 = "";
	private String answer3 = "";
	private String answer4 = "";
	private String answer5 = "";
	private String answer6 = "";
	private String answer7 = "";
	/** The right choice number as text, "1" to "5". */
	private String iCorrectAnswer = "";
	private String sExplanation = "";
	private String idText = "";
	private String sText = "";
	private String QuestionKey = "";
	/** The user's choice number as text; "" while unanswered. */
	private String iMyAnswer = "";
	/** True/false test: 1 = true, -1 = false, 0 = skipped. */
	private int check;

	/**
	 * Maps null to "" and passes every other value through, including "" and whitespace:
	 * notNull(null) is "" and notNull(" ") is " ".
	 */
	private static String notNull(String value) {
		return value == null ? "" : value;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdQuestion(int idQuestion) {
		this.idQuestion = idQuestion;
	}

	public void setsCategory(String sCategory) {
		this.sCategory = notNull(sCategory);
	}

	public String getsQuestion() {
		return sQuestion;
	}

	public void setsQuestion(String sQuestion) {
		this.sQuestion = notNull(sQuestion);
	}

	public String getsHighLightText() {
		return sHighLightText;
	}

	public void setsHighLightText(String sHighLightText) {
		this.sHighLightText = notNull(sHighLightText);
	}

	public String getAnswer1() {
		return answer1;
	}

	public void setAnswer1(String answer1) {
		this.answer1 = notNull(answer1);
	}

	public String getAnswer2() {
		return answer2;
	}

	public void setAnswer2(String answer2) {
		this.answer2 = notNull(answer2);
	}

	public String getAnswer3() {
		return answer3;
	}

	public void setAnswer3(String answer3) {
		this.answer3 = notNull(answer3);
	}

	public String getAnswer4() {
		return answer4;
	}

	public void setAnswer4(String answer4) {
		this.answer4 = notNull(answer4);
	}

	public String getAnswer5() {
		return answer5;
	}

	public void setAnswer5(String answer5) {
		this.answer5 = notNull(answer5);
	}

	public String getAnswer6() {
		return answer6;
	}

	public void setAnswer6(String answer6) {
		this.answer6 = notNull(answer6);
	}

	public String getAnswer7() {
		return answer7;
	}

	public void setAnswer7(String answer7) {
		this.answer7 = notNull(answer7);
	}

	public String getiCorrectAnswer() {
		return iCorrectAnswer;
	}

	public void setiCorrectAnswer(String iCorrectAnswer) {
		this.iCorrectAnswer = notNull(iCorrectAnswer);
	}

	public String getsExplanation() {
		return sExplanation;
	}

	public void setsExplanation(String sExplanation) {
		this.sExplanation = notNull(sExplanation);
	}

	public void setIdText(String idText) {
		this.idText = notNull(idText);
	}

	public String getsText() {
		return sText;
	}

	public void setsText(String sText) {
		this.sText = notNull(sText);
	}

	public void setQuestionKey(String questionKey) {
		this.QuestionKey = notNull(questionKey);
	}

	public String getiMyAnswer() {
		return iMyAnswer;
	}

	/**
	 * Passing null clears the answer back to "", the same value as unanswered.
	 */
	public void setiMyAnswer(String iMyAnswer) {
		this.iMyAnswer = notNull(iMyAnswer);
	}

	public int getCheck() {
		return check;
	}

	/**
	 * No range check: any int is stored, so values other than 1, 0 and -1 pass through unchanged.
	 */
	public void setCheck(int check) {
		this.check = check;
	}
}
