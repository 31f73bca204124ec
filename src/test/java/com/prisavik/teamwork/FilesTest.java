/*
 * Exercises workspace files: listing, downloading and opening, uploading a picked document, the
 * size limit, sharing to another workspace, deleting, and saving into a chosen document. Each test
 * seeds a StandInServer with a workspace, members and files, signs in through AppHarness, and
 * opens the workspace's MessageActivity with open or AppHarness.workspaceScreen. Robolectric
 * records started services without running them, so runServices drains the recorded intents and
 * runs the three file services itself, after which tests idle until local files, server state,
 * toasts or dialogs match. pickFile feeds a document through PickerProvider, whose static file
 * field is set before each use and is also read by DirectMessagesTest. Each test signs in accounts
 * under its own email domain.
 */
package com.prisavik.teamwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prisavik.teamwork.ResponseHandlers.FileHandler;
import com.prisavik.teamwork.service.DownloadFileIntentService;
import com.prisavik.teamwork.service.ShareFileWsService;
import com.prisavik.teamwork.service.UploadFileIntentService;
import com.prisavik.teamwork.stub.StandInServer;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.fragment.FileFragment;
import com.prisavik.teamwork.ui.fragment.SharedFileDetailsFragment;
import com.prisavik.teamwork.ui.fragment.SharedFileWorkspaceListFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Workspace files (list and open, upload, share/save/delete), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /**
     * Seeded per test with workspaces, members and files; maxFileSize is changed by one test and
     * put back.
     */
    private final StandInServer standIn = AppHarness.standIn();

    @Test
    public void filesTabListsTheFilesAndOpensOneAfterItsDownload() throws Exception {
        // Returns the workspace id, which addFile, files and media use to address it.
        String ws = standIn.workspace("Atlas", "bob@files38.test", "ann@files38.test");
        byte[] notes = "minutes of the meeting".getBytes(StandardCharsets.UTF_8);
        // The returned JSON carries the file's id, which names the local copy below.
        JSONObject file = standIn.addFile(ws, "bob@files38.test", "minutes.txt", "text/plain", notes);
        WorkspaceActivity home = AppHarness.signedIn("ann@files38.test");
        // The second tab holds the workspace list that the screen is opened from.
        home.setFragmentTab(1);
        // The controller is kept so the test can move the screen through pause, stop and restart.
        ActivityController<MessageActivity> screen = AppHarness.workspaceScreen(home, "Atlas");
        MessageActivity chat = screen.get();
        RecyclerView list = filesTab(chat);
        AppHarness.idleUntil(() -> AppHarness.row(list, "minutes.txt") != null, 10000);

        AppHarness.row(list, "minutes.txt").findViewById(R.id.fileLay).performClick();
        // The person leaves the app while the file downloads, and comes back once it is done.
        AppHarness.idleFor(() -> false, 300);
        // The person leaves before the download service runs.
        screen.pause().stop();
        runServices();
        // The download is stored as the file id, an underscore and the name, e.g. id "f1" gives
        // "f1_minutes.txt".
        File local = new File(Constants.wsFileLocation, file.getString("id") + "_minutes.txt");
        // Waits for all 22 bytes of "minutes of the meeting" to be written.
        AppHarness.idleUntil(() -> local.length() == notes.length, 10000);
        AppHarness.idleFor(() -> false, 500);
        screen.restart().resume();
        // The open dialog appears only after the screen is resumed.
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertArrayEquals(notes, Files.readAllBytes(local.toPath()));
        ShadowDialog.getLatestDialog().findViewById(R.id.open_text).performClick();
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer is asked for with the file's stored type.
        assertEquals("text/plain", view.getType());
    }

    /**
     * A document picked from a content URI is uploaded, stored with its name and bytes, posted as
     * file activity and listed.
     */
    @Test
    public void uploadAPickedFileIntoTheWorkspace() throws Exception {
        String ws = standIn.workspace("Canal", "ann@files39.test", "bob@files39.test");
        MessageActivity chat = open(AppHarness.signedIn("ann@files39.test"), "Canal");
        // Android runs the live sync the app starts; the person's post comes back through it.
        AppHarness.startWebsocket();
        View empty = chat.findViewById(R.id.empty_view);
        // With no files or posts yet, the empty view is shown.
        assertTrue(empty.isShown());
        byte[] report = "quarterly numbers".getBytes(StandardCharsets.UTF_8);
        pickFile(chat, "report.csv", report);

        AppHarness.idleUntil(() -> standIn.files(ws).size() == 1, 10000);
        JSONObject stored = standIn.files(ws).get(0);
        assertEquals("report.csv", stored.getString("file_name"));
        // The server keeps the exact bytes read from the provider's stream.
        assertArrayEquals(report, standIn.media(ws, stored.getString("id")));
        // The app also records the file locally under the server's id.
        AppHarness.idleUntil(() -> FileHandler.getFileFromId(stored.optString("id")) != null, 5000);
        // The upload is announced by a post carrying "file_activity".
        assertTrue(standIn.posts(ws).stream().anyMatch(post -> post.has("file_activity")));
        // The new post hides the empty view.
        AppHarness.idleUntil(() -> !empty.isShown(), 5000);
        RecyclerView list = filesTab(chat);
        AppHarness.idleUntil(() -> AppHarness.row(list, "report.csv") != null, 5000);
    }

    /**
     * A file larger than the server's limit is refused before upload, with the limit shown in a
     * toast.
     */
    @Test
    public void anUploadOverTheServersLimitIsRefusedWithTheLimitShown() throws Exception {
        String ws = standIn.workspace("Dock", "ann@files39b.test");
        MessageActivity chat = open(AppHarness.signedIn("ann@files39b.test"), "Dock");
        long limit = standIn.maxFileSize;
        // 4 bytes, so the 16-byte file below exceeds it.
        standIn.maxFileSize = 4;
        try {
            pickFile(chat, "big.bin", new byte[16]);
            AppHarness.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        } finally {
            // Restored even if the wait fails, since other tests share the server.
            standIn.maxFileSize = limit;
        }
        // The toast embeds the limit as formatted by CommonUtils.formatFileSize.
        assertEquals(chat.getString(R.string.file_size_limit, CommonUtils.formatFileSize(4)), ShadowToast.getTextOfLatestToast());
        // Nothing reached the server.
        assertTrue(standIn.files(ws).isEmpty());
    }

    /**
     * A file is shared from one workspace into another the person belongs to, then deleted from
     * the first.
     */
    @Test
    public void shareAFileToAnotherWorkspaceThenDeleteIt() throws Exception {
        String from = standIn.workspace("Quay", "ann@files40.test", "bob@files40.test");
        String to = standIn.workspace("Mill", "cat@files40.test", "ann@files40.test");
        byte[] map = "a map".getBytes(StandardCharsets.UTF_8);
        standIn.addFile(from, "ann@files40.test", "map.txt", "text/plain", map);
        MessageActivity chat = open(AppHarness.signedIn("ann@files40.test"), "Quay");
        RecyclerView list = filesTab(chat);
        AppHarness.idleUntil(() -> AppHarness.row(list, "map.txt") != null, 10000);

        AppHarness.row(list, "map.txt").findViewById(R.id.fileLay).performLongClick();
        // The long-press dialog's share entry opens the list of target workspaces.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_file_lay).performClick();
        AppHarness.idleUntil(() -> chat.getFragmentStackHandler().getCurrentFragment() instanceof SharedFileWorkspaceListFragment, 2000);
        RecyclerView targets = chat.getFragmentStackHandler().getCurrentFragment().getView().findViewById(R.id.ws_list);
        AppHarness.idleUntil(() -> AppHarness.row(targets, "Mill") != null, 5000);
        AppHarness.row(targets, "Mill").performClick();
        AppHarness.idleUntil(() -> chat.getFragmentStackHandler().getCurrentFragment() instanceof SharedFileDetailsFragment, 2000);
        // Menu.FIRST on the details screen confirms the share, which starts ShareFileWsService.
        shadowOf(chat).clickMenuItem(android.view.Menu.FIRST);
        runServices();
        // String.valueOf covers the null returned before any toast is shown.
        AppHarness.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals("map.txt shared"), 10000);
        assertEquals(1, standIn.files(to).size());
        // The target holds a copy with the same bytes.
        assertArrayEquals(map, standIn.media(to, standIn.files(to).get(0).getString("id")));

        AppHarness.row(list, "map.txt").findViewById(R.id.fileLay).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_file_lay).performClick();
        AppHarness.idleUntil(() -> standIn.files(from).isEmpty(), 5000);
        // The row goes once the server has deleted the file.
        AppHarness.idleUntil(() -> AppHarness.row(list, "map.txt") == null, 5000);
    }

    /**
     * Deleting a file uploaded by another member is refused with err_unauthorized, and the file
     * stays everywhere.
     */
    @Test
    public void deletingSomeoneElsesFileIsRefusedAndTheFileStays() throws Exception {
        String ws = standIn.workspace("Yard", "bob@files40b.test", "ann@files40b.test");
        String id = standIn.addFile(ws, "bob@files40b.test", "plan.txt", "text/plain", new byte[]{1}).getString("id");
        MessageActivity chat = open(AppHarness.signedIn("ann@files40b.test"), "Yard");
        RecyclerView list = filesTab(chat);
        AppHarness.idleUntil(() -> AppHarness.row(list, "plan.txt") != null, 10000);
        AppHarness.row(list, "plan.txt").findViewById(R.id.fileLay).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_file_lay).performClick();
        AppHarness.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals(chat.getString(R.string.err_unauthorized), ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIn.files(ws).size());
        // The local record is still found under the same id.
        assertEquals(id, FileHandler.getFileFromId(id).getFileId());
        assertTrue(AppHarness.row(list, "plan.txt") != null);
    }

    /**
     * Saving a file writes its bytes into the document the person creates in the system picker.
     */
    @Test
    public void saveAFileToTheDocumentThePersonPicks() throws Exception {
        String ws = standIn.workspace("Bay", "bob@files40c.test", "ann@files40c.test");
        byte[] text = "the saved text".getBytes(StandardCharsets.UTF_8);
        standIn.addFile(ws, "bob@files40c.test", "saved.txt", "text/plain", text);
        MessageActivity chat = open(AppHarness.signedIn("ann@files40c.test"), "Bay");
        RecyclerView list = filesTab(chat);
        AppHarness.idleUntil(() -> AppHarness.row(list, "saved.txt") != null, 10000);
        AppHarness.row(list, "saved.txt").findViewById(R.id.fileLay).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_file_lay).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        File chosen = new File(chat.getFilesDir(), "chosen.txt");
        // The picker's result is a file URI in the app's own files directory.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        runServices();
        // Waits for all 14 bytes of "the saved text".
        AppHarness.idleUntil(() -> chosen.length() == text.length, 10000);
        assertArrayEquals(text, Files.readAllBytes(chosen.toPath()));
    }

    /**
     * Hands the workspace a document as the system's picker does: a content URI whose provider gives
     * a name and the stream, and no file path.
     */
    private static void pickFile(MessageActivity chat, String name, byte[] data) throws Exception {
        // Written to the cache directory so the provider can serve it by content URI.
        PickerProvider.file = new File(chat.getCacheDir(), name);
        Files.write(PickerProvider.file.toPath(), data);
        // Registers the provider under the authority used in the URI below.
        Robolectric.setupContentProvider(PickerProvider.class, "picker.test");
        // The add button opens a dialog whose add_file entry starts the system picker.
        chat.findViewById(R.id.add_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_file).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The provider ignores the URI, so any path under this authority resolves to the same
        // file.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker.test/document/msf%3A12")));
        // Runs the upload service the pick started.
        runServices();
    }

    /** The picker's document provider: the display name and size columns, and the file's stream. */
    public static class PickerProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider; callers set it before
         * setupContentProvider.
         */
        static File file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row with the name and size, the two columns a picker query asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Read-only, whatever mode is requested.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported; nothing is stored and zero rows are reported.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Android's part of startService for the file services the app started. */
    private static void runServices() {
        // Gives the app 300 ms to make its startService calls before the queue is read.
        AppHarness.idleFor(() -> false, 300);
        List<String> ours = Arrays.asList(UploadFileIntentService.class.getName(), DownloadFileIntentService.class.getName(),
                ShareFileWsService.class.getName());
        Intent intent;
        // Drains every recorded start; intents for services not in the list are dropped too.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (ours.contains(intent.getComponent().getClassName())) {
                try {
                    // Loads the service class named by the intent and runs one start command with
                    // it.
                    Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                    Robolectric.buildService(type, intent).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    // A recorded class that cannot be loaded fails the test.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Taps the Files tab of the open workspace and returns its list. */
    private static RecyclerView filesTab(MessageActivity chat) {
        // The top fragment is the workspace's tabbed host.
        Fragment tabs = chat.getFragmentStackHandler().getCurrentFragment();
        ((TabLayout) tabs.getView().findViewById(R.id.tabs_sliding)).getTabAt(0).select();
        AppHarness.idleUntil(() -> tabs.getChildFragmentManager().getFragments().stream().anyMatch(FileFragment.class::isInstance), 5000);
        // Children of other types share the manager, so FileFragment is picked by type.
        Fragment files = tabs.getChildFragmentManager().getFragments().stream().filter(FileFragment.class::isInstance).findFirst().get();
        return files.getView().findViewById(R.id.recyclerView);
    }

    /** Taps the workspace's row in the list, as the person does, and brings up the chat it starts. */
    private static MessageActivity open(WorkspaceActivity home, String title) {
        // The second tab holds the workspace list.
        home.setFragmentTab(1);
        return AppHarness.openWorkspace(home, title);
    }

}
