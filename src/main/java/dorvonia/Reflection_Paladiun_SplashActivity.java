/*
 * Splash screen that first obtains storage and camera permissions and then decides how the app
 * starts. Once all three are granted, proceedToStart either calls PromoHelper.registerUser, whose
 * callbacks later open the start activity or the upgrade dialog, or reads the cached settings from
 * MyPREFERENCES itself and opens the start activity after 1.5 seconds. A refusal re-asks every two
 * seconds, so the app moves past this screen only with all three grants.
 */
package dorvonia;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.valvolix.reflection.photoframe.reflectionphotoframe.R;
import com.valvolix.reflection.photoframe.reflectionphotoframe.Reflection_Paladiun_StartActivity;

public class Reflection_Paladiun_SplashActivity extends AppCompatActivity {

    /**
     * Created in onCreate before any path that reaches proceedToStart, which relies on it.
     */
    RegistrationChecker checker;
    /**
     * Requested together; onRequestPermissionsResult moves on only when all three results come
     * back granted.
     */
    public String permissions[]={
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Runs only after all permissions are granted. When isRegistered returns true, the network
     * path is taken; otherwise the cached path mirrors loadSavedSettings but adds a 1500 ms delay
     * before navigating.
     */
    void proceedToStart(){
        if(checker.isRegistered())
        {
            // Control passes to the async request; this activity stays open until a callback
            // navigates or shows the dialog.
            PromoHelper.registerUser(Reflection_Paladiun_SplashActivity.this,"");
        }
        else
        {
            SharedPreferences sharedPreferences=getSharedPreferences("MyPREFERENCES",MODE_PRIVATE);

            PromoHelper.sharingText=sharedPreferences.getString("sharingText","");
            PromoHelper.adsStatus=sharedPreferences.getBoolean("adsStatus",true);
            PromoHelper.appStatus=sharedPreferences.getBoolean("appStatus",true);
            PromoHelper.newAppLink=sharedPreferences.getString("newAppLink","");
            // Stored ad IDs are used only if a server change was saved; otherwise PromoHelper's
            // current IDs stay.
            if(sharedPreferences.getBoolean("changeAdsStatus",false))
            {
                PromoHelper.bannerAds=sharedPreferences.getString("bannerAds","");
                PromoHelper.fullAds=sharedPreferences.getString("fullAds","");
                PromoHelper.nativeAds=sharedPreferences.getString("nativeAds","");
                PromoHelper.accountIdAds=sharedPreferences.getString("accountIdAds","");
            }
            if(!PromoHelper.appStatus)
                PromoHelper.showUpgradeDialog(Reflection_Paladiun_SplashActivity.this,PromoHelper.sharingText,PromoHelper.newAppLink);
            else
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1500 ms later on the main looper; finish removes the splash from
                        // the back stack.
                        startActivity(new Intent(getApplicationContext(),Reflection_Paladiun_StartActivity.class));
                        finish();
                    }
                },1500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.reflection_paladium_activity_splash);
        checker=new RegistrationChecker(getApplicationContext());

        /** Permission Request - Start **/
        //Check whether the device is running Marshmallow and the app not have been granted any runtime permissions yet
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            // Requests all three permissions when any one is missing; the answer arrives in
            // onRequestPermissionsResult, which then calls proceedToStart. Before API 23,
            // permissions come with the install, so proceedToStart runs at once.
            if((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED))
            {
                requestPermissions(permissions, 1);
            }
            else
            {
                //proceed to start
                proceedToStart();
            }
        }
        else
        {
            //proceed to start normally
            proceedToStart();
        }
        /** Permission Request - End **/
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Check whether the user granted the requested permissions. An interrupted request
        // answers with empty arrays and is asked again like a refusal.
        if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            //proceed to start
            proceedToStart();
        } else {
            Toast.makeText(getApplicationContext(),"Please Give Permission To Use Application",Toast.LENGTH_SHORT).show();
            // After a 2000 ms delay it asks again with the same request code; this repeats until
            // all three are granted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This screen's own list, since an interrupted request answers with none.
                    requestPermissions(Reflection_Paladiun_SplashActivity.this.permissions, requestCode);
                }
            },2000);
        }
    }
}
