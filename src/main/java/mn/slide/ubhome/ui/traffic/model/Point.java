package mn.slide.ubhome.ui.traffic.model;

/**
 * One outline vertex of a road, in the map units of UbMap.xml.
 */
public class Point {
    private float x;

    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
