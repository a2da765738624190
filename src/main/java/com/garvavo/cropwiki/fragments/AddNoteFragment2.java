/*
 * Lets the user write a new note for a crop variety or edit an existing one, attach photos, and
 * store the note in Firebase Realtime Database. onAttach keeps the host activity and onCreateView
 * inflates the layout. onActivityCreated then runs setupViews, which needs both and, in edit mode,
 * fills the form from the Note passed in the arguments. Gallery picks go through saveImageFromUri,
 * which copies and shrinks each image into an app folder, and then addImageView, which shows a
 * thumbnail and appends a Base64 copy to imagePaths. imagePaths is the shared state:
 * showImagePicker counts it against a limit of five, and saveNote writes it as the note's images,
 * while the "status" preference set in setupViews decides whether saveNote updates or creates.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomEditView;
import com.garvavo.cropwiki.Utils.LogUtils;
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

public class AddNoteFragment2 extends android.support.v4.app.Fragment
        implements View.OnClickListener, ClickListener  {
    TextView selectImageView;
    /**
     * Base64 JPEG strings for every attached image, both those loaded from an edited note and new
     * ones; saveNote stores this list as it is, and its size drives the five-image limit.
     */
    ArrayList<String> imagePaths;
    /**
     * Path of the last camera result; a cancelled camera or gallery result clears it.
     */
    String imagePath;
    LinearLayout imageContainer;
    private View rootView;
    VarietiesDetailsActivity activity;
    private SessionPrefs prefs;
    private CustomEditView titleView, descriptionView;
    private LinearLayout mainLayout;
    /**
     * Taken from the arguments; it becomes one segment of the database path in saveNote.
     */
    private int varietyId;
    private com.google.firebase.database.DatabaseReference notesRef;
    private String logTag = AddNoteFragment2.class.getSimpleName();
    int imageCount = 0;
    /**
     * The note being edited, set only when the screen is opened from the notes list.
     */
    private Note notesModel;
    private ProgressDialog progressDialog;
    private String comingFrom;
    private ArrayList<com.darsh.multipleimageselect.models.Image> selectedImages;
    private storage.StorageFolder imageStorage;
    private final CharSequence[] dialogItems = new CharSequence[]{"Select From Gallery", "Take From Camera"};
    /**
     * Only the cancel branch of onActivityResult compares this code and cameraRequestCode; a
     * cancelled result with either one clears imagePath.
     */
    private int galleryRequestCode = 1000;
    /**
     * A successful result with this code carries the image file path in the "path" extra.
     */
    private int cameraRequestCode = 1001;
    /**
     * Key of the edited note and the last segment of the update path in saveNote.
     */
    private String noteKey;
    private String cropName, varietyName;

    /**
     * Copies the image at imgUri into a new timestamped file, rewrites that file as a JPEG at
     * quality 70 that fits within 768 wide and 1024 high, and returns its path. A failed copy
     * returns an empty string, while a failure in the resize step is only logged and the path is
     * still returned.
     */
    private String saveImageFromUri(Uri imgUri) {
        InputStream inputStream = null;
        String fileName = "IMG-" + System.currentTimeMillis() + ".png";
        File directory = new File(imageStorage.getFolderPath(activity, "ewscatlog"));

        // The folder and any missing parents are created on first use.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        Log.d("Folder exists::::::::::", directory.getAbsolutePath());
        File imageFile = new File(directory.getAbsolutePath(), fileName);
        try {
            // copy the picked image into the app folder
            inputStream = activity.getContentResolver().openInputStream(imgUri);
            FileOutputStream fileOutput = new FileOutputStream(imageFile);
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            // Copies in 1 KB chunks until read reports the end of the stream with -1.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
            }
            inputStream.close();
            fileOutput.close();
            // Target bounds used below: 1024 high and 768 wide.
            int nh = (int) (1024);
            int nw = (int) (768);
            Log.i("Bitmap", "Height Width " + nh + " " + nw);

            // downscale the copy and write it back as JPEG
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();

                File file = new File(Uri.fromFile(imageFile).getPath());
                Log.e("File", "SIZE in bytes before compression +++++" + file.length());
                Bitmap bitmap = null;
                // inSampleSize 2 decodes at half width and half height, so a 4000x3000 photo
                // arrives here as 2000x1500 before the size checks.
                options.inSampleSize = 2;
                // If decoding yields no bitmap, getWidth throws, the inner catch only logs it, and
                // the file stays as the unshrunk copy.
                bitmap = BitmapFactory.decodeFile(Uri.fromFile(imageFile).getPath(), options);
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();

                // Opening this stream truncates the copied file; the bitmap already in memory
                // supplies the pixels written back.
                FileOutputStream out = new FileOutputStream(Uri.fromFile(imageFile).getPath());
                // Both sides shrink by the tighter ratio, so both limits hold and proportions are
                // kept. For 2000x1500: scale = 0.384, giving 768x576.
                if (imageWidth > 768 && imageHeight > 1024) {
                    float scale = Math.min((float) nw / imageWidth, (float) nh / imageHeight);
                    Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmap, Math.round(imageWidth * scale), Math.round(imageHeight * scale), false);
                    FileOutputStream outs = new FileOutputStream(Uri.fromFile(imageFile).getPath());
                    resizedbitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    outs.flush();
                    outs.close();
                    File file2 = new File(Uri.fromFile(imageFile).getPath());
                    Log.i("Bitmap", "Height Width " + resizedbitmap.getHeight() + " " + resizedbitmap.getWidth());
                    Log.e("File", "SIZE in bytes after compression +++++" + file2.length());
                } else if (imageWidth > 768) {
                    int newHeight = Math.round(imageHeight * (float) nw / imageWidth);
                    Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmap, nw, newHeight, false);
                    FileOutputStream outs = new FileOutputStream(Uri.fromFile(imageFile).getPath());
                    resizedbitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    outs.flush();
                    outs.close();
                    File file2 = new File(Uri.fromFile(imageFile).getPath());
                    Log.i("Bitmap", "Height Width " + resizedbitmap.getHeight() + " " + resizedbitmap.getWidth());
                    Log.e("File", "SIZE in bytes after compression +++++" + file2.length());
                } else if (imageHeight > 1024) {
                    int newWidth = Math.round(imageWidth * (float) nh / imageHeight);
                    Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmap, newWidth, nh, false);
                    FileOutputStream outs = new FileOutputStream(Uri.fromFile(imageFile).getPath());
                    resizedbitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    outs.flush();
                    outs.close();
                    File file2 = new File(Uri.fromFile(imageFile).getPath());
                    Log.i("Bitmap", "Height Width " + resizedbitmap.getHeight() + " " + resizedbitmap.getWidth());
                    Log.e("File", "SIZE in bytes after compression +++++" + file2.length());
                } else {
                    Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, false);
                    FileOutputStream outs = new FileOutputStream(Uri.fromFile(imageFile).getPath());
                    resizedbitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    outs.flush();
                    outs.close();
                    File file2 = new File(Uri.fromFile(imageFile).getPath());
                    Log.i("Bitmap", "Height Width " + resizedbitmap.getHeight() + " " + resizedbitmap.getWidth());
                    Log.e("File", "SIZE in bytes after compression +++++" + file2.length());
                }
                out.flush();
                out.close();
                BitmapFactory.decodeFile(Uri.fromFile(imageFile).getPath(), options);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception exc) {
            // Reached when opening or copying the image fails.
            CommonUtils.showToast(activity, "Error decoding file");
            // File.delete removes a directory only when it is empty, so images saved earlier stay
            // in place.
            directory.delete();
            exc.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }

            }

            // Callers pass this empty path on to addImageView, which then finds no readable file
            // at it.
            return "";
        }
        return Uri.fromFile(imageFile).getPath();
    }


    /**
     * Shows the image file at imalgeUrl as a removable thumbnail and appends a quality-100 JPEG of
     * it to imagePaths. Glide draws the thumbnail straight from the path, skipping its memory
     * cache, while the stored copy comes from a separate decode of the same file.
     */
    private void addImageView(String imalgeUrl) {
        Log.d("imageUrl", "imageUrl: " + imalgeUrl.toString());

        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.listitem_horizontal_image_container, null);
        ImageView imageView = view.findViewById(R.id.iv_AddNoteFragment_Image);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        ImageView btDelete = view.findViewById(R.id.iv_AddNoteFragment_Close);
        com.bumptech.glide.BitmapTypeRequest requestBuilder = com.bumptech.glide.Glide.with(AddNoteFragment2.this).load(imalgeUrl).asBitmap();
        requestBuilder.dontAnimate();
        requestBuilder.placeholder(R.drawable.ic_defimage);
        requestBuilder.error(R.drawable.ic_defimage);
        requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.into(imageView);
        InputStream is = null;
        try {
            is = new FileInputStream(imalgeUrl);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // the note keeps its images as Base64-encoded JPEGs
        Bitmap bm = BitmapFactory.decodeStream(is);
        // Without a bitmap, neither imagePaths nor the container changes and the row inflated
        // above is dropped.
        if (bm == null) {
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        // setupViews reads these strings back through CommonUtils.decodeBase64 when the note is
        // edited.
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);

        imagePaths.add(encoded);
        Log.d("listImagepath", "list path: encoded" + imagePaths.toString());

        // The delete listener gets this row's view, so it can act on this thumbnail only.
        btDelete.setOnClickListener(new DeleteClickListener(this, view));
        imageContainer.addView(view);
        selectImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the arguments, prepares the form and, when opened from the notes list, loads the
     * existing note into it. It uses activity and rootView, so it must run after onAttach and
     * onCreateView. It leaves the "status" preference as "notes" or "edit" for saveNote to read.
     */
    private void setupViews() {
        prefs = SessionPrefs.getInstance(activity);
        // Create mode by default; the edit branch below overwrites this with "edit".
        prefs.putString("status", "notes");

        // Passes this fragment to the activity's setClickActionListener.
        activity.setClickActionListener(this);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.labels.getLOADING() != null ? activity.labels.getLOADING() : "Loading...");
        progressDialog.setCancelable(false);

        // getArguments must not be null here; missing keys give 0 for varietyId and null for the
        // names.
        Bundle bundle = getArguments();
        varietyId = bundle.getInt("varietyId");
        cropName = bundle.getString("cropName");
        varietyName = bundle.getString("varietyName");
        Log.d("firebase", "firebase: varietyId: " + varietyId+", "+cropName+", "+varietyName);
        imageStorage = new storage.StorageFolder();
        imagePaths = new ArrayList<>();
        selectedImages = new ArrayList<>();

        mainLayout = rootView.findViewById(R.id.ll_AddNoteFragment_MainLayout);
        titleView = rootView.findViewById(R.id.et_AddaNoteFragment_title);
        descriptionView = rootView.findViewById(R.id.et_AddaNoteFragment_TextArea);
        selectImageView = rootView.findViewById(R.id.tv_AddaNoteFragment_selectImage);
        selectImageView.setTypeface(CommonUtils.getFontTypeface(activity));

        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageContainer = rootView.findViewById(R.id.ll_AddaNoteFragment_ImageContainer);
        // Starting from an empty container and list keeps a repeated setup from showing or saving
        // images twice.
        imageContainer.removeAllViews();
        imagePaths.clear();
        descriptionView.setOnFocusChangeListener(new FocusChangeListener2(this));

        comingFrom = bundle.getString("isComingFrom");
        // Only the value "notesFragment" switches to edit mode; any other or missing value keeps
        // create mode.
        if (comingFrom != null && comingFrom.equals("notesFragment")) {
            prefs.putString("status", "edit");
            Log.d("structure", "structure: " + prefs.getString("status"));
            activity.setActionBarTitle(activity.labels.getEDIT_NOTES());
            // The Note must be in the arguments under "notesFragment", because the next lines call
            // its getters.
            notesModel = bundle.getParcelable("notesFragment");
            Log.d("key", "noteskey: " + notesModel.getNoteKey());
            noteKey = notesModel.getNoteKey();
            varietyId = bundle.getInt("varietyId");
            Log.d("firebase", "var: " + varietyId);
            Log.d("model", "model: title " + notesModel.getTitle());
            Log.d("model", "model: desc " + notesModel.getDescription());
            Log.d("model", "model: imgs: " + notesModel.getImages());
            imageCount = 0;

            if (notesModel.getImages() != null) {
                Log.d("model", "img size: " + notesModel.getImages().size());
                for (int i = 0; i < notesModel.getImages().size(); i++) {
                    final View view = li.inflate(R.layout.listitem_horizontal_image_container, null);
                    final ImageView imageView = view.findViewById(R.id.iv_AddNoteFragment_Image);
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    ImageView btDelete = view.findViewById(R.id.iv_AddNoteFragment_Close);

                    imageCount++;
                    // Existing images go into the list as their stored Base64 strings, so
                    // unchanged images are saved back without being re-encoded.
                    imagePaths.add(notesModel.getImages().get(i).toString());
                    Log.d("listImagepath", "list size: " + i + ", " + imagePaths.size());
                    Log.d("listImagepath", "list path: initial " + imagePaths.get(i).toString());

                    imageContainer.indexOfChild(view);
                    Log.d("model", "img url: " + i + ", " + notesModel.getImages().get(i));
                    // The decoded bytes are shown through loadImageBytes rather than from a file
                    // path.
                    byte[] byteArray = CommonUtils.decodeBase64(activity, notesModel.getImages().get(i), "notes");
                    loadImageBytes(byteArray, imageView);

                    imageContainer.addView(view);
                    // Rows loaded here get DeleteItemListener2, while images added later get
                    // DeleteClickListener.
                    btDelete.setOnClickListener(new DeleteItemListener2(this, view));

                }
            }
            titleView.setText(notesModel.getTitle());
            descriptionView.setText(notesModel.getDescription());
        }
        selectImageView.setOnClickListener(this);
        titleView.setHint(activity.labels.getTITLE());
        descriptionView.setHint(activity.labels.getTYPE_YOUR_TEXT_HERE());
        mainLayout.setOnClickListener(this);
    }

    /**
     * Only the title is required, so the description may be empty. A title of only spaces passes,
     * since just isEmpty is checked, and the toast falls back to "Enter title" when the label is
     * null or empty.
     */
    private boolean isTitleValid() {
        //Checks whether the value of editText is empty.
        if (titleView.getText().toString().isEmpty()) {
            CommonUtils.showToast(activity, (activity.labels.getENTER_TITLE() == null || activity.labels.getENTER_TITLE().equalsIgnoreCase("")) ? "Enter title" : activity.labels.getENTER_TITLE());
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.setActionBarTitle(activity.labels.getNOTES() != null ? activity.labels.getNOTES() : "Notes");
        activity.applyButton.setVisibility(View.GONE);
        activity.addButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the add title, the save label and the hidden flag icon are
        // restored after the screen returns.
        activity.setActionBarTitle(activity.labels.getADD_NOTES());
        activity.applyButton.setText(activity.labels.getSAVE());
        activity.applyButton.setOnClickListener(activity);
        activity.flagIcon.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_note, container, false);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == 2000 && resultCode == activity.RESULT_OK && data != null) {
                selectedImages = new ArrayList<>();
                selectedImages = data.getParcelableArrayListExtra("images");

                // The five-image check runs in showImagePicker before the picker opens; this loop
                // adds every returned image.
                for (int i = 0; i < selectedImages.size(); i++) {
                    // Each selected image has a file path, which is wrapped in a file Uri so
                    // saveImageFromUri can read it through the content resolver.
                    String imageUrls = saveImageFromUri(Uri.fromFile(new File(selectedImages.get(i).path)));
                    Log.d("imageUrls", "imageUrls: " + imageUrls);

                    addImageView(imageUrls);
                }
            } else if (requestCode == cameraRequestCode && data != null) {
                // Camera images skip saveImageFromUri, so they are encoded at their stored size.
                imagePath = data.getStringExtra("path");
                addImageView(imagePath);
            }
        } else if (resultCode == activity.RESULT_CANCELED) {
            if (requestCode == cameraRequestCode || requestCode == galleryRequestCode) {
                imagePath = null;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a VarietiesDetailsActivity, or this cast throws ClassCastException.
        activity = (VarietiesDetailsActivity) context;
    }

    @Override
    public void onClick2(View v) {
        if (v == activity.applyButton) {
            LogUtils.log(logTag, "onclick save");
            if (isTitleValid())
                saveNote();
        } else if (v == activity.addButton)
        {
            android.support.v4.app.Fragment fragment = new AddNoteFragment2();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("varietyId", varietyId);
            fragment.setArguments(bundle1);
            activity.showFragment(fragment);
        }
    }

    /**
     * Loads raw image bytes with Glide, skipping its memory cache, into a BackgroundImageTarget2
     * that wraps the given view.
     */
    void loadImageBytes(byte[] imageUri, final View imageView) {
        Log.d("images", "images imguri: " + imageUri);
        Log.d("images", "images add: " +prefs.getString("imagetest"));
        DrawableTypeRequest requestBuilder = com.bumptech.glide.Glide.with(activity).load(imageUri);
        requestBuilder.dontAnimate();
        requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.into(new BackgroundImageTarget2(this, imageView));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A failure while setting the title and button label is only logged, so setupViews still
        // runs.
        try {
            activity.setActionBarTitle(activity.labels.getADD_NOTES());
            activity.applyButton.setText(activity.labels.getSAVE());
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupViews();
    }

    /**
     * Builds a Note from the form and imagePaths and writes it under
     * users/AUTHID/notes/COUNTRY_ID/TOKEN/varietyId. It then leaves the screen and shows the toast
     * without waiting for the write to finish; any exception is only logged and the screen stays
     * open.
     */
    public void saveNote() {
        try {
            Log.d("firebase", "firebase data: " + cropName + ", " + varietyName);
            String currentDate = CommonUtils.getCurrentDateTime();

            Note notesModel = new Note();
            notesModel.setDate(currentDate);
            notesModel.setImages(imagePaths);
            notesModel.setDescription(descriptionView.getText().toString());
            notesModel.setTitle(titleView.getText().toString());
            notesModel.setCropName(cropName);
            notesModel.setVarietyName(varietyName);

            // "edit" is set by setupViews only when a note was passed in from the notes list.
            if (prefs.getString("status").equals("edit")) {
                Log.d("firebase", "notesmodel key: " + notesModel.getNoteKey());

                notesRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("users")
                        .child(prefs.getString("AUTHID"))
                        .child("notes")
                        .child(prefs.getString("COUNTRY_ID", "GT"))
                        .child(prefs.getString("TOKEN"))
                        .child(String.valueOf(varietyId))
                        .child(noteKey);
                Log.d("firebase", "refDatabase : " + notesRef.toString());
                Log.d("firebase", "varietyId key : " + notesRef.getKey());

                // Only title, description and images are replaced, so the stored date, crop name
                // and variety name keep their values.
                Map<String, Object> taskMap = new HashMap<>();
                taskMap.put("title", titleView.getText().toString());
                taskMap.put("description", descriptionView.getText().toString());
                taskMap.put("images", imagePaths);
                notesRef.updateChildren(taskMap);
            } else {
                notesRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("users").child(prefs.getString("AUTHID"));
                // Keeps the whole user node synced, not only the notes branch written below.
                notesRef.keepSynced(true);

                // Create writes the whole Note, including date, crop name and variety name.
                // COUNTRY_ID falls back to "GT" here, as on the edit path.
                notesRef
                        .child("notes")
                        .child(prefs.getString("COUNTRY_ID", "GT"))
                        .child(prefs.getString("TOKEN"))
                        .child(String.valueOf(varietyId))
                        .push()
                        .setValue(notesModel);
            }

            Log.d("backhandling", "backhandling: after icallbackdataloading");
            activity.onBackPressed();
            CommonUtils.showToast(activity, activity.labels.getNOTES_SAVE() != null ?
                    activity.labels.getNOTES_SAVE() : "Notes Saved Successfully");
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void showImagePicker() {
        // The count includes images loaded from an edited note. The positive button opens the
        // camera option and the negative button the gallery.
        if (imagePaths.size() >= 5) {
            CommonUtils.showToast(activity, activity.labels.getYOU_CAN_ONLY());
        } else {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppCompatDialogStyle);
            builder.setTitle(activity.labels.getCHOOSE_PHOTO());
            builder.setPositiveButton(activity.labels.getCAMERA(), new CameraDialogListener(this));
            builder.setNegativeButton(activity.labels.getGALLERY(), new AlbumDialogListener(this));
            builder.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Choosing an image first goes through the activity's permission handling, with this
        // fragment passed along; tapping the main layout hides the keyboard.
        if (id == R.id.tv_AddaNoteFragment_selectImage) {
            activity.handlePermissionAction(PermissionUtils.PermissionGroup.Camera, this);
        } else if (v == mainLayout) {
            CommonUtils.hideKeyboard(activity, activity.getCurrentFocus());
        }
    }
}
