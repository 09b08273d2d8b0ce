/*
 * Signs a user in with Google or Facebook, registers that identity with a sign-up web endpoint
 * and, once the server accepts it, stores the user as logged in and opens the main screen.
 * onCreate binds the views, reads the app version, then sets up both providers. The Google path
 * starts an activity for result that comes back through onActivityResult to handleSignInResult.
 * The Facebook path sends results through the shared callbackManager to the LoginButton callback,
 * which loads the profile with a Graph request. Both paths build the same form post and give it to
 * WebResposeClass along with the provider's user id, and both share asyncHttpClient.
 */
package com.evnora.musicvideo.SS_Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Helper.SS_Helper_CommonClass;
import com.evnora.musicvideo.SS_Helper.SS_Helper_PreferenceClass;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SS_Activity_Login extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    ImageView googleLogin;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that marks the Google sign-in result; onActivityResult hands every other code
     * to the Facebook callbackManager.
     */
    private static final int RC_SIGN_IN = 7;

    LoginButton fb_login;
    ImageView facebookLogin;
    AsyncHttpClient asyncHttpClient;
    private CallbackManager callbackManager;
    /**
     * Version name of the installed package, read in onCreate and sent as the "version" field of
     * every sign-up post.
     */
    String appversion;
    ImageView btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Facebook Initialize
        FacebookSdk.sdkInitialize(SS_Activity_Login.this);
        // The Facebook SDK is set up before this inflation because the layout holds the Facebook
        // LoginButton bound below as login_button.
        setContentView(R.layout.activity_login);
        googleLogin=findViewById(R.id.googleLogin);
        fb_login=findViewById(R.id.login_button);
        facebookLogin=findViewById(R.id.facebookLogin);
        btnClose=findViewById(R.id.btnClose);

        //Get version name
        PackageInfo pinfo = null;
        try {
            // Flag 0 asks for no extra package details; only versionName is read from the result.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appversion = pinfo.versionName;
        // Both setups must run after the views are bound, since they attach listeners to
        // googleLogin, facebookLogin and fb_login.
        googleLogin();
        faceBookLogin();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }


    // Google Login Click
    private void googleLogin() {
        try {
            googleLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    signIn();
                }
            });

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            // enableAutoManage ties the client's connection to this activity's lifecycle and
            // reports failures to this class's onConnectionFailed; signIn needs this client to
            // exist.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /*******************************************************************
                FaceBook Implementation
    ********************************************************************/
    // Facebook Login
    private void faceBookLogin() {
        try {
            // The callback manager must exist before any Facebook result arrives, because
            // onActivityResult forwards non-Google results to it.
            callbackManager = CallbackManager.Factory.create();
            List<String> permissionNeeds = Arrays.asList("user_photos", "email",
                    "user_birthday", "public_profile", "AccessToken");

            // Callback registration
            fb_login.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    System.out.println("onSuccess");
                    Log.e("accessToken", "received");

                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    // A failed graph request gives no object
                                    if (object == null) {
                                        Toast.makeText(SS_Activity_Login.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The token has the id at once; the Profile may not be loaded yet
                                    String response_Id = loginResult.getAccessToken().getUserId();
                                    // optString gives an empty string for a missing field, and the
                                    // checks below also catch the text "null". Example: with no
                                    // first_name the app name is used, and with no last_name an
                                    // empty string is sent.
                                    String first_name = object.optString("first_name");
                                    String last_naame = object.optString("last_name");
                                    first_name = "" + first_name;
                                    last_naame = "" + last_naame;
                                    if (first_name.equals("") || first_name.equals("null")) {
                                        first_name = "" + getResources().getString(R.string.app_name);
                                    }

                                    if (last_naame.equals("") || last_naame.equals("null")) {
                                        last_naame = "";
                                    }

                                    // The picture is sent to the server as a link built from the
                                    // Facebook user id, not as image data.
                                    String profile_pic = "https://graph.facebook.com/" + response_Id + "/picture?width=500&width=500";

                                    Log.i("LoginActivity", response.toString());

                                    try {
                                        // The loader stays up until WebResposeClass dismisses it
                                        // on success or on failure.
                                        SS_Helper_CommonClass.showLoader(SS_Activity_Login.this);
                                        if (asyncHttpClient != null) {
                                            // Both sign-in paths share this client, so the
                                            // previous one is asked to cancel its requests for
                                            // this context before it is replaced.
                                            asyncHttpClient.cancelRequests(SS_Activity_Login.this, true);
                                        }
                                        asyncHttpClient = new AsyncHttpClient();
                                        RequestParams postParams = new RequestParams();
                                        // The provider's user id goes under the "fb_id" key for
                                        // both providers; signup_type tells the server which one
                                        // it came from.
                                        postParams.add("fb_id", response_Id);
                                        postParams.add("first_name", first_name);
                                        postParams.add("last_name", last_naame);
                                        postParams.add("profile_pic", profile_pic);
                                        postParams.add("gender", "m");
                                        postParams.add("version", appversion);
                                        postParams.add("signup_type", "facebook");
                                        postParams.add("device", "android");
                                        // The handler keeps the user id so it can be saved as
                                        // "userid" once the server answers.
                                        asyncHttpClient.post("https://videoapp.example/tiktok/api_signup.php", postParams, new WebResposeClass(response_Id));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,first_name,last_name,email,gender, birthday");
                    request.setParameters(parameters);
                    // executeAsync returns at once; the sign-up post only starts inside
                    // onCompleted, after the profile arrives.
                    request.executeAsync();

                }

                @Override
                public void onCancel() {
                    System.out.println("onCancel");
                }

                @Override
                public void onError(FacebookException exception) {
                    System.out.println("onError");
                    Log.e("LoginActivity", String.valueOf(exception.getCause()));
                }
            });

            facebookLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The visible image forwards its click to the LoginButton, so the SDK login
                    // flow and the callback registered above are used.
                    fb_login.performClick();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*******************************************************************
                Gmail Implementation
     ********************************************************************/
    private void signIn() {
        try {
            // If googleLogin failed to build mGoogleApiClient, the exception here is only printed
            // and nothing starts.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RC_SIGN_IN goes to Google handling; any other request code is treated as a Facebook
        // result.
        if (requestCode == RC_SIGN_IN) {
            try {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    // HandleGmail Result
    private void handleSignInResult(GoogleSignInResult result) {
        // On failure or cancel only a log line is written and no request is sent.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String personId = acct.getId();
            // Prefixing "" turns a null name into the text "null", which the checks below replace.
            // Example: no family name gives "null", so "User" is sent as last_name.
            String personGivenName = "" + acct.getGivenName();
            String personFamilyName = "" + acct.getFamilyName();
            String personPhotoUrl = "";
            if (acct.getPhotoUrl() != null) {
                personPhotoUrl = acct.getPhotoUrl().toString();
            } else {
                // A missing photo is sent as the text "null" rather than left empty.
                personPhotoUrl = "null";
            }

            String first_name = personGivenName;
            String last_name = personFamilyName;

            if (personGivenName.equals("") || personGivenName.equals("null")) {
                first_name = getResources().getString(R.string.app_name);
            }
            if (personFamilyName.equals("") || personFamilyName.equals("null")) {
                last_name = "User";
            }
            try {
                SS_Helper_CommonClass.showLoader(SS_Activity_Login.this);
                if (asyncHttpClient != null) {
                    asyncHttpClient.cancelRequests(SS_Activity_Login.this, true);
                }
                asyncHttpClient = new AsyncHttpClient();
                RequestParams postParams = new RequestParams();
                postParams.add("fb_id", personId);
                postParams.add("first_name", first_name);
                postParams.add("last_name", last_name);
                postParams.add("profile_pic", personPhotoUrl);
                postParams.add("gender", "m");
                postParams.add("version", appversion);
                postParams.add("signup_type", "gmail");
                postParams.add("device", "android");
                asyncHttpClient.post("https://videoapp.example/tiktok/api_signup.php", postParams, new WebResposeClass(personId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("GoogleLoginSuccess" ,"resultUn" );

        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Called by the auto-managed Google client when it cannot connect; it only shows a toast.
        Toast.makeText(SS_Activity_Login.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
       // Back closes this screen and does not open anything else.
       finish();
    }

    /*******************************************************************
                    Login SignUp WebServiceCalling
     ********************************************************************/
    public class WebResposeClass extends AsyncHttpResponseHandler {
        /**
         * Id of the provider account that was posted, saved as "userid" on success.
         */
        String userId;

        WebResposeClass(String userId) {
            this.userId = userId;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                SS_Helper_CommonClass.dismissLoader();
                // Signed in only once the server has taken the sign-up
                SS_Helper_PreferenceClass.putBoolean(SS_Activity_Login.this, "isLogin", true);
                SS_Helper_PreferenceClass.putString(SS_Activity_Login.this, "userid", userId);

                // Uses the same checkScreen extra that the splash and notification screens pass to
                // the main screen.
                Intent openMainActivity = new Intent(SS_Activity_Login.this, SS_Activity_Main.class);
                openMainActivity.putExtra("checkScreen", "HomeScreen");
                startActivity(openMainActivity);
            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Runs on a non-2xx status or a network error; nothing is saved, so the user can try
            // signing in again.
            Log.d("opopopopopo", "Failed");
            SS_Helper_CommonClass.dismissLoader();
            Toast.makeText(SS_Activity_Login.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }


}
