package mn.slide.ubhome.model;

import java.util.List;

import mn.slide.ubhome.model.field.SaleType;
import mn.slide.ubhome.model.location.Tom;

/**
 * The app's configuration from app/info: districts, sale and property types, price buckets, form
 * labels and limits. It is kept as JSON under "INFO" (ComplexPreferences), not parcelled.
 */
public class Info {
    private String image_prefix;

    private String left;

    private List<SaleType> sale_type;

    private List<Tom> toms;

    private PriceInfo price;

    private List<PropertyType> place_types;

    private Validation validation;

    private Label label;

    private PlaceHolder place_holder;

    public String getImage_prefix() {
        return image_prefix;
    }

    /**
     * Absolute URL of the drawer header image.
     */
    public String getLeft() {
        return left;
    }

    public List<SaleType> getSale_type() {
        return sale_type;
    }

    public List<Tom> getToms() {
        return toms;
    }

    public PriceInfo getPrice() {
        return price;
    }

    public List<PropertyType> getPlace_types() {
        return place_types;
    }

    public Validation getValidation() {
        return validation;
    }

    public Label getLabel() {
        return label;
    }

    public PlaceHolder getPlace_holder() {
        return place_holder;
    }
}
