/*
 * Holds a message and a status code, readable through message() and status().
 */
package mn.slide.ubhome.model;

public class APIError {
    private String message;
    private int statusCode;

    public String message() {
        return message;
    }

    public int status() {
        return statusCode;
    }
}
