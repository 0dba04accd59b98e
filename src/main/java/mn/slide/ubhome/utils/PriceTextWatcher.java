/*
 * Reformats a price EditText after every edit. afterTextChanged strips commas and dots, parses
 * what is left as a number, writes back the result of Utils.priceFormat and moves the cursor to
 * the end. Text that starts with a comma or a dot, and empty text, is cleared instead.
 */
package mn.slide.ubhome.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PriceTextWatcher implements TextWatcher {
    /**
     * Re-entry guard: setText inside afterTextChanged fires this watcher again, and the flag makes
     * that nested call return at once instead of reformatting without end.
     */
    boolean mEditing;
    private final EditText priceEd;

    public PriceTextWatcher(EditText priceEd) {
        mEditing = false;
        this.priceEd = priceEd;
    }

    /**
     * "###,###" groups thousands with commas and no decimals, whatever the device locale, so
     * 1234567 becomes "1,234,567" and afterTextChanged can strip the commas again.
     */
    private String customFormat(double price) {
        return Utils.priceFormat(price);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public synchronized void afterTextChanged(Editable s) {

        if (!mEditing) {
            mEditing = true;

            if (s.toString().length() > 0) {

                if(priceEd.getText().toString().startsWith(",") || priceEd.getText().toString().startsWith(".")){

                    priceEd.setText("");

                }else {

                    if (priceEd.getText().hashCode() == s.hashCode()) {

                        String digits = s.toString().replace(",", "").replace(".", ""); // strip separators before reformatting
                        // Dots are removed along with commas, so the parsed value is built from
                        // the digits alone; for example "1,234.5" parses as 12345.
                        priceEd.setText(customFormat(Double.parseDouble(digits)));
                        // setText moves the cursor, so it is put back at the end and typing
                        // continues after the last digit.
                        priceEd.setSelection(priceEd.getText().length());

                    } else {

                            String digits = s.toString().replace(",", "").replace(".", ""); // strip separators before reformatting
                            priceEd.setText(customFormat(Double.parseDouble(digits)));
                            priceEd.setSelection(priceEd.getText().length());

                    }

                }

            } else {
                if (priceEd.getText().hashCode() == s.hashCode()) {
                    priceEd.setText("");
                } else {
                    priceEd.setText("");
                }
            }
            // Cleared only after the nested setText callbacks have returned, so those callbacks
            // still see it set and skip.
            mEditing = false;
        }
    }
}
