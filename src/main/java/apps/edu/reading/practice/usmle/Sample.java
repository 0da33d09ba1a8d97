/*
 * Declares an empty public class with no fields or methods.
 */
package apps.edu.reading.practice.usmle;

public class Sample {
}
