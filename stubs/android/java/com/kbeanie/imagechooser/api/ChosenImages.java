// Stand-in for com.kbeanie.imagechooser.api.ChosenImages (image-chooser-library). The stand-in
// chooser picks single images only, so it never hands one out.
package com.kbeanie.imagechooser.api;

public class ChosenImages {
}
