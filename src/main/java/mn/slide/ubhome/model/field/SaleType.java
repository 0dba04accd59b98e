package mn.slide.ubhome.model.field;

import java.util.List;

import mn.slide.ubhome.model.PropertyType;

/**
 * The property types offered for one sale kind; type is "is_sell", "is_rent" or "is_one".
 */
public class SaleType {
    private String type;

    private List<PropertyType> property_types;

    public String getType() {
        return type;
    }

    public List<PropertyType> getProperty_types() {
        return property_types;
    }
}
