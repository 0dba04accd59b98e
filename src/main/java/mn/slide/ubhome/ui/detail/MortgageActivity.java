/*
 * Mortgage calculator screen that pre-fills the price from the Property extra, with a down payment
 * of 30 percent and a yearly rate of 8 percent, and charts the monthly payment for 15, 20, 25 and
 * 30-year terms. calcButton checks the three fields and then calls calc, which reads them, takes
 * the down payment off the price and passes the rest to formula for each term. init sets up the
 * toolbar and chart, fills the fields and draws the first chart.
 */
package mn.slide.ubhome.ui.detail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.utils.PriceTextWatcher;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class MortgageActivity extends BaseActivity {

    @ViewById
    BarChart chart;
    //Mortgage
    @ViewById
    EditText priceEd;
    @ViewById
    EditText uridchilgaaEd;
    @ViewById
    EditText zeeliinHuuEd;
    @ViewById
    Toolbar toolbar;

    @Extra
    Property property;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mortgage);

    }

    /**
     * Groups whole thousands with commas, whatever the device locale, and drops the fraction, e.g.
     * 1234567.8 becomes "1,234,568".
     */
    private String customFormat(double value) {
        return Utils.priceFormat(value);
    }

    // Monthly annuity payment for principal p, yearly rate i (percent) over the given years
    private double formula(double p, double i, int year) {
        double imonth = i / 100 / 12;
        double n = year * 12;
        double z = Math.pow(1 + imonth, n);
        // Example: p=100,000,000, i=12, year=15 gives imonth=0.01, n=180, z≈5.996, so the payment
        // is ≈1,200,168. A rate of 0 makes z-1 zero, so the result is 0/0, NaN; calcButton refuses
        // a rate of 0.
        return z * imonth * p / (z - 1);
    }

    void calc() {

        ArrayList<String> labels = new ArrayList<String>();
        labels.add("15 жил");
        labels.add("20 жил");
        labels.add("25 жил");
        labels.add("30 жил");

        ArrayList<BarEntry> entries = new ArrayList<>();
        // Assumes every field parses as a number; calcButton checks this before it calls calc.
        double i = Float.parseFloat(zeeliinHuuEd.getText().toString());
        double p = Double.parseDouble(priceEd.getText().toString().trim().replace(",", ""));
        // Takes off the down payment: price 100,000,000 at 30 gives 70,000,000 to borrow.
        p = (float) (p - (p * Float.parseFloat(uridchilgaaEd.getText().toString()) / 100));

        // The x indexes 0 to 3 line up with the order of labels, so each bar sits under its term.
        entries.add(new BarEntry((float)formula(p,i,15), 0));
        entries.add(new BarEntry((float)formula(p,i,20), 1));
        entries.add(new BarEntry((float)formula(p,i,25), 2));
        entries.add(new BarEntry((float)formula(p,i,30), 3));

        BarDataSet dataset = new BarDataSet(entries, "Сард төлөх дүн");
        BarData data = new BarData(labels, dataset);

        data.setValueTextSize(10f);
        chart.setData(data);

        // The chart holds on to its old data until notified and invalidated, so both calls are
        // needed to redraw it.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * The field's number with the commas dropped. Text that is no number, such as a lone ".",
     * counts as 0, so calcButton() shows that field's message.
     */
    private double number(EditText editText) {
        try {
            return Double.parseDouble(editText.getText().toString().trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Click
    void calcButton() {

        // Checks run price first, then down payment, then rate, and only the first failure's
        // message is shown. Example: a down payment of 150 fails the >100 test and shows the
        // second message.
        if(priceEd.getText().length() != 0 && number(priceEd) != 0) {
            if(uridchilgaaEd.getText().length() != 0 && number(uridchilgaaEd) != 0 && !(number(uridchilgaaEd) > 100)) {
                if(zeeliinHuuEd.getText().length() != 0 && number(zeeliinHuuEd) != 0 && !(number(zeeliinHuuEd) > 100)) {
                    hideKeyboard();
                    calc();
                } else {
                    messageDialog("Зээлийн жилийн хүү 0 - 100  байх ёстой");
                }
            } else {
                messageDialog("Урьдчилгаа хүү 0 - 100  байх ёстой");
            }
        } else {
            messageDialog("Байрны үнэ 0  их байх ёстой");
        }
    }

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        // setSupportActionBar above is what makes this non-null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setTitle(getCustomFontString(R.string.mortgageTitle));

        //chart
        chart.setDescription("");
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        YAxis left = chart.getAxisLeft();
        left.setEnabled(false);

        YAxis right = chart.getAxisRight();
        right.setEnabled(false);

        // Attached before the pre-filled setText below, so that text also goes through the
        // watcher.
        priceEd.addTextChangedListener(new PriceTextWatcher(priceEd));

        // Needs the property extra; a null property fails at this call.
        String price = customFormat(property.getPrice());
        if(price.length() >0) {
            priceEd.setText(price);
        }

        //text
        uridchilgaaEd.setText("30");
        zeeliinHuuEd.setText("8");

        hideKeyboard();

        // Draws the first chart from the pre-filled values without going through calcButton's
        // checks.
        calc();
    }
}
