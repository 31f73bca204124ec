/*
 * Decides at start-up whether to open WorkspaceActivity directly or show the email login screen,
 * and passes files or text shared from other apps on to WorkspaceActivity. onCreate sets up the
 * toolbar and checks Google Play services, and every outcome of that check leads to
 * handlePostPlayStage, which reads the launch intent's extras. Storage permissions are checked,
 * and requested if missing, before logs are configured and either the login fragment or the
 * sharing hand-off runs; onRequestPermissionsResult resumes that same choice. The
 * isActivityCalledForSharingFile flag carries the file-sharing case across the asynchronous
 * permission request, and the dashboard intent built in handlePostPlayStage is started again by
 * launchWorkspaceActivity.
 */
package com.prisavik.teamwork.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.CloseWebPageEvent;
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.service.BadgeUtils;
import com.prisavik.teamwork.ui.fragment.LoginEMailFragment;
import com.prisavik.teamwork.ui.fragment.WebSignInFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.NewRelicUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    private static Logger log = Logger.getLogger(LoginActivity.class);
    /**
     * Request code for the Play services error dialog; onActivityResult matches it to run the
     * availability check again.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private Toolbar toolbar;
    /**
     * Null until handlePostPlayStage has run, so launchWorkspaceActivity depends on that method
     * having been called first.
     */
    private Intent dashboard;
    /**
     * Set only for an ACTION_SEND intent with EXTRA_STREAM and a stored user, so that after the
     * asynchronous permission request the flow goes to the file hand-off instead of the login
     * fragment; cleared once the hand-off is built or the permission is refused.
     */
    private boolean isActivityCalledForSharingFile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        Intent intent = getIntent();
        // Only the presence of the need_cleanup extra is tested, not its value, and the clear runs
        // before any layout is set or routing decision is made.
        if (intent.getExtras() != null && intent.getExtras().containsKey( "need_cleanup" )) {
            CommonUtils.dataClear();
        }

        setContentView( R.layout.login_main );
        getWindow().setBackgroundDrawable( null );
        toolbar = (Toolbar) findViewById( R.id.action_bar );
        // setting the toolbar to actionbar
        setSupportActionBar( toolbar );
        // The toolbar starts hidden; setToolbar dereferences the field, so this call must follow
        // the findViewById above.
        setToolbar( false, "" );
        checkPlayServices();
    }

    /**
     * Every outcome reaches handlePostPlayStage: directly when services are available or the error
     * is not user-resolvable, and through the dialog's cancel listener otherwise. A resolution
     * started from the dialog returns through onActivityResult, which calls this method again.
     */
    private void checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable( this );
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError( result )) {
                Dialog dialog = googleAPI.getErrorDialog( this, result, PLAY_SERVICES_RESOLUTION_REQUEST, di -> handlePostPlayStage() );
                dialog.show();
            } else {
                log.info( "This device does not support GCM notifications." );
                handlePostPlayStage();
            }
        } else {
            handlePostPlayStage();
        }
    }

    /**
     * When getDatabaseAccessState is false, or no stored user has a Jabber id, it clears the badge
     * and goes to the permission check that leads to the login screen. With a stored user it tests
     * the extras in the order task_bundle, notification_bundle, EXTRA_STREAM, EXTRA_TEXT, and only
     * the first key present is handled. The two sharing cases return early when the action is
     * ACTION_SEND; every other case starts the dashboard and finishes this activity.
     */
    private void handlePostPlayStage() {
        dashboard = new Intent( this, WorkspaceActivity.class );
        // CLEAR_TOP removes any activities above an existing WorkspaceActivity in the task rather
        // than stacking them under a new one.
        dashboard.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        if (!VolleyHelperClass.getDatabaseAccessState()) {
            BadgeUtils.clearBadge( this );
            isStoragePermissionGranted();
        } else {
            UserInfo userInfo = UserInfoHandler.getCurrentUserInfo();

            //Starting HomeScreen activity if not logged out from the app
            if (userInfo != null && userInfo.getJabberId() != null) {

                if (getIntent().getExtras() != null) {
                    // A top-level notification_id is handled outside the else-if chain below, so
                    // its notification is deleted even when another key then decides the route.
                    if (getIntent().getExtras().containsKey( "notification_id" )) {
                        int mNotificationId = getIntent().getExtras().getInt( "notification_id" );
                        log.debug( "Deleting notification for " + mNotificationId );
                        CommonUtils.deleteNotifForNotifId( mNotificationId );
                    }
                    if (getIntent().getExtras().containsKey( "task_bundle" )) {
                        // Only a true flag is forwarded, not the contents of task_bundle.
                        dashboard.putExtra( "task_bundle", true );
                    } else if (getIntent().getExtras().containsKey( "notification_bundle" )) {
                        Bundle bundle = getIntent().getExtras().getBundle( "notification_bundle" );
                        // The nested bundle's own notification_id is deleted here, then the whole
                        // bundle is passed to the dashboard unchanged.
                        if (bundle != null && bundle.containsKey( "notification_id" )) {
                            int id = bundle.getInt( "notification_id" );
                            log.debug( "Deleting notification for " + id );
                            CommonUtils.deleteNotifForNotifId( id );
                        }
                        dashboard.putExtra( "notification_bundle", getIntent().getExtras().getBundle( "notification_bundle" ) );
                    }//invoke from 3rd party app by clicking share in file - check if read/write permission is granted , If not then request permission
                    else if (getIntent().getExtras().containsKey( Intent.EXTRA_STREAM )) {
                        if (Intent.ACTION_SEND.equalsIgnoreCase( getIntent().getAction() )) {
                            // The permission check comes first because the shared stream is later
                            // copied to a file; the flag lets onRequestPermissionsResult resume
                            // this route.
                            isActivityCalledForSharingFile = true;
                            isStoragePermissionGranted();
                            return;
                        }
                    }//invoke from 3rd party app by clicking share in text
                    else if (getIntent().getExtras().containsKey( Intent.EXTRA_TEXT )) {
                        if (Intent.ACTION_SEND.equalsIgnoreCase( getIntent().getAction() )) {
                            // Shared text needs no file copy, so it goes straight to the hand-off
                            // without a permission check.
                            invokeWorkspaceActivityForSharing();
                            return;
                        }
                    }
                }

                startActivity( dashboard );
                finish();
            } else {
                BadgeUtils.clearBadge( this );
                isStoragePermissionGranted();
            }
        }
    }

    /**
     * Copies the content behind a shared URI into a file and returns that file's file: URI as a
     * string. It returns null when the URI has no authority or when an IOException is caught,
     * which is only logged. This method closes the input stream, and createTemporalFile closes its
     * own output stream. Example: if CommonUtils.getPath returns null and the provider's display
     * name is report.pdf, the result is a file: URI ending in Pictures/report.pdf under the app's
     * external files directory.
     */
    public static String getTempFileUriFromInputStreamUri(Context context, Uri uri) {
        InputStream inputStream = null;
        String tempFileUri = null;
        String uriAuthority = uri.getAuthority();

        if (uriAuthority != null) {
            try {
                inputStream = context.getContentResolver().openInputStream( uri );
                File tempFile = createTemporalFile( context, inputStream, uri );
                tempFileUri = tempFile.toURI().toString();
            } catch (IOException e) {
                log.debug( "Exception :" + e.toString() );
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return tempFileUri;
    }


    /**
     * Names the copy after the last path segment from CommonUtils.getPath, falling back to the
     * provider's DISPLAY_NAME column and then to an empty name. The target file is placed in the
     * external Pictures files directory and rejected with IOException when its canonical parent is
     * not that directory. For example, a name of .. resolves above the directory, and an empty
     * name resolves to the directory itself, so both are rejected. The stream is then copied in 8
     * KB chunks until read returns -1, and an existing file of the same name is overwritten.
     */
    private static File createTemporalFile(Context context, InputStream inputStream, Uri uri) throws IOException {
        File tempFile = null;
        String fileName;
        if (inputStream != null) {
            byte[] buffers = new byte[8192];
            int read = 0;

            String path = CommonUtils.getPath( context, uri, "" );
            if (path != null) {
                fileName = getFileName( path );
            } else {
                fileName = "";
                Cursor cursor = context.getContentResolver().query( uri, null, null, null, null );
                if (cursor != null) {
                    int nameIndex = cursor.getColumnIndex( OpenableColumns.DISPLAY_NAME );
                    if (nameIndex >= 0 && cursor.moveToFirst()) {
                        String displayName = cursor.getString( nameIndex );
                        // getFileName strips any directory part that the provider includes in the
                        // display name.
                        fileName = displayName != null ? getFileName( displayName ) : "";
                    }
                    cursor.close();
                }

            }

            File baseDir = context.getExternalFilesDir( Environment.DIRECTORY_PICTURES );
            tempFile = new File( baseDir, fileName );
            // The containment check runs only when getExternalFilesDir returned a directory.
            if (baseDir != null) {
                File parent = tempFile.getCanonicalFile().getParentFile();
                if (parent == null || !parent.equals( baseDir.getCanonicalFile() )) {
                    throw new IOException( "Invalid file name: " + fileName );
                }
            }
            OutputStream outputStream = new FileOutputStream( tempFile );
            try {
                while ((read = inputStream.read( buffers )) != -1) {
                    outputStream.write( buffers, 0, read );
                }
                outputStream.flush();
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tempFile;
    }


    /**
     * Returns the text after the last slash, so a/b/c.txt gives c.txt and a trailing slash gives
     * an empty string; input without a slash is returned unchanged.
     */
    private static String getFileName(String path) {
        if (path.contains( "/" )) {
            return path.substring( path.lastIndexOf( "/" ) + 1 );
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        if (requestCode == PLAY_SERVICES_RESOLUTION_REQUEST) {
            checkPlayServices();
        }
    }

    @Override
    public void onBackPressed() {
        // With two or more fragments in the stack, Back calls clearFragmentStack instead of the
        // default handling; with fewer, the activity's default Back behaviour applies.
        if (getFragmentStackHandler().getStackSize() >= 2) {
            getFragmentStackHandler().clearFragmentStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Acts on the result instead of returning it. With both storage permissions it configures logs
     * and continues to the file hand-off or the login fragment; otherwise it requests both
     * permissions under request code 1, and the flow resumes in onRequestPermissionsResult.
     */
    private void isStoragePermissionGranted() {
        if ((checkSelfPermission( android.Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED)
                && (checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED)) {

            log.debug( "GRANTED : Permission is granted" );
            configureLogs();
            if (isActivityCalledForSharingFile) {
                invokeWorkspaceActivityForSharing();
            } else {
                callLoginEmailFragment();
            }
        } else {
            log.error( "REVOKED : Permission is revoked" );
            ActivityCompat.requestPermissions( this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1 );
        }
    }

    /**
     * Starts WorkspaceActivity with the shared content and finishes this activity. A shared file
     * is copied first and passed as the sharedFileUri extra, which is null if the copy failed;
     * shared text goes under the key read from R.string.shared_text.
     */
    private void invokeWorkspaceActivityForSharing() {
        Intent shareDocIntent = new Intent( this, WorkspaceActivity.class );
        shareDocIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

        if (isActivityCalledForSharingFile) {
            Uri contentUri = getIntent().getParcelableExtra( Intent.EXTRA_STREAM );
            String tempFileUri = getTempFileUriFromInputStreamUri( this, contentUri );
            shareDocIntent.putExtra( "sharedFileUri", tempFileUri );
            //set check for input stream sharing flow to false.to stop recursive invocation
            isActivityCalledForSharingFile = false;
        } else {
            String sharedText = getIntent().getStringExtra( Intent.EXTRA_TEXT );
            shareDocIntent.putExtra( getResources().getString( R.string.shared_text ), sharedText );
        }

        startActivity( shareDocIntent );
        finish();
    }

    /**
     * Hides the splash layout and shows the email login. A pending ACTION_SEND carrying a stream
     * or text is signalled to the fragment through the invokedForSharing argument.
     */
    private void callLoginEmailFragment() {
        findViewById( R.id.splash_lay ).setVisibility( View.GONE );
        LoginEMailFragment loginEmailFragment = new LoginEMailFragment();
        if (getIntent().getExtras() != null && Intent.ACTION_SEND.equalsIgnoreCase( getIntent().getAction() )
                && (getIntent().getExtras().containsKey( Intent.EXTRA_STREAM )
                || getIntent().getExtras().containsKey( Intent.EXTRA_TEXT ))) {
            Bundle isInvokedForSharing = new Bundle();
            isInvokedForSharing.putBoolean( "invokedForSharing", true );
            loginEmailFragment.setArguments( isInvokedForSharing );
        }
        getFragmentStackHandler().replaceFragment( loginEmailFragment );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // The request code is not checked, and only grantResults[0], the write permission, is
        // read. In the file-sharing case a grant continues to the hand-off, and a refusal opens
        // WorkspaceActivity without the file. In every other case the login fragment is shown
        // whether or not permission was granted, and logs are configured only on a grant.
        if (isActivityCalledForSharingFile) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                configureLogs();
                invokeWorkspaceActivityForSharing();
            } else {
                isActivityCalledForSharingFile = false;
                Intent notLoggedInIntent = new Intent( this, WorkspaceActivity.class );
                notLoggedInIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                startActivity( notLoggedInIntent );
                finish();
            }
        } else {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                configureLogs();
            }
            callLoginEmailFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subscription lasts only between onResume and onPause; EventBus throws if the same
        // subscriber registers twice, so these two calls must stay paired.
        EventBus.getDefault().register( this );
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister( this );
    }


    /**
     * to set/reset the title of the toolbar & visibility
     *
     * @param visibility shows or hides the toolbar
     * @param title      title of the toolbar
     */
    public void setToolbar(boolean visibility, String title) {
        if (visibility) {
            toolbar.setVisibility( View.VISIBLE );
            toolbar.setTitle( title );
        } else {
            toolbar.setVisibility( View.GONE );
        }
    }

    /**
     * Reports the login and clears stored workspace messages only on the first login, requests the
     * server version, then starts the dashboard intent built in handlePostPlayStage and finishes.
     */
    public void launchWorkspaceActivity() {
        if (WorkspaceApp.getInstance().isLoggedInForTheFirstTime()) {
            NewRelicUtils.getInstance().reportLogin();
            WorkspaceApp.getInstance().clearWsMsgs();
        }

        // get the Server Version
        VolleyHelperClass.getServerVersion();
        startActivity( dashboard );
        finish();
        log.debug( "Launching Workspace Activity" );
    }

    /**
     * this method does inflate the web sign in fragment on Login page
     *
     * @param url     The URL for sign in
     * @param locator the locator passed to the web sign in fragment
     */
    public void launchWebPageSignIn(String url, String locator) {
        Bundle bundle = new Bundle();
        bundle.putString( "url", url );
        bundle.putSerializable( "source", Constants.CredentialSource.LOGIN );
        bundle.putString( "locator", locator );
        WebSignInFragment webSignInFragment = new WebSignInFragment();
        webSignInFragment.setArguments( bundle );
        // The sign-in page uses addFragment, whereas the login screen uses replaceFragment;
        // onMessageEvent closes this fragment through onBackPressed.
        getFragmentStackHandler().addFragment( webSignInFragment );
    }

    /**
     * Runs on the main thread. The close request is ignored unless WebSignInFragment is the
     * current fragment, and it is carried out through onBackPressed, so it follows the same
     * stack-size rule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseWebPageEvent event) {
        if (getFragmentStackHandler().getCurrentFragment() instanceof WebSignInFragment) {
            onBackPressed();
        }
    }
}
