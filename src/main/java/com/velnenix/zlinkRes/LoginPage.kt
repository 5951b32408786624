/*
 * Runs the login screen. On sign-in it checks the fields, then normalises the API base URL and
 * stores it in Users.baseurl. It fetches the server's RSA public key, encrypts the password with
 * it and posts the credentials with Volley. The location step checks the fine-location permission
 * and GPS, stores the coordinates in Users and then opens Home; a kiosk skips the permission and
 * GPS checks and gets blank coordinates. Forgot-password and change-password dialogs are kept in
 * fields so the result alert can reopen them on failure. Every handler catches its exceptions and
 * writes them to the DBHelper log book on a new thread.
 */
package com.velnenix.zlinkRes

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import com.velnenix.zlinkRes.DatabaseHelper.MapperClass.ApiUrlClass
import com.velnenix.zlinkRes.DatabaseHelper.MapperClass.LoginClass
import com.velnenix.zlinkRes.Model.ApiUrl
import com.velnenix.zlinkRes.Model.GPSTracker
import com.velnenix.zlinkRes.Model.HotelingAppDataBase
import com.velnenix.zlinkRes.Model.UserDetails
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.Utils.Common
import com.velnenix.zlinkRes.Utils.HttpRquest
import com.velnenix.zlinkRes.Utils.Utility

import java.net.CookieHandler
import java.net.CookieManager

/**
 * Users serves as state shared with later screens: baseurl, timeOut, IsKiosk, userId and the
 * current coordinates are read and written here.
 */
class LoginPage : AppCompatActivity() {
    /**
     * Holds the RSA-encrypted password built in encrypt's response handler and passed on to
     * logindetails.
     */
    private var Encryptedpassword: String? = null
    var apiUrlText: EditText? = null
    private var apptitleTxt: TextView? = null
    private var password: EditText? = null
    /**
     * Set only when the user chooses to open the location settings from the GPS alert, so that
     * onResume, on the way back, continues to Home.
     */
    private var checkLocation = false
    private var loginName: EditText? = null
    var loginSuccess = false;
    /**
     * Stays null until onCreate assigns it; before then every mDb?.insertLogBook call in a catch
     * block does nothing.
     */
    var mDb: DBHelper? = null
    private lateinit var changePasswordScreen: android.app.AlertDialog
    private lateinit var frgtScreen: android.app.AlertDialog
    /**
     * Raw response body of the public-key request, used as the key text for Utility.encryptRSA.
     */
    var publicKey: String? = null
    var loginNameValue = ""
    private var passwordValue = ""
    var baseUrl: String? = ""
    var commonLoadingBar = Common(this)
    var apiUrl = ApiUrl()
    /**
     * Request code for the location permission; onRequestPermissionsResult matches only this code.
     */
    private val myPERMISSIONSREQUESTLOCATION = 99


    /*To connect with WebService to get the Application Title details*/

    private fun GetSchedulingApplicationTitle() {
        try {
            // Before a login has set the base URL, the title comes from the API URL stored at the
            // last login, or else from the address that the title_url setting names.
            var Url = DBHelper.getInstance(applicationContext).allApi.firstOrNull()?.url ?: getString(R.string.title_url)
            var GetPageContentUrl = Url
            if (Users.baseurl != null)
                GetPageContentUrl = Users.baseurl!!
            GetPageContentUrl += apiUrl.GetSchedulingApplicationTitle

            // The response body goes straight into the title view; on any error the title falls
            // back to the fixed "zLinkRes".
            val request = GetSchedulingApplicationTitleRequest(this, GetPageContentUrl, Request.Method.GET, GetPageContentUrl, Response.Listener<String> { response: String -> // response
                apptitleTxt!!.text = response
            },
                Response.ErrorListener
                { apptitleTxt!!.text = "zLinkRes" })
            // Volley DefaultRetryPolicy with a 60000 ms timeout and 0 retries, so a slow or failed
            // call reaches the error listener after one attempt.
            request.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            HttpRquest.shared(this)?.requestQueue!!.add(request)
        } catch (e: Exception) {
            // Logging runs on its own thread so the database write stays off the calling thread.
            Thread(Runnable {
                mDb?.insertLogBook("populateEquipmentType-Bookingpage: ${e.message}", Users.userId)
            }).start()
        }
    }

    /**
     * Copies the first stored API URL into baseUrl and the URL field; with no rows, or a null mDb,
     * nothing changes.
     */
    fun fetchBaseUrlFromDb() {
        try {
            val apiUrlListK: List<ApiUrlClass>? = mDb?.allApi
            if (apiUrlListK != null && apiUrlListK.size != 0) {
                baseUrl = apiUrlListK.get(0).url
                // The view update is posted to the UI thread, so this method can be called from a
                // background thread.
                runOnUiThread {
                    apiUrlText!!.setText(baseUrl)
                }
            }
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("populateEquipmentType-Bookingpage: ${e.message}", Users.userId)
            }).start()
        }
    }
    
    /**
     * Returns the first stored login row, or null when none exist. A null mDb makes the !! below
     * throw; the catch turns that into a logged null result.
     */
    fun fetchUserDataFromDb(): LoginClass? {
        try {
            val usersList: List<LoginClass>? = mDb?.allLogins
            if (usersList!!.size == 0) {
                return null
            }
            return usersList[0]
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("fetchUserDataFromDb-Bookingpage: ${e.message}", Users.userId)
            }).start()
            return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_login_page)
            loginName = findViewById(R.id.loginnameTxt)
            password = findViewById(R.id.passwordTxt)
            apiUrlText = findViewById(R.id.apiText)
            apptitleTxt = findViewById(R.id.apptitleTxt)
            // With no base URL from an earlier login the field gets a default; each setText
            // replaces the one before, so only the last stays in the field.
            if (Users.baseurl == null)
            {
                apiUrlText!!.setText("http://app.example/resapi")
                apiUrlText!!.setText("http://192.168.103.161/zlinkresapi/")
                apiUrlText!!.setText("http://demo.example/DemoRes")
            } else {
                apiUrlText!!.setText(Users.baseurl)
            }
            GetSchedulingApplicationTitle()
            val button = findViewById<TextView>(R.id.forgotPassword)
            button.visibility = View.VISIBLE
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    setForgotPassworddialog();
                }
            })
            // mDb is assigned only here, after the title request has already been queued; an
            // exception before this point is logged through a null mDb and so is lost.
            mDb = DBHelper.getInstance(applicationContext)
            // Installs a process-wide in-memory java.net cookie manager, so cookies set by one
            // response can go back with later requests that use the default cookie handler.
            CookieHandler.setDefault(CookieManager());
            if (apiUrlText!!.text.toString().trim().last() == '/')
                baseUrl = apiUrlText!!.text.toString().trim()
            else
                baseUrl = apiUrlText!!.text.toString().trim() + "/"
            setupStorage()
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("oncreate-loginpage: ${e.message}", -1)
            }).start()
        }
    }

    override fun onDestroy() {
        try {
            // Dismisses the signing loading view only if one exists; super.onDestroy still runs
            // after it.
            HotelingAppDataBase.destroyInstance()
            if (commonLoadingBar.loadScreen != null) {
                commonLoadingBar.SigningDismissLoading()
            }
            super.onDestroy()
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("onDestroy: ${e.message}", Users.userId)
            }).start()
        }
    }

    /* Login Onclick */
    fun onLoginClick(view: View) {
        try {
            loginName = findViewById(R.id.loginnameTxt)
            password = findViewById(R.id.passwordTxt)
            //first thing is we get the text value of the EditText fields
            loginNameValue = loginName!!.text.toString()
            passwordValue = password!!.text.toString()
            //Then we check if the value is empty or not
            if (apiUrlText!!.text.toString().toLowerCase().trim() == "Enter API URL".toLowerCase() || apiUrlText!!.text.toString().trim() == "") {
                Toast.makeText(
                    applicationContext,
                    "Enter Application URL",
                    Toast.LENGTH_LONG
                ).show()
            } else if (loginNameValue != "" && passwordValue != "") {
                // Only with a URL, a login name and a password does the chain start: encrypt
                // fetches the key, then calls logindetails.
                encrypt(password!!.text.toString(), loginName!!.text.toString())
            } else if (passwordValue != "") {
                Toast.makeText(applicationContext, "Enter Login Name", Toast.LENGTH_LONG).show()
            } else if (loginNameValue != "") {
                Toast.makeText(applicationContext, "Enter Password", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(
                    applicationContext,
                    "Enter Login Name and Password",
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("onLoginClick: ${e.message}", -1)
            }).start()
        }
    }

    override fun onStart() {
        try {
            // The loading view is shown before super.onStart, and the OnStartRunnable work then
            // runs on a separate thread.
            commonLoadingBar.ShowLoading()
            super.onStart()
            Thread(OnStartRunnable(this)).start()
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("onStart: ${e.message}", -1)
            }).start()
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            // True only after the GPS alert sent the user to location settings; on return, the
            // base URL is filled in if still missing and Home opens without reading coordinates.
            if (checkLocation) {
                if (Users.baseurl == null) {
                    if (apiUrlText!!.text.toString().trim().last() == '/')
                        baseUrl = apiUrlText!!.text.toString().trim()
                    else
                        baseUrl = apiUrlText!!.text.toString().trim() + "/"
                    Users.baseurl = baseUrl
                }
                val main = Intent(applicationContext, Home::class.java)
                startActivity(main)
                finish()
            }
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("onResume: ${e.message}", -1)
            }).start()
        }
    }

    override fun onBackPressed() {
        try {
            // Finishes this screen and moves the whole task to the background rather than
            // returning to an earlier screen.
            finish()
            moveTaskToBack(true);
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("onBackPressed: ${e.message}", -1)
            }).start()
        }
    }

// the kiosk timeout in seconds, from the server
    fun fetchTimeout() {
        try {
            // With no connectivity, only a toast is shown and no request is made.
            if (!commonLoadingBar.checkConnectivity(this@LoginPage)) {
                Toast.makeText(this@LoginPage, "No Internet Connectivity", Toast.LENGTH_LONG)
                    .show()
                return
            }
            if (apiUrlText!!.text.toString().trim().last() == '/')
                baseUrl = apiUrlText!!.text.toString().trim()
            else
                baseUrl = apiUrlText!!.text.toString().trim() + "/"
            // The normalised field value becomes the shared base URL before the request, so later
            // screens use it even if this call fails.
            Users.baseurl = baseUrl
            var GetPageContentUrl = baseUrl + apiUrl.GetKioskTimeout // Get the details From API

            // Any successful response first runs setupPermissions, which leads to Home. An empty
            // body leaves the previous Users.timeOut in place.
            val request = FetchTimeoutRequest(this@LoginPage, GetPageContentUrl, Request.Method.POST, GetPageContentUrl, Response.Listener<String> { response: String ->
                setupPermissions()  //This is for to trigger method to check permission
                if (response != "") {
                    Users.timeOut = response
                }
            }, Response.ErrorListener { error: VolleyError? ->
                if (commonLoadingBar.loadScreen != null)
                    commonLoadingBar.DismissLoading()
                Toast.makeText(applicationContext, "Enter a valid URL", Toast.LENGTH_LONG).show()
            })
            request.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            HttpRquest.shared(this)?.requestQueue!!.add(request)
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("fetchTimeout: ${e.message}", -1)
            }).start()
        }
    }

    /* To encrypt password */
    fun encrypt(password: String, loginNameValue: String) {
        try {
            if (!commonLoadingBar.checkConnectivity(this@LoginPage)) {
                Toast.makeText(this@LoginPage, "No Internet Connectivity", Toast.LENGTH_LONG)
                    .show()
                return
            }
            if (apiUrlText!!.text.toString().trim().last() == '/')
                baseUrl = apiUrlText!!.text.toString().trim()
            else
                baseUrl = apiUrlText!!.text.toString().trim() + "/"
            Users.baseurl = baseUrl
            commonLoadingBar.SigningShowLoading()
            var GetPageContentUrl = baseUrl + apiUrl.RSAPublicKeyPEMDroid // Get the details From API


            // The whole response body is treated as the key; the password is RSA-encrypted with it
            // and handed to logindetails together with the login name.
            val request = EncryptRequest(this@LoginPage, GetPageContentUrl, password, loginNameValue, Request.Method.GET, GetPageContentUrl, Response.Listener<String> { response: String ->
                publicKey = response
                Encryptedpassword = Utility.encryptRSA(password, publicKey.toString())
                logindetails(Encryptedpassword!!, loginNameValue)
            }, Response.ErrorListener { error: VolleyError? ->
                commonLoadingBar.SigningDismissLoading()
                Toast.makeText(applicationContext, "Enter a valid URL", Toast.LENGTH_LONG).show()
            })
            request.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            HttpRquest.shared(this)?.requestQueue!!.add(request)
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("encrypt: ${e.message}", -1)
            }).start()
        }
    }

    /* To call the login web service and get the login details */
    fun logindetails(password: String, loginNameValue: String) {
        try {
            if (commonLoadingBar.loadScreen == null) {
                commonLoadingBar.SigningDismissLoading()
            }
            if (apiUrlText!!.text.toString().trim().last() == '/')
                baseUrl = apiUrlText!!.text.toString().trim()
            else
                baseUrl = apiUrlText!!.text.toString().trim() + "/"
            Users.baseurl = baseUrl
            var GetPageContentUrl = baseUrl + apiUrl.authenticateClient
            val request = LoginDetailsRequest(this@LoginPage, loginNameValue, password, GetPageContentUrl, Request.Method.POST, GetPageContentUrl, LoginDetailsResponseListener(this,loginNameValue,password), Response.ErrorListener { error: VolleyError? ->
                commonLoadingBar.SigningDismissLoading()
                Toast.makeText(applicationContext, "Enter a valid URL", Toast.LENGTH_LONG).show()
            })
            // The login call allows 120000 ms, twice the other requests here, still with no
            // retries.
            request.retryPolicy = DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            HttpRquest.shared(this)?.requestQueue!!.add(request)
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("logindetails: ${e.message}", -1)
            }).start()
        }
    }

    /**
     * Ends at Home on most paths: a kiosk gets empty coordinates; otherwise GPS is checked and its
     * coordinates are stored as strings.
     */
    fun GpsTracker() {
        try {
            val main = Intent(applicationContext, Home::class.java)
            // Kiosk mode skips GPS entirely; the coordinates are set to empty strings so no
            // earlier values are carried into Home.
            if (Users.IsKiosk == true) {
                Users.currentLatitude = "";
                Users.currentLongitude = "";
                startActivity(main)
                finish()
            } else {
                val gps = GPSTracker(this)
                // check if GPS enabled
                if (gps.isGPSTrackingEnabled == false && Users.IsKiosk == false) {
                    // The first listener goes to Home without touching the stored coordinates. The
                    // second opens location settings and sets checkLocation, so onResume moves on
                    // when the user comes back.
                    gps.showSettingsAlert(
                        DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->
                            this@LoginPage.commonLoadingBar.ShowLoading()
                            val main = Intent(applicationContext, Home::class.java)
                            startActivity(main)
                            finish()
                            this@LoginPage.commonLoadingBar.DismissLoading()
                        },
                        DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->
                            this@LoginPage.commonLoadingBar.ShowLoading()
                            val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            startActivity(myIntent)
                            checkLocation = true;
                            this@LoginPage.commonLoadingBar.DismissLoading()
                        }
                    )
                } else {
                    var currentLatitude = ""
                    var currentLongitude = ""
                    // Coordinates are read only for a non-kiosk user; in every other case they
                    // stay empty strings.
                    if (Users.IsKiosk == false) {
                        currentLatitude = gps.getLatitude().toString()
                        currentLongitude = gps.getLongitude().toString()
                    }
                    Users.currentLatitude = currentLatitude;
                    Users.currentLongitude = currentLongitude;
                    startActivity(main)
                    finish()
                }
            }
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("GpsTracker-Bookingpage: ${e.message}", Users.userId)
            }).start()
        }
    }

    fun setupPermissions() {
        try {
            val permission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )

            //This block is to check the permission is granted
            if (permission != PackageManager.PERMISSION_GRANTED && Users.IsKiosk == false) {
                commonLoadingBar.DismissLoading()
                makeRequest()
            } else {
                // Retrieve GPS value
                GpsTracker()
            }
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("setupPermissions-Bookingpage: ${e.message}", Users.userId)
            }).start()
        }
    }

    /**
     * Runs from onCreate. A missing read grant calls makeStorageRequest(2); a missing write grant
     * calls makeStorageRequest(1); if both are granted nothing happens.
     */
    fun setupStorage() {
        try {
            val writepermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            val readpermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            //This block is to check the permission is granted
            if (readpermission != PackageManager.PERMISSION_GRANTED) {
                makeStorageRequest(2)
            } else if (writepermission != PackageManager.PERMISSION_GRANTED) {
                makeStorageRequest(1)
            }
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("setupStorage-Bookingpage: ${e.message}", Users.userId)
            }).start()
        }
    }

    fun makeRequest() {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            myPERMISSIONSREQUESTLOCATION
        )
    }

    /**
     * Type 1 asks for read access under request code 3; any other value asks for write access
     * under code 2. onRequestPermissionsResult has no branch for codes 2 or 3, so those results
     * are ignored.
     */
    fun makeStorageRequest(type: Int) {
        if (type == 1) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 3
            )
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                2
            )
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        try {
            var permission = 0
            when (requestCode) {
                // Only the location request code is handled here. A grant is checked again before
                // GpsTracker runs.
                myPERMISSIONSREQUESTLOCATION -> {
                    if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permission = ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )

                        if (permission == PackageManager.PERMISSION_GRANTED) {
                            GpsTracker()
                        }
                    } else {
                        // When permission is denied, or grantResults is empty because the request
                        // was interrupted, the app still shows the loader and opens Home, leaving
                        // the stored coordinates as they were.
                        commonLoadingBar.ShowLoading()
                        val main = Intent(applicationContext, Home::class.java)
                        startActivity(main)
                        finish()
                    }
                }
            }
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("onRequestPermissionsResult: ${e.message}", -1)
            }).start()
        }
    }

    /**
     * Shows the account-locked warning; the unlock period from UserDetails is appended to the
     * message as given.
     */
    fun setdialog(data: UserDetails) {
        val baseContext=this@LoginPage
        val builder = android.app.AlertDialog.Builder(baseContext, R.style.CustomAlertDialog)
        val customLayoutId = R.layout.customtoaster
        val dialogLayout = LayoutInflater.from(baseContext).inflate(customLayoutId, null)

        val alertMessage: TextView = dialogLayout.findViewById(R.id.alertmessage)
        val toastImage: ImageView = dialogLayout.findViewById(R.id.toastImage)
        val drawable: Drawable?  = resources.getDrawable(R.drawable.ic_warning_icon)

        toastImage.background = drawable
        alertMessage.text = "Your account has been temporarily locked due to repeated invalid attempts. Please try after "+data.unLockPeriod


        builder.setView(dialogLayout)
        builder.setTitle("zLinkRes")
        builder.setCancelable(false)
        // ShowConfirmClickListener is shared and takes no arguments, so the OK action does not
        // depend on this dialog's data.
        builder.setPositiveButton("Ok",
            ShowConfirmClickListener)
        val alertDialog: android.app.AlertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.show()
    }
    /**
     * Builds the forgot-password dialog and keeps it in frgtScreen; setAlertdialogforpassword
     * reopens that field when a result is not a success.
     */
    fun setForgotPassworddialog() {
        try {
            val builder =
                android.app.AlertDialog.Builder(this@LoginPage, R.style.CustomAlertDialog)
            val layoutInflater = LayoutInflater.from(this@LoginPage)
            val dialogView: View =
                layoutInflater.inflate(R.layout.forgotpassword, null)
            builder.setView(dialogView)
            builder.setTitle("Retrieve Forgot Password")
            builder.setCancelable(true)
            builder.setNegativeButton(
                "Cancel",
                ForgotPasswordDismissListener
            )
            // The Update listener gets the inflated view so it can read the dialog's own input
            // fields.
            builder.setPositiveButton("Update", ForgotPasswordClickListener(this, dialogView))
            frgtScreen = builder.create()


            frgtScreen.setCanceledOnTouchOutside(true)
            frgtScreen.show()
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("setForgotPassworddialog: ${e.message}", -1)
            }).start()
        }
    }

    /**
     * Builds the change-password dialog with the current login name filled in, and keeps it in
     * changePasswordScreen for reopening after a failed update.
     */
    fun setchangePassworddialog() {
        try {
            val builder =
                android.app.AlertDialog.Builder(this@LoginPage, R.style.CustomAlertDialog)
            val layoutInflater = LayoutInflater.from(this@LoginPage)
            val dialogView: View =
                layoutInflater.inflate(R.layout.changepassword, null)
            builder.setView(dialogView)
            builder.setTitle("Change Password")
            builder.setCancelable(true)

            val loginNameChange: TextView = dialogView.findViewById(R.id.loginNameChange)
            val currentPasswordTxt: TextView =
                dialogView.findViewById(R.id.chngecurrentPasswordTxt)
            val newPasswordTxt: TextView = dialogView.findViewById(R.id.newpasswordTxt)
            val confirmPasswordTxt: TextView = dialogView.findViewById(R.id.confirmnewPasswordTxt)
            loginNameChange.text = loginNameValue;
            builder.setNegativeButton(
                "Cancel",
                ChangePasswordDismissListener
            )
            builder.setPositiveButton(
                "Update",
                ChangePasswordClickListener(
                    this,
                    currentPasswordTxt,
                    newPasswordTxt,
                    confirmPasswordTxt
                )
            )
            changePasswordScreen = builder.create()


            changePasswordScreen.setCanceledOnTouchOutside(true)
            changePasswordScreen.show()
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("setchangePassworddialog: ${e.message}", -1)
            }).start()
        }
    }

    /**
     * Shows a result message. type tells which dialog the message came from: 2 means change
     * password, any other value means forgot password.
     */
    fun setAlertdialogforpassword(message: String, type: Int) {
        val baseContext = this@LoginPage

        val builder = android.app.AlertDialog.Builder(baseContext, R.style.CustomAlertDialog)
        val customLayoutId = R.layout.customtoaster
        val dialogLayout = LayoutInflater.from(baseContext).inflate(customLayoutId, null)


        val alertMessage: TextView = dialogLayout.findViewById(R.id.alertmessage)
        val toastImage: ImageView = dialogLayout.findViewById(R.id.toastImage)


        val drawable: Drawable?
        if (message == "Password updated" || message == "Password sent to your email address") {
            drawable = resources.getDrawable(R.drawable.ic_confirm_icon)
        } else {
            drawable = resources.getDrawable(R.drawable.ic_warning_icon)
        }
        toastImage.background = drawable
        alertMessage.text = message

        builder.setView(dialogLayout)
        builder.setTitle("zLinkRes")
        builder.setCancelable(false)
        // On a non-success message, OK reopens the source dialog. For example, a failure message
        // with type 2 shows changePasswordScreen again. Both fields are lateinit, so the matching
        // dialog must have been built first, or this throws.
        builder.setPositiveButton("Ok", DialogInterface.OnClickListener(){ di: DialogInterface?, i: Int ->
            if (message == "Password updated" || message == "Password sent to your email address") {
                if (type ==1){
                }

            } else {
                // On failure, reopen the dialog the user came from
                if (type ==2)
                    changePasswordScreen.show()
                else
                    frgtScreen.show()
            }
        })
        val alertDialog: android.app.AlertDialog = builder.create()
        // Touching outside does not close this alert; only the OK button does.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }
}
