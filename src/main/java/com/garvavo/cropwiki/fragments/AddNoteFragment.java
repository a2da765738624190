/*
 * Screen for creating or editing a crop variety note with a title, a description and images, saved
 * to the Firebase Realtime Database. initViews reads the variety and crop from the arguments. When
 * opened from the notes list it switches the shared "status" value to "edit" and fills the fields
 * and thumbnails from the passed Note. Picked images are copied and shrunk by compressImageToFile,
 * then addImageThumbnail re-encodes each as a base64 JPEG string into imagePaths, the list saved
 * as the note's images. The activity's save action reaches onClick2, which checks the title and
 * calls saveNote to update the existing note or push a new one.
 */
package com.garvavo.cropwiki.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.darsh.multipleimageselect.models.Image;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomEditView;
import com.garvavo.cropwiki.Utils.PermissionUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.models.Note;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also serves as the activity's ClickListener, so the toolbar save and add views reach onClick2.
 */
public class AddNoteFragment extends Fragment implements View.OnClickListener, ClickListener {

    //TAG for the AddNoteFragment
    private String TAG = AddNoteFragment.class.getSimpleName();

    /**
     * Path from the last gallery result; set to null when a gallery or camera request is
     * cancelled.
     */
    String imagePath;
    /**
     * Holds base64 image strings, not file paths: encoded JPEGs from addImageThumbnail plus the
     * stored strings of an edited note. It is saved as the note's images and counted against the
     * limit of five in showImageSourceDialog.
     */
    ArrayList<String> imagePaths;
    /**
     * Holds one inflated thumbnail view per image, in the order the images were added.
     */
    LinearLayout imageContainer;
    TextView selectImageLabel;

    /**
     * Number of stored images loaded in edit mode; reset to zero before loading.
     */
    int imageCount = 0;
    /**
     * Images returned by the multiple-image picker under the "images" extra.
     */
    private ArrayList<Image> selectedImages;
    private SessionPrefs sessionPrefs;

    /**
     * Supplies the folder path where compressImageToFile stores its copies.
     */
    private storage.StorageFolder storageHelper;

    //Options to be shown in dialog for adding(choosing image from camera or gallery)
    private final CharSequence[] pickerOptions = {"Select From Gallery", "Take From Camera"};

    /**
     * Host activity set in onAttach; its labels supply the localized texts, with literal fallbacks
     * in some places where a label can be null.
     */
    HomeActivity activity;

    /**
     * Request codes matched in onActivityResult; the multiple-image picker result is matched by
     * the literal 2000 instead.
     */
    private int REQUEST_CAMERA = 1000, REQUEST_GALLERY = 1001;

    /**
     * Database reference built anew on every save.
     */
    private com.google.firebase.database.DatabaseReference noteRef;
    private View rootView;
    //ui components
    private CustomEditView titleField, descriptionField;
    private ProgressDialog progressDialog;
    private String cropName, varietyName;
    /**
     * Key of the note being edited; used as the last path segment of the update in saveNote.
     */
    private String noteKey;
    /**
     * Read from the arguments; getInt yields 0 when the key is absent.
     */
    private int varietyId;
    private Note noteModel;
    private LinearLayout mainLayout;
    /**
     * Value of the "isComingFrom" argument; "notesFragment" selects edit mode.
     */
    private String comingFrom;


    /**
     * The framework recreates fragments through this no-argument constructor, so all input arrives
     * through setArguments.
     */
    public AddNoteFragment() {
        // Required empty public constructor
    }

    /**
     * Only inflates; views are looked up later in initViews, which runs from onActivityCreated
     * after this returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_note, container, false);
        return rootView;
    }

    /**
     * Puts back the activity title this screen replaced, using the notes label or "Notes" when
     * that label is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.setTitleText(activity.labels.getNOTES()==null?"Notes":activity.labels.getNOTES());

    }

    /**
     * The cast throws ClassCastException if the host is not a HomeActivity; every other method
     * depends on this field.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (HomeActivity) context;
    }

    /**
     * Runs after onCreateView, so rootView is set when initViews searches it. The edit-mode branch
     * in initViews later replaces this title.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitleText(activity.labels.getADD_NOTES());
        activity.applyText.setText(activity.labels.getSAVE());
        initViews();
    }


    /**
     * Requires arguments to be set: a null bundle makes the first getInt throw.
     */
    private void initViews() {
        sessionPrefs = SessionPrefs.getInstance(activity);
        // Set on every open so a previous edit session's "edit" value does not carry over;
        // saveNote treats anything but "edit" as creating a new note.
        sessionPrefs.put("status", "notes");
        // Registers this fragment for the activity's action views; onClick2 compares against
        // activity.applyText and activity.addText.
        activity.setActionListener(this);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.labels.getLOADING() != null ? activity.labels.getLOADING() : "Loading...");
        // Non-cancelable, so a back press cannot dismiss it.
        progressDialog.setCancelable(false);

        Bundle bundle = getArguments();
        varietyId = bundle.getInt("varietyId");
        cropName = bundle.getString("cropName");
        varietyName = bundle.getString("varietyName");
        Log.d("firebase", "firebase: varietyId: " + varietyId + ", " + cropName + ", " + varietyName);
        storageHelper = new storage.StorageFolder();
        imagePaths = new ArrayList<>();
        selectedImages = new ArrayList<>();
        mainLayout = rootView.findViewById(R.id.ll_AddNoteFragment_MainLayout);
        titleField = rootView.findViewById(R.id.et_AddaNoteFragment_title);
        descriptionField = rootView.findViewById(R.id.et_AddaNoteFragment_TextArea);
        selectImageLabel = rootView.findViewById(R.id.tv_AddaNoteFragment_selectImage);
        selectImageLabel.setTypeface(CommonUtils.getFontTypeface(activity));
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        imageContainer = rootView.findViewById(R.id.ll_AddaNoteFragment_ImageContainer);
        // Clears leftovers so a repeated setup does not duplicate thumbnails or images.
        imageContainer.removeAllViews();
        imagePaths.clear();

        descriptionField.setOnFocusChangeListener(new FocusChangeListener(this));

        comingFrom = bundle.getString("isComingFrom");
        if (comingFrom != null) {
            if (comingFrom.equals("notesFragment")) {
                sessionPrefs.put("status", "edit");
                Log.d("structure", "structure: " + sessionPrefs.get("status"));
                activity.setTitleText(activity.labels.getEDIT_NOTES());

                // The Note parcel is stored under the same "notesFragment" key; without it
                // getNoteKey throws.
                noteModel = bundle.getParcelable("notesFragment");
                Log.d("key", "noteskey: " + noteModel.getNoteKey());
                noteKey = noteModel.getNoteKey();
                varietyId = bundle.getInt("varietyId");
                Log.d("firebase", "var: " + varietyId);
                Log.d("model", "model: title " + noteModel.getTitle());
                Log.d("model", "model: desc " + noteModel.getDescription());
                Log.d("model", "model: imgs: " + noteModel.getImages());

                imageCount = 0;
                // Stored images are base64 strings: each is kept unchanged in imagePaths so saving
                // sends it again, and it is decoded to bytes only for display.
                if (noteModel.getImages() != null) {
                    Log.d("model", "img size: " + noteModel.getImages().size());
                    for (int i = 0; i < noteModel.getImages().size(); i++) {
                        View view = inflater.inflate(R.layout.listitem_horizontal_image_container, null);
                        final ImageView thumbnail = view.findViewById(R.id.iv_AddNoteFragment_Image);
                        thumbnail.setScaleType(ImageView.ScaleType.CENTER);
                        ImageView close = view.findViewById(R.id.iv_AddNoteFragment_Close);

                        imageCount++;

                        imagePaths.add(noteModel.getImages().get(i).toString());
                        Log.d("listImagepath", "list size: " + i + ", " + imagePaths.size());
                        Log.d("listImagepath", "list path: initial " + imagePaths.get(i).toString());
                        imageContainer.indexOfChild(view);
                        Log.d("model", "img url: " + i + ", " + noteModel.getImages().get(i));
                        showImageBytes(CommonUtils.decodeBase64(activity, noteModel.getImages().get(i), "notes"), thumbnail);

                        imageContainer.addView(view);

                        // Stored-image thumbnails use RemoveItemClickListener, while newly picked
                        // ones use DeleteItemListener.
                        close.setOnClickListener(new RemoveItemClickListener(this, view));
                    }
                }

                titleField.setText(noteModel.getTitle());
                descriptionField.setText(noteModel.getDescription());
            }
        }

        // Tapping the label starts the permission request in onClick; tapping the background hides
        // the keyboard.
        selectImageLabel.setOnClickListener(this);
        titleField.setHint(activity.labels.getTITLE());
        descriptionField.setHint(activity.labels.getTYPE_YOUR_TEXT_HERE());

        mainLayout.setOnClickListener(this);
    }


    /**
     * Copies the picked image into the app folder, scales it down and re-encodes it as JPEG.
     *
     * @param uri source of the picked image
     * @return path of the stored image, or an empty string if copying failed
     */
    private String compressImageToFile(Uri uri) {
        // Creates the storage folder on first use; mkdirs also makes any missing parent folders.
        File f = new File(storageHelper.getFolderPath(activity, "ewscatlog"));
        if (!f.exists()) {
            f.mkdirs();
        }
        Log.d("Folder exists::::::::::", f.getAbsolutePath());
        // Create an image file name
        File imageFile = null;
        String imgeFileName = "IMG-" + System.currentTimeMillis() + ".png";
        imageFile = new File(f.getAbsolutePath(), imgeFileName);
        InputStream iStream = null;

        // This outer try covers the raw copy: a failure there shows a toast and returns an empty
        // string.
        try {

            // Reading InputStream
            iStream = activity.getContentResolver().openInputStream(uri);
            // Writing to OutputStream
            FileOutputStream output = new FileOutputStream(imageFile);
            int read;
            byte[] buffer = new byte[1024];

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((read = iStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // Both streams are closed before decoding so the whole copy is on disk.
            iStream.close();
            output.close();

            final int MAX_IMAGE_WIDTH = 768;
            final int MAX_IMAGE_HEIGHT = 1024;
            Log.i("Bitmap", "Height Width " + MAX_IMAGE_HEIGHT + " " + MAX_IMAGE_WIDTH);

            try {


                BitmapFactory.Options options = new BitmapFactory.Options();
                Log.e("File", "SIZE " + "in bytes before compression +++++" + new File(Uri.fromFile(imageFile).getPath()).length());
                // Decoding at half size in each dimension saves memory: a 3200x4200 source decodes
                // to about 1600x2100, and the limits below apply to that decoded size.
                options.inSampleSize = 2;
                Bitmap original = BitmapFactory.decodeFile(Uri.fromFile(imageFile).getPath(), options);
                int w = original.getWidth();
                int h = original.getHeight();
                // Opening this stream truncates the copied file. Every branch writes its JPEG
                // through it, and it is flushed and closed after the branches.
                FileOutputStream out = new FileOutputStream(Uri.fromFile(imageFile).getPath());
                Bitmap resized = null;
                // Branches are tested in this order, so an image that is only too wide or only too
                // tall goes to one of the single-limit branches below.
                if (w > 768 && h > 1024) {

                    // Both sides shrink by the tighter ratio so both limits hold and proportions
                    // are kept. For 1600x2100: scale = 0.48, giving 768x1008.
                    float scale = Math.min(768f / w, 1024f / h);
                    int newHeight = Math.round(h * scale);
                    int newWidth = Math.round(w * scale);
                    resized = Bitmap.createScaledBitmap(original, newWidth, newHeight, false);
                    FileOutputStream outIamge = new FileOutputStream(Uri.fromFile(imageFile).getPath());
                    resized.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    outIamge.flush();
                    outIamge.close();
                    File fileAfter = new File(Uri.fromFile(imageFile).getPath());
                    Log.i("Bitmap", "Height Width " + resized.getHeight() + " " + resized.getWidth());
                    Log.e("File", "SIZE " + "in bytes after compression +++++" + fileAfter.length());

                } else if (w > 768) {

                    // only the width is too large: scale it down to 768
                    int newHeight = Math.round(h * 768f / w);
                    // Height keeps the original proportions. For 1600x900: newHeight = 900 * 768
                    // / 1600 = 432, giving 768x432.
                    resized = Bitmap.createScaledBitmap(original, 768, newHeight, false);

                    FileOutputStream outIamge = new FileOutputStream(Uri.fromFile(imageFile).getPath());
                    resized.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    outIamge.flush();
                    outIamge.close();

                    File fileAfter = new File(Uri.fromFile(imageFile).getPath());
                    Log.i("Bitmap", "Height Width " + resized.getHeight() + " " + resized.getWidth());
                    Log.e("File", "SIZE " + "in bytes after compression +++++" + fileAfter.length());
                } else if (h > 1024) {
                    // only the height is too large: scale it down to 1024
                    int newWidth = Math.round(w * 1024f / h);

                    // Width keeps the original proportions. For 700x2100: newWidth = 700 * 1024
                    // / 2100 = 341, giving 341x1024.
                    resized = Bitmap.createScaledBitmap(original, newWidth, 1024, false);
                    FileOutputStream outIamge = new FileOutputStream(Uri.fromFile(imageFile).getPath());
                    resized.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    outIamge.flush();
                    outIamge.close();
                    File fileAfter = new File(Uri.fromFile(imageFile).getPath());
                    Log.i("Bitmap", "Height Width " + resized.getHeight() + " " + resized.getWidth());
                    Log.e("File", "SIZE " + "in bytes after compression +++++" + fileAfter.length());

                } else {

                    // Within both limits the size is kept and only the JPEG re-encode at quality
                    // 70 applies.
                    resized = Bitmap.createScaledBitmap(original, w, h, false);
                    FileOutputStream outIamge = new FileOutputStream(Uri.fromFile(imageFile).getPath());
                    resized.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    outIamge.flush();
                    outIamge.close();


                    File fileAfter = new File(Uri.fromFile(imageFile).getPath());
                    Log.i("Bitmap", "Height Width " + resized.getHeight() + " " + resized.getWidth());
                    Log.e("File", "SIZE " + "in bytes after compression +++++" + fileAfter.length());
                }

                out.flush();
                out.close();
                BitmapFactory.decodeFile(Uri.fromFile(imageFile).getPath(), options);

            } catch (Exception e) {
                // A decode or resize failure is only logged and the path is still returned. If it
                // failed before the output stream opened, the file keeps the raw copy.
                e.printStackTrace();
            }
            return Uri.fromFile(imageFile).getPath();

        } catch (Exception e) {
            CommonUtils.showToast(activity, "Error decoding file");
            f.delete();
            e.printStackTrace();
            return "";
        } finally {
            // On success the stream was already closed; this covers exits where the copy was
            // interrupted.
            if (iStream != null)
                try {
                    iStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }


    /**
     * Glide loads the thumbnail asynchronously, while the file is decoded synchronously here on
     * the calling thread. If decoding yields no bitmap, for example with the empty path returned
     * after a failed copy, it returns before the view is added, so neither imagePaths nor the
     * container change.
     */
    private void addImageThumbnail(String imageUrl) {
        Log.d("imageUrl", "imageUrl: " + imageUrl.toString());

        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.listitem_horizontal_image_container, null);
        final ImageView thumbnail = view.findViewById(R.id.iv_AddNoteFragment_Image);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER);
        ImageView close = view.findViewById(R.id.iv_AddNoteFragment_Close);

        // Skipping the memory cache keeps each thumbnail loaded from the file itself; source data
        // is still cached on disk.
        BitmapTypeRequest loadRequest = com.bumptech.glide.Glide.with(this).load(imageUrl).asBitmap();

        loadRequest.dontAnimate();
        loadRequest.placeholder(R.drawable.ic_defimage);
        loadRequest.error(R.drawable.ic_defimage);
        loadRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        loadRequest.skipMemoryCache(true);
        loadRequest.into(thumbnail);


        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bmp = BitmapFactory.decodeStream(fis);
        if (bmp == null) {
            return;
        }


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encoded at quality 100, so the stored string comes from the decoded bitmap rather
        // than the file bytes.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();

        //base64 encoded string
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        imagePaths.add(encodedImage);
        Log.d("listImagepath", "list path: encoded" + imagePaths.toString());


        close.setOnClickListener(new DeleteItemListener(this, view));


        // Added only after the string is appended, so picked images add a view and a list entry
        // together.
        imageContainer.addView(view);
        selectImageLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the multi-image picker (2000) and the gallery request; for a cancelled gallery or
     * camera request it only clears imagePath.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
                //multiple images
                selectedImages = new ArrayList<>();
                // The picker's list replaces the one created just above; each chosen file is
                // copied and shrunk before its thumbnail is added.
                selectedImages = data.getParcelableArrayListExtra("images");
                for (int i = 0; i < selectedImages.size(); i++) {
                    String imageUrls = compressImageToFile(Uri.fromFile(new File(selectedImages.get(i).path)));
                    Log.d("imageUrls", "imageUrls: " + imageUrls);
                    addImageThumbnail(imageUrls);
                }
            } else if (requestCode == REQUEST_GALLERY && data != null) {
                // The gallery result carries a file path under "path", which goes to
                // addImageThumbnail without compression.
                imagePath = data.getStringExtra("path");
                addImageThumbnail(imagePath);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAMERA) {
                imagePath = null;
            }
        }
    }


    /**
     * Refuses once imagePaths holds five entries, counting stored images of an edited note.
     * Otherwise it offers camera as the positive button and gallery as the negative one.
     */
    public void showImageSourceDialog() {
        if (imagePaths.size() >= 5) {
            CommonUtils.showToast(activity, activity.labels.getYOU_CAN_ONLY());
        } else {

            AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.AppCompatDialogStyle);
            dialog.setTitle(activity.labels.getCHOOSE_PHOTO());

            dialog.setPositiveButton(activity.labels.getCAMERA(), new CameraOptionListener(this));
            dialog.setNegativeButton(activity.labels.getGALLERY(), new AlbumOptionListener(this));
            dialog.show();

        }
    }


    /**
     * Only an empty title fails; a title of spaces passes.
     */
    private boolean isTitleValid() {
        if (titleField.getText().toString().isEmpty()) {
            CommonUtils.showToast(activity, activity.labels.getENTER_TITLE());
            return false;
        }
        return true;
    }

    /**
     * Loads raw image bytes into the given view through BackgroundTarget, bypassing the memory
     * cache.
     */
    void showImageBytes(byte[] imageByte, final View view) {

        Log.d("images", "images imguri: " + imageByte);
        Log.d("images", "images add: " + sessionPrefs.get("imagetest"));
        DrawableTypeRequest loadRequest = com.bumptech.glide.Glide.with(activity).load(imageByte);
        loadRequest.dontAnimate();
        loadRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        loadRequest.skipMemoryCache(true);


        loadRequest.into(new BackgroundTarget(this, view));

    }

    /**
     * Choosing an image first goes through the activity's camera permission request.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_AddaNoteFragment_selectImage) {
            activity.handlePermissionRequest(PermissionUtils.PermissionGroup.Camera, this, null);
        } else if (view == mainLayout) {
            CommonUtils.hideKeyboard(activity, activity.getCurrentFocus());
        }
    }

    /**
     * Both paths write under users/AUTHID/notes/COUNTRY_ID/TOKEN/varietyId, with COUNTRY_ID
     * falling back to "GT". Neither waits for the write to finish: the screen closes and the
     * success toast shows straight away. An exception before that point is only logged and leaves
     * the screen open.
     */
    public void saveNote() {
        try {
            Log.d("firebase", "firebase data: " + cropName + ", " + varietyName);
            String currentDateTime = CommonUtils.getCurrentDateTime();

            Note note = new Note();
            note.setDate(currentDateTime);
            note.setImages(imagePaths);
            note.setDescription(descriptionField.getText().toString());
            note.setTitle(titleField.getText().toString());
            note.setCropName(cropName);
            note.setVarietyName(varietyName);
            // Edit mode comes from the shared "status" value set in initViews.
            if (sessionPrefs.get("status").equals("edit")) {
                Log.d("firebase", "notesmodel key: " + note.getNoteKey());
                noteRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("users").child(sessionPrefs.get("AUTHID"))
                        .child("notes").child(sessionPrefs.get("COUNTRY_ID", "GT")).child(sessionPrefs.get("TOKEN"))
                        .child(String.valueOf(varietyId)).child(noteKey);
                Log.d("firebase", "refDatabase : " + noteRef.toString());
                Log.d("firebase", "varietyId key : " + noteRef.getKey());
                // updateChildren changes only title, description and images; other stored keys of
                // the note, such as its date, stay as they were.
                Map<String, Object> map = new HashMap<>();
                map.put("title", titleField.getText().toString());
                map.put("description", descriptionField.getText().toString());
                map.put("images", imagePaths);
                noteRef.updateChildren(map);
            } else {

                // keepSynced keeps this user's subtree cached and synced. push then creates a
                // fresh child key, and setValue writes the whole Note there, including the date
                // and the crop and variety names.
                noteRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("users").child(sessionPrefs.get("AUTHID"));
                noteRef.keepSynced(true);
                // Creation falls back to country "GT" when none is stored, as the edit path above
                // does.
                noteRef
                        .child("notes").child(sessionPrefs.get("COUNTRY_ID", "GT")).child(sessionPrefs.get("TOKEN"))
                        .child(String.valueOf(varietyId)).push().setValue(note);
            }

            Log.d("backhandling", "backhandling: after icallbackdataloading");
            activity.onBackPressed();
            CommonUtils.showToast(activity, activity.labels.getNOTES_SAVE() != null ? activity.labels.getNOTES_SAVE() : "Notes Saved Successfully");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Save checks the title first. Add opens a fresh AddNoteFragment with only varietyId, so it
     * starts in create mode with null crop and variety names.
     */
    @Override
    public void onClick2(View view) {
        if (view == activity.applyText) {
            if (isTitleValid()) {
                saveNote();
            }

        } else if (view == activity.addText) {
            AddNoteFragment addNoteFragment = new AddNoteFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("varietyId", varietyId);
            addNoteFragment.setArguments(bundle);
            activity.showFragment(addNoteFragment);
        }
    }
}
