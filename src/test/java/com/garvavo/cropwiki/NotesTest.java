/*
 * Drives the note screens end to end under Robolectric, both from Home's favourites and from a
 * variety's details screen. It checks what the UI shows and what lands in the database under
 * users/<AUTHID>/notes/IN/<TOKEN>/101. Each test starts and stops AppHost and reaches a note form
 * through the private navigation helpers. Photos come in two ways: as JPEG files written where the
 * album picker lists them, or by driving CameraActivity against the JpegCamera shadow. The
 * picker's or camera's result is then relayed back to the host activity by hand. Stored photos are
 * Base64 JPEG strings, decoded here to check their pixel size, which needs the NATIVE graphics
 * mode so bitmaps really encode and decode.
 */
package com.garvavo.cropwiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.Utils.CameraActivity;
import com.garvavo.cropwiki.fragments.AddNoteFragment;
import com.garvavo.cropwiki.fragments.AddNoteFragment2;
import com.garvavo.cropwiki.fragments.HatImageSliderFragment;
import com.garvavo.cropwiki.fragments.NotesFragment;
import com.garvavo.cropwiki.fragments.NotesFragment2;
import com.garvavo.cropwiki.fragments.NotesFragment3;
import com.google.firebase.database.DataSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Notes with photos (J18): add, list, edit, remove a photo, view the photos; from Home and from a variety's details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = NotesTest.JpegCamera.class)
public class NotesTest {

    /** The phone's camera: the shadow camera, delivering a real JPEG as a device does. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Replaces Camera.takePicture for every camera in these tests, because the class config
         * registers this shadow. The shutter callback fires first, then the JPEG callback gets the
         * image, both synchronously on the caller's thread. The raw callback is never called, and
         * the camera argument passed back is null.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) shutter.onShutter();
            // The 64×48 frame is what the camera test reads back; being under the width limit, it
            // is stored with width 64.
            if (jpeg != null) jpeg.onPictureTaken(jpeg(64, 48, 0xff8d6e63), null);
        }
    }

    @Before
    public void setUp() throws IOException {
        // Paired with AppHost.stop in tearDown, so every test begins from a freshly started host.
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void homeNoteWithPickedPhotoIsListedEditedAndViewed() throws Exception {
        HomeActivity home = AppHost.signedInHome("Asha");
        // Read up front because the token is part of every notes path asserted later in this test.
        String token = AppHost.prefs().getString("TOKEN");
        // Variety 101 is stored as a favourite so the favourites grid has a card to open; the same
        // id ends every notes path below.
        AppHost.storeFavourite(101);
        home.findViewById(R.id.tv_HomeActivity_Drawer_Favorites).performClick();
        RecyclerView grid = shown(home, R.id.recycler_view);
        // The favourites grid is filled, then refilled 2 s later with fresh ratings; the user taps once it is settled.
        RecyclerView.Adapter<?> first = grid.getAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Adapter identity is compared because the refill installs a new adapter instance rather
        // than changing the old one.
        AppHost.idleUntil(() -> grid.getAdapter() != first, 5_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping the first card opens the variety's details inside Home, which is why the share
        // button and notes dialog are then found on home.
        grid.getChildAt(0).findViewById(R.id.rl_cropMasonry_layout4).performClick();
        // A condition that never holds turns idleUntil into a plain pause of the given
        // milliseconds while the looper runs; the tests use this pattern throughout.
        AppHost.idleUntil(() -> false, 500);
        home.findViewById(R.id.fab_VarietyDetailsFragment_Share).performClick();
        home.findViewById(R.id.ll_Dialog_VarietyDetails_Notes).performClick();
        NotesFragment2 list = top(home, NotesFragment2.class);
        // The variety's own note list starts empty because nothing has been stored yet.
        assertTrue(AppHost.visibleTexts(list.getView()).contains("No notes available"));

        home.findViewById(R.id.tv_HomeActivity_ActionBar_Add).performClick();
        View form = top(home, AddNoteFragment.class).getView();
        ((EditText) form.findViewById(R.id.et_AddaNoteFragment_title)).setText("Plot 3");
        ((EditText) form.findViewById(R.id.et_AddaNoteFragment_TextArea)).setText("Good fruit set");
        // Written before the picker opens so the album lists it; 40×30 is a 4:3 shape that is
        // checked again after saving.
        picture("field.jpg", 40, 30);
        form.findViewById(R.id.tv_AddaNoteFragment_selectImage).performClick();
        // Granting permission leads on to the source dialog; the denial test covers the other
        // branch.
        AppHost.answerPermissions(home, true);
        // The negative button picks from the album and the positive one starts CameraActivity, as
        // the other tests confirm.
        chooseFromDialog(DialogInterface.BUTTON_NEGATIVE);
        pickFromAlbum(home, 0);
        ViewGroup thumbnails = form.findViewById(R.id.ll_AddaNoteFragment_ImageContainer);
        // One thumbnail is added per picked photo.
        assertEquals(1, thumbnails.getChildCount());
        home.findViewById(R.id.tv_HomeActivity_ActionBar_Apply).performClick();
        AppHost.idleUntil(() -> false, 300);

        assertEquals("Notes saved successfully", ShadowToast.getTextOfLatestToast());
        // Notes are keyed by auth id, region IN, token and variety id, with one child per note.
        DataSnapshot notes = AppHost.read("users/" + AppHost.prefs().getString("AUTHID") + "/notes/IN/" + token + "/101");
        // Exactly one child means a single note key was created for this variety.
        assertEquals(1, ((Map<?, ?>) notes.getValue()).size());
        DataSnapshot note = notes.getChildren().iterator().next();
        assertEquals("Plot 3", note.child("title").getValue());
        // Crop and variety names are copied into the note from the opened variety; the user never
        // typed them.
        assertEquals("Tomato", note.child("cropName").getValue());
        assertEquals("Red Star", note.child("varietyName").getValue());
        List<?> images = (List<?>) note.child("images").getValue();
        byte[] jpeg = Base64.decode((String) images.get(0), Base64.DEFAULT);
        Bitmap stored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The 40×30 source gives 4×30 = 3×40 = 120, so the stored JPEG keeps its 4:3 shape.
        assertEquals(4 * stored.getHeight(), 3 * stored.getWidth());
        // Saving returns to the same list fragment instance, so the list reference stays valid for
        // the checks below.
        assertTrue(top(home, NotesFragment2.class) == list);
        assertTrue(AppHost.visibleTexts(list.getView()).containsAll(List.of("Plot 3", "Good fruit set", "Tomato")));
        ImageView photo = ((ListView) list.getView().findViewById(R.id.lv_NotesFragment_NotesList)).getChildAt(0)
                .findViewById(R.id.iv_AddNoteFragment_Image);
        // The row's image loads asynchronously; wait up to 5 s for a drawable and a laid-out
        // width.
        AppHost.idleUntil(() -> photo.getDrawable() != null && photo.getWidth() > 0, 5_000);
        assertTrue(photo.getDrawable() != null && photo.getWidth() > 0);

        // Two backs leave the note list and then the variety details, with a pause after each so
        // the pop completes.
        home.backText.performClick();
        AppHost.idleUntil(() -> false, 500);
        home.backText.performClick();
        AppHost.idleUntil(() -> false, 500);
        // The drawer's Notes screen lists notes across all varieties.
        home.findViewById(R.id.tv_HomeActivity_Drawer_Notes).performClick();
        NotesFragment all = top(home, NotesFragment.class);
        ListView rows = all.getView().findViewById(R.id.lv_NotesFragment_NotesList);
        // Waits for the saved note to be read back and drawn as its single row.
        AppHost.idleUntil(() -> rows.getChildCount() == 1, 5_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Notes", home.titleText.getText().toString());
        // This list shows the crop as " - Tomato" after the variety, whereas the variety-side list
        // shows "Red Star - "; every row carries an Edit link.
        assertTrue(AppHost.visibleTexts(rows).containsAll(List.of("Plot 3", "Red Star", " - Tomato", "Edit")));
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.ll_NoteFragment_ImageContainer)).getChildAt(0)
                .findViewById(R.id.iv_AddNoteFragment_Image).performClick();
        // Tapping a thumbnail opens the slider with one page per photo of that note.
        HatImageSliderFragment slider = top(home, HatImageSliderFragment.class);
        ViewPager pager = slider.getView().findViewById(R.id.vp_HatImageSliderFragment_viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        slider.getView().findViewById(R.id.tv_HatImageSliderFragment_Cancel).performClick();
        AppHost.idleUntil(() -> false, 300);

        // Edit reuses AddNoteFragment, prefilled from the stored note.
        rows.getChildAt(0).findViewById(R.id.tv_NoteFragment_Edit).performClick();
        View edit = top(home, AddNoteFragment.class).getView();
        EditText title = edit.findViewById(R.id.et_AddaNoteFragment_title);
        assertEquals("Plot 3", title.getText().toString());
        title.setText("Plot 3 east");
        ViewGroup kept = edit.findViewById(R.id.ll_AddaNoteFragment_ImageContainer);
        // The close icon removes its thumbnail from the form immediately, before any save.
        kept.getChildAt(0).findViewById(R.id.iv_AddNoteFragment_Close).performClick();
        assertEquals(0, kept.getChildCount());
        home.findViewById(R.id.tv_HomeActivity_ActionBar_Apply).performClick();
        AppHost.idleUntil(() -> false, 300);

        // The edited note is read at the original key: editing updates it in place rather than
        // adding a second note.
        DataSnapshot edited = AppHost.read("users/" + AppHost.prefs().getString("AUTHID") + "/notes/IN/" + token + "/101/" + note.getKey());
        assertEquals("Plot 3 east", edited.child("title").getValue());
        // The date keeps its first-saved value; an edit does not restamp it.
        assertEquals(note.child("date").getValue(), edited.child("date").getValue());
        // With every photo removed, the images child is absent from the record rather than stored
        // empty.
        assertFalse(edited.child("images").exists());
        // The list refreshes from the database, so wait for the new title to be drawn.
        AppHost.idleUntil(() -> AppHost.visibleTexts(rows).contains("Plot 3 east"), 5_000);
        assertTrue(AppHost.visibleTexts(rows).contains("Plot 3 east"));
    }

    @Test
    public void varietyNoteWithTakenPhotoIsListedEditedAndViewed() throws Exception {
        // Reached through Events rather than favourites; this path uses NotesFragment3 and
        // AddNoteFragment2 but still stores under variety 101.
        VarietiesDetailsActivity details = varietyDetails();
        View form = addNoteForm(details);
        ((EditText) form.findViewById(R.id.et_AddaNoteFragment_title)).setText("Nursery");
        form.findViewById(R.id.tv_AddaNoteFragment_selectImage).performClick();
        AppHost.answerPermissions(details, true);
        chooseFromDialog(DialogInterface.BUTTON_POSITIVE);
        // Captures through JpegCamera and accepts, so the form gains the 64×48 frame.
        takePhoto(details, true);
        ViewGroup thumbnails = form.findViewById(R.id.ll_AddaNoteFragment_ImageContainer);
        assertEquals(1, thumbnails.getChildCount());
        details.findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_Apply).performClick();
        AppHost.idleUntil(() -> false, 300);

        String path = "users/" + AppHost.prefs().getString("AUTHID") + "/notes/IN/" + AppHost.prefs().getString("TOKEN") + "/101";
        DataSnapshot note = AppHost.read(path).getChildren().iterator().next();
        assertEquals("Nursery", note.child("title").getValue());
        byte[] jpeg = Base64.decode((String) ((List<?>) note.child("images").getValue()).get(0), Base64.DEFAULT);
        // Width 64 shows the camera frame was stored without scaling.
        assertEquals(64, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        ListView rows = top(details, NotesFragment3.class).getView().findViewById(R.id.lv_NotesFragment_NotesList);
        AppHost.idleUntil(() -> rows.getChildCount() == 1, 5_000);
        // The variety-side list formats the names as "Red Star - " followed by the crop.
        assertTrue(AppHost.visibleTexts(rows).containsAll(List.of("Nursery", "Red Star - ", "Tomato")));

        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.ll_NoteFragment_ImageContainer)).getChildAt(0)
                .findViewById(R.id.iv_AddNoteFragment_Image).performClick();
        HatImageSliderFragment slider = top(details, HatImageSliderFragment.class);
        assertEquals(1, ((ViewPager) slider.getView().findViewById(R.id.vp_HatImageSliderFragment_viewPager)).getAdapter().getCount());
        slider.getView().findViewById(R.id.tv_HatImageSliderFragment_Cancel).performClick();
        AppHost.idleUntil(() -> false, 300);

        rows.getChildAt(0).findViewById(R.id.tv_NoteFragment_Edit).performClick();
        // Editing from the variety screen opens AddNoteFragment2, not AddNoteFragment.
        View edit = top(details, AddNoteFragment2.class).getView();
        ((EditText) edit.findViewById(R.id.et_AddaNoteFragment_title)).setText("Nursery bed 2");
        details.findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_Apply).performClick();
        AppHost.idleUntil(() -> false, 300);
        DataSnapshot edited = AppHost.read(path + "/" + note.getKey());
        assertEquals("Nursery bed 2", edited.child("title").getValue());
        // Changing only the title leaves the one stored photo in place.
        assertEquals(1, ((List<?>) edited.child("images").getValue()).size());
    }

    @Test
    public void aNoteNeedsATitleAndHoldsAtMostFivePhotos() throws Exception {
        VarietiesDetailsActivity details = varietyDetails();
        View form = addNoteForm(details);
        // Apply with an empty title must be refused.
        details.findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_Apply).performClick();
        AppHost.idleUntil(() -> false, 200);
        assertEquals("Enter title", ShadowToast.getTextOfLatestToast());
        // Nothing exists under notes at all, so validation stops the save before any write.
        assertFalse(AppHost.read("users/" + AppHost.prefs().getString("AUTHID") + "/notes").exists());

        // Six files exist, one more than the cap, but only five rows are picked.
        for (int i = 0; i < 6; i++) picture("row" + i + ".jpg", 40, 30);
        form.findViewById(R.id.tv_AddaNoteFragment_selectImage).performClick();
        AppHost.answerPermissions(details, true);
        chooseFromDialog(DialogInterface.BUTTON_NEGATIVE);
        pickFromAlbum(details, 0, 1, 2, 3, 4);
        ViewGroup thumbnails = form.findViewById(R.id.ll_AddaNoteFragment_ImageContainer);
        assertEquals(5, thumbnails.getChildCount());
        // Remembers the source dialog from the first pick. With five photos already, tapping
        // select only shows a toast, so the latest dialog must still be this one, now closed.
        Dialog chooser = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_AddaNoteFragment_selectImage).performClick();
        AppHost.idleUntil(() -> false, 200);
        assertEquals("You can only add 5 images", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == chooser && !chooser.isShowing());

        // Removing one thumbnail leaves four and reopens a slot.
        thumbnails.getChildAt(0).findViewById(R.id.iv_AddNoteFragment_Close).performClick();
        form.findViewById(R.id.tv_AddaNoteFragment_selectImage).performClick();
        AppHost.idleUntil(() -> false, 200);
        chooseFromDialog(DialogInterface.BUTTON_NEGATIVE);
        // The album picker is started with limit 5 − 4 = 1, the number of photos still allowed.
        assertEquals(1, shadowOf(details).getNextStartedActivityForResult().intent.getIntExtra("limit", 0));
    }

    @Test
    public void aWidePhotoIsScaledToTheWidthLimitKeepingItsShape() throws Exception {
        VarietiesDetailsActivity details = varietyDetails();
        View form = addNoteForm(details);
        ((EditText) form.findViewById(R.id.et_AddaNoteFragment_title)).setText("Rows");
        // 2000 px is wider than the limit, so this photo must be scaled.
        picture("wide.jpg", 2000, 1200);
        form.findViewById(R.id.tv_AddaNoteFragment_selectImage).performClick();
        AppHost.answerPermissions(details, true);
        chooseFromDialog(DialogInterface.BUTTON_NEGATIVE);
        pickFromAlbum(details, 0);
        details.findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_Apply).performClick();
        AppHost.idleUntil(() -> false, 300);

        String path = "users/" + AppHost.prefs().getString("AUTHID") + "/notes/IN/" + AppHost.prefs().getString("TOKEN") + "/101";
        DataSnapshot note = AppHost.read(path).getChildren().iterator().next();
        byte[] jpeg = Base64.decode((String) ((List<?>) note.child("images").getValue()).get(0), Base64.DEFAULT);
        Bitmap stored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Scaled to width 768, the height is 1200 × 768 / 2000 = 460.8, stored as 461, keeping the
        // 5:3 shape.
        assertEquals(768, stored.getWidth());
        assertEquals(461, stored.getHeight());
    }

    @Test
    public void aDeniedPermissionOrACancelledCameraAddsNoPhoto() throws Exception {
        VarietiesDetailsActivity details = varietyDetails();
        View form = addNoteForm(details);
        form.findViewById(R.id.tv_AddaNoteFragment_selectImage).performClick();
        // A denial shows an explanatory dialog instead of the source chooser.
        AppHost.answerPermissions(details, false);
        Dialog denied = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.visibleTexts(denied.getWindow().getDecorView()).contains("Required permissions are disabled"));

        form.findViewById(R.id.tv_AddaNoteFragment_selectImage).performClick();
        AppHost.answerPermissions(details, true);
        chooseFromDialog(DialogInterface.BUTTON_POSITIVE);
        // Cancelling in the camera returns no photo, so the form stays without thumbnails.
        takePhoto(details, false);
        assertEquals(0, ((ViewGroup) form.findViewById(R.id.ll_AddaNoteFragment_ImageContainer)).getChildCount());
    }

    /** Signed in, Events, the first event, its first variety: VarietiesDetailsActivity. */
    private VarietiesDetailsActivity varietyDetails() throws Exception {
        // Events drawer, first event row, then the first card of its grid; the card tap starts
        // VarietiesDetailsActivity, which AppHost.follow returns.
        HomeActivity home = AppHost.signedInHome("Asha");
        home.findViewById(R.id.tv_HomeActivity_Drawer_Events).performClick();
        ListView events = shown(home, R.id.lv_EventsFragment_EventList);
        events.performItemClick(events.getChildAt(0), 0, 0);
        RecyclerView grid = shown(home, R.id.recycler_view);
        grid.getChildAt(0).findViewById(R.id.rl_cropMasonry_layout4).performClick();
        VarietiesDetailsActivity details = AppHost.follow(home);
        // Pauses so the details screen finishes loading before callers look up its views.
        AppHost.idleUntil(() -> false, 500);
        return details;
    }

    /** The variety's notes, then Add: the empty form. */
    private static View addNoteForm(VarietiesDetailsActivity details) {
        // The share button opens a dialog whose Notes entry shows NotesFragment3; top asserts that
        // before Add is pressed.
        details.findViewById(R.id.fab_VarietyDetailsFragment_Share).performClick();
        details.findViewById(R.id.ll_Dialog_VarietyDetails_Notes).performClick();
        top(details, NotesFragment3.class);
        details.findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_Add).performClick();
        return top(details, AddNoteFragment2.class).getView();
    }

    /** The view once it is on screen with content. */
    private static <T extends ViewGroup> T shown(Activity activity, int id) {
        // Waits up to 10 s for the view to exist and hold at least one child, so callers can index
        // child 0; the cast assumes the id names a ViewGroup.
        AppHost.idleUntil(() -> activity.findViewById(id) != null && ((ViewGroup) activity.findViewById(id)).getChildCount() > 0, 10_000);
        return activity.findViewById(id);
    }

    /** The fragment on top of the activity once the looper has settled; it must be of the given type. */
    private static <T extends Fragment> T top(FragmentActivity activity, Class<T> type) {
        // Lets the looper settle first. The loop keeps the last visible fragment in the manager's
        // list as the top one. The class must match exactly, so a subclass fails.
        AppHost.idleUntil(() -> false, 200);
        Fragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f != null && f.isVisible()) found = f;
        assertNotNull(found);
        assertEquals(type, found.getClass());
        return type.cast(found);
    }

    private static byte[] jpeg(int width, int height, int color) {
        // A one-colour ARGB bitmap compressed at quality 90 yields real JPEG bytes of exactly the
        // given size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A photo on the phone, in the pictures folder the picker lists first. */
    private static void picture(String name, int width, int height) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs because the pictures folder may not exist yet in the test file system; a repeated
        // name overwrites the old file.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(jpeg(width, height, 0xff2e7d32));
        }
    }

    private static void chooseFromDialog(int button) {
        // The latest dialog must be an AlertDialog that is still showing; the button constant
        // chooses album or camera.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(button).performClick();
        AppHost.idleUntil(() -> false, 200);
    }

    /** The picker the fragment started: checks the given rows, taps Done and hands the result back. */
    private static void pickFromAlbum(FragmentActivity host, int... rows) {
        // Consumes the next started-for-result intent, so each call must follow exactly one picker
        // launch.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AlbumSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        AlbumSelectActivity album = Robolectric.buildActivity(AlbumSelectActivity.class, started.intent).setup().get();
        // Under the content root, child 2 is the album list and child 0 is the Done control; these
        // indexes follow the picker library's layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(2);
        // Each item click checks one row by position, passing no view.
        for (int row : rows) list.performItemClick(null, row, row);
        root.getChildAt(0).performClick();
        // Relays the picker's result code and intent to the host against the original request, as
        // the system would.
        shadowOf(host).receiveResult(started.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        AppHost.idleUntil(() -> false, 300);
    }

    /** CameraActivity as the fragment started it: capture, then accept (or cancel), and its result back. */
    private static void takePhoto(FragmentActivity host, boolean accept) {
        // Consumes the next started-for-result intent, which must target CameraActivity.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), started.intent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        // Capture runs JpegCamera's takePicture, after which the accept and cancel buttons must be
        // visible.
        camera.findViewById(R.id.activity_camera_capture).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.activity_camera_buttons).getVisibility());
        camera.findViewById(accept ? R.id.activity_camera_accept : R.id.activity_camera_cancel).performClick();
        // Either choice finishes the camera activity, so its result is ready to relay.
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        // The host receives whatever result code and intent the camera set; a cancel adds no
        // thumbnail.
        shadowOf(host).receiveResult(started.intent, shadowOf(camera).getResultCode(), result);
        AppHost.idleUntil(() -> false, 300);
    }
}
