/*
 * Holds a nearby place's name and vicinity; it has no setters and is not parcelled.
 */
package mn.slide.ubhome.model.location;

/**
 * A nearby place from location/nearby_places.
 */
public class Place {
    private String name;

    private String vicinity;

    public String getName() {
        return name;
    }

    public String getVicinity() {
        return vicinity;
    }
}
