/*
 * One traffic entry: road id, grade, speed and length, matched by id.
 */
package mn.slide.ubhome.ui.traffic.model;

public class Link {

    public float length;

    public int id;

    public int speed;

    public int trafficGrade;


}
