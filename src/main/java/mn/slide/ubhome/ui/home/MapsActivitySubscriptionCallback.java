/*
 * Retrofit callback for a request with no response body that reports the outcome to the user with
 * short toasts: one message when the server answers 200, and a shared error message otherwise.
 */
package mn.slide.ubhome.ui.home;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MapsActivitySubscriptionCallback implements Callback<Void> {

   final MapsActivity activity;

   MapsActivitySubscriptionCallback(MapsActivity activity) {
      this.activity = activity;
   }

   public void onResponse(Call<Void> call, Response<Void> response) {
      // Only exactly 200 counts as success; any other status, including other 2xx codes such as
      // 201 or 204, shows the error text.
      if(response.code() == 200) {
         Toast.makeText(this.activity, "Амжилттай хадгалагдлаа", Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(this.activity, "Алдаа гарлаа. Дахин оролдоно уу", Toast.LENGTH_SHORT).show();
      }

   }

   /**
    * A network failure shows the same text as a non-200 reply.
    */
   public void onFailure(Call<Void> call, Throwable t) {
      Toast.makeText(this.activity, "Алдаа гарлаа. Дахин оролдоно уу", Toast.LENGTH_SHORT).show();
   }
}
