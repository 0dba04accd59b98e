/*
 * Shows one property field as a label and a value. bind reads the field's definition (icon name,
 * name, type, unit) and the value slot that matches its type. It writes them into two text views
 * that a subclass looks up after inflation. The icon name is turned into a glyph enum constant,
 * and a checkbox value is shown as a check or ban glyph instead of text. bind builds its drawables
 * with the context stored by the one-argument constructor.
 */
package mn.slide.ubhome.view.widget;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;

import com.devspark.robototextview.widget.RobotoTextView;
import com.mikepenz.iconics.IconicsDrawable;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.create.PropertyField;
import mn.slide.ubhome.ubglyph.UBHomeIcon;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_property_field)
public class PropertyFieldView extends PercentRelativeLayout {

    @ViewById
    RobotoTextView nameTv;

    @ViewById
    RobotoTextView valueTv;

    /**
     * Set only in the one-argument constructor; bind passes it to IconicsDrawable for both the
     * name icon and the checkbox glyph.
     */
    Context context;

    public PropertyFieldView(Context context) {
        super(context);
        this.context = context;

        // padding
        int px = Utils.convertDip2Pixels(context, 3);
        // Pads all four sides by 3 dp, converted to pixels by Utils for this device.
        this.setPadding(px, px, px, px);
    }

    public PropertyFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PropertyFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * field.getField() and its type must be non-null, because the type is compared with
     * equalsIgnoreCase. A type that matches none of the branches leaves valueTv with whatever text
     * and drawable it already had.
     */
    public void bind(PropertyField field) {
        if (field.getField().getIcon() != null) {
            try {
                UBHomeIcon.Icon icon =
                        UBHomeIcon.Icon.valueOf(field.getField().getIcon().replace("-", "_").trim());
                IconicsDrawable iconicsDrawable =
                        new IconicsDrawable(context)
                                .icon(icon)
                                .color(getResources().getColor(R.color.field_icon_color))
                                .sizeDp(18);
                nameTv.setCompoundDrawablesWithIntrinsicBounds(iconicsDrawable, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The name is set whether or not the icon lookup succeeded.
        nameTv.setText(field.getField().getName());

        if (field.getField().getType().equalsIgnoreCase("text")) {
            valueTv.setText(field.getValue_text() != null ? field.getValue_text() : "");
        } else if (field.getField().getType().equalsIgnoreCase("textarea")) {
            valueTv.setText(field.getValue_textarea() != null ? field.getValue_textarea() : "");
        } else if (field.getField().getType().equalsIgnoreCase("float")) {
            // A value of 12.5 with unit "m2" shows "12.5 m2". A null value shows " m2", and a null
            // value with a null unit shows a single space.
            valueTv.setText(
                    (field.getValue_float() != null ? field.getValue_float() : "")
                            + " "
                            + (field.getField().getUnit() != null ? field.getField().getUnit() : ""));
        } else if (field.getField().getType().equalsIgnoreCase("integer")) {
            valueTv.setText(
                    (field.getValue_integer() != null ? field.getValue_integer() : "")
                            + " "
                            + (field.getField().getUnit() != null ? field.getField().getUnit() : ""));
        } else if (field.getField().getType().equalsIgnoreCase("checkbox")) {
            // Only a Boolean true gives the check glyph; null and false both give the ban glyph.
            // This branch sets only the left drawable of valueTv, not its text.
            try {
                UBHomeIcon.Icon icon =
                        field.getValue_checkbox() != null && field.getValue_checkbox()
                                ? UBHomeIcon.Icon.icon_check
                                : UBHomeIcon.Icon.icon_ban;

                IconicsDrawable iconicsDrawable =
                        new IconicsDrawable(context)
                                .icon(icon)
                                .color(getResources().getColor(R.color.field_icon_color))
                                .sizeDp(18);
                valueTv.setCompoundDrawablesWithIntrinsicBounds(iconicsDrawable, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (field.getField().getType().equalsIgnoreCase("select")) {
            // Shows the chosen option's name. When no option is set, the text is left as it was.
            if (field.getField_value() != null) {
                valueTv.setText(field.getField_value().getName());
            }
        }
    }
}
