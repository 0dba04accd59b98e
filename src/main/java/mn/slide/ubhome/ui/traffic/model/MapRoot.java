/*
 * Root of the parsed road map. getMapRoot fills roads but not counter.
 */
package mn.slide.ubhome.ui.traffic.model;

import java.util.List;

public class MapRoot {

    public int counter;

    public List<Road> roads;
}
