// Stand-in for com.kbeanie.imagechooser.exceptions.ChooserException (image-chooser-library).
package com.kbeanie.imagechooser.exceptions;

/**
 * Thrown by ImageChooserManager.choose when the chooser cannot be started.
 */
public class ChooserException extends Exception {

    public ChooserException(String message) {
        super(message);
    }
}
