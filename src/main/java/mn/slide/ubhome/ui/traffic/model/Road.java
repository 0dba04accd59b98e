/*
 * One road from the map asset: id, names, end points and outline.
 */
package mn.slide.ubhome.ui.traffic.model;

import java.util.List;

public class Road {

    public int id;

    public String RoadName;

    public String StartPoint;

    public String EndPoint;

    public List<Point> point;
}
