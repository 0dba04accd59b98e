/*
 * Data holder for a list of map points in one field.
 */
package mn.slide.ubhome.ui.traffic.model;

import java.util.List;

public class Frame {

    public List<Point> point;

}
