/*
 * Lets a user report a problem with a listed property: init sets up the toolbar and decides
 * whether to ask for an e-mail, and the send button validates the form before posting the report
 * asynchronously. A 200 response thanks the user, clears both fields and closes the screen. Other
 * responses and network failures go to the BaseActivity error handlers.
 */
package mn.slide.ubhome.ui.detail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity
public class WrongPropertyActivity extends BaseActivity {
	
	@Extra
	Property property;
	
	@ViewById EditText zorchilEd, emailEd;
	@ViewById Toolbar toolbar;
	
	@AfterViews
	void init() {
		setSupportActionBar(toolbar);
		setTitle(getCustomFontString(R.string.title_activity_wrongproperty));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		      	finish();
		    }
		});
		
		// Ask for an e-mail only when the signed-in user has none
		if(getSavedUser() != null && getSavedUser().getEmail() != null) {
			emailEd.setVisibility(View.GONE);
		}else {
			emailEd.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wrongproperty);
	}
	
	@Click
	void sendBtn() {
		// The e-mail is checked only while its field is visible: an empty or invalid address stops
		// sending, and with the field hidden validation moves straight to the report text.
		if(emailEd.getVisibility() == View.VISIBLE && (emailEd.getText().toString().trim().length() == 0 || !Utils.isValidEmail(emailEd.getText().toString().trim()))) {
			messageDialog(getString(R.string.string_error_email));
		}else if(zorchilEd.getText().toString().trim().length() == 0) {
			messageDialog("Та асуултаа бичнэ үү");
		}else {
			hideKeyboard();
			// Only the property id and the trimmed report text are sent; Retrofit delivers these
			// callbacks on the Android main thread, so they can touch views directly.
			connection.propertyReport(property.getId(), zorchilEd.getText().toString().trim()).enqueue(new Callback<Void>() {

				@Override
				public void onFailure(Call<Void> call, Throwable t) {
					errorServer();
				}

				@Override
				public void onResponse(Call<Void> call, Response<Void> response) {
					// Any other status, including other 2xx codes such as 204, is parsed as an API
					// error.
					if(response.code() == 200) {
						Toast.makeText(WrongPropertyActivity.this, "Зөрчилтэй зар мэдээллэсэн танд баярлалаа", Toast.LENGTH_SHORT).show();
						zorchilEd.setText(null);
						emailEd.setText(null);
						finish();
					}else {
						APIError err = ErrorUtils.parseError(response);
						errorServer(err);
					}
				}
			});
		}
	}
}
