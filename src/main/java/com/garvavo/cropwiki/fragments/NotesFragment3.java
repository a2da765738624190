/*
 * Shows the notes saved for one crop variety inside VarietiesDetailsActivity. onAttach stores the
 * activity, onCreateView inflates the layout and onActivityCreated runs initUi. initUi reads the
 * crop, variety and variety id arguments, finds the views and attaches a Firebase listener to the
 * user's notes for that variety before the list adapter is set. The inner NotesAdapter draws each
 * entry of the notes list, loading its images through Glide, and switches the no-data panel from
 * getCount. The add button opens AddNoteFragment2, a selection change reverses the list order, and
 * onDestroyView detaches the Firebase listener.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomTextView;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Note;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class NotesFragment3 extends android.support.v4.app.Fragment implements View.OnClickListener, ClickListener, SelectionListener {

    /**
     * Set in onAttach; the adapter, click handling and navigation all read labels, buttons and
     * fragment switching from it.
     */
    VarietiesDetailsActivity activity;
    private View notesView;
    private ListView notesList;
    private NotesAdapter adapter;
    private LinearLayout noDataLayout;
    private CustomTextView noDataText;
    String cropName, varietyName;

    /**
     * Comes from the "varietyId" argument; Bundle.getInt gives 0 when the key is absent, and the
     * value also forms the last segment of the notes path.
     */
    int varietyId;
    /**
     * getView points this at the date view of the row it is building, so showNoteDate writes into
     * that row.
     */
    TextView dateText;
    /**
     * showNoteDate parses stored dates with the first pattern and renders them with the second:
     * full month name, day, year and 12-hour time with AM/PM.
     */
    private final String dateInputFormat = "yyyy-MM-dd HH:mm:ss";
    private final String dateOutputFormat = "MMMM dd, yyyy h:mm a";
    private SessionPrefs prefs;

    private String tag = NotesFragment3.class.getSimpleName();

    ProgressDialog progressDialog;

    /**
     * Backing list for NotesAdapter; the adapter reads it directly on every count and view
     * request.
     */
    ArrayList<Note> notes;

    private ArrayList<String> keyList;
    private ArrayList<com.darsh.multipleimageselect.models.Image> noteKeys;

    /**
     * Kept so onDestroyView can detach exactly the listener added in loadNotes.
     */
    private com.google.firebase.database.DatabaseReference notesRef;
    private com.google.firebase.database.ValueEventListener notesListener;


    /**
     * A date that fails to parse only prints the stack trace and leaves the date view's text
     * unchanged.
     */
    private void showNoteDate(Note note) {
        SimpleDateFormat inputfmt = new SimpleDateFormat(dateInputFormat);
        SimpleDateFormat outputfmt = new SimpleDateFormat(dateOutputFormat);
        try {
            Date date = inputfmt.parse(note.getDate());
            String str = outputfmt.format(date);
            dateText.setText(outputfmt.format(date));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Must run after onCreateView, because it looks up views inside notesView, and after onAttach,
     * because it uses activity; onActivityCreated meets both.
     */
    private void initUi() {
        activity.setClickActionListener(this);
        activity.setOtherActionListener(this);
        prefs = SessionPrefs.getInstance(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.labels.getLOADING() != null ? activity.labels.getLOADING() : "Loading...");
        progressDialog.setCancelable(false);
        notes = new ArrayList<>();
        keyList = new ArrayList<>();
        noteKeys = new ArrayList<>();

        // Without arguments the names stay null and varietyId stays 0, so notes are then loaded
        // under the path segment "0".
        Bundle arguments = getArguments();
        if (arguments != null) {
            cropName = arguments.getString("cropName");
            varietyName = arguments.getString("varietyName");
            varietyId = arguments.getInt("varietyId");
        }

        noDataLayout = (LinearLayout) notesView.findViewById(R.id.ll_NotesFragment_NoData);
        notesList = (ListView) notesView.findViewById(R.id.lv_NotesFragment_NotesList);
        noDataText = (CustomTextView) notesView.findViewById(R.id.tv_AddaNoteFragment_NodataAvailable);

        // loadNotes reads COUNTRY_ID and TOKEN from prefs, so prefs must be assigned above before
        // this call.
        loadNotes(String.valueOf(varietyId));

        adapter = new NotesAdapter(activity);
        notesList.setAdapter(adapter);

        activity.setActionBarTitle(activity.labels.getNOTES());
        Log.d("logfile", "noteFragment: initUI");


    }

    /**
     * Detaching the listener stops Firebase change events for this fragment once its view is gone;
     * the references are cleared so a second call does nothing. The activity's flag icon is made
     * visible on leaving.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (notesRef != null && notesListener != null) {
            notesRef.removeEventListener(notesListener);
        }
        notesRef = null;
        notesListener = null;
        activity.flagIcon.setVisibility(View.VISIBLE);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        notesView = inflater.inflate(R.layout.fragment_notes, container, false);
        return notesView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (VarietiesDetailsActivity) context;
    }


    /**
     * Receives clicks routed from the activity via setClickActionListener; only the activity's add
     * button is handled, opening AddNoteFragment2 with the current crop name, variety name and id.
     */
    @Override
    public void onClick2(View v) {
        if (v == activity.addButton) {
            android.support.v4.app.Fragment newFragment = new AddNoteFragment2();
            Bundle args = new Bundle();
            Log.d("onclick", "onclick in notefragment: " + varietyId);
            args.putString("cropName", cropName);
            args.putString("varietyName", varietyName);
            args.putInt("varietyId", varietyId);

            newFragment.setArguments(args);
            activity.showFragment(newFragment);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Both arguments are ignored: each call reverses notes in place, so two calls restore the
     * original order, and the adapter then redraws.
     */
    @Override
    public void onSelectionChanged(boolean selected, int position) {
        Log.d("logfile", "noteFragment: completed");
        Collections.reverse(notes);
        adapter.notifyDataSetChanged();
        Log.d("logfile", "noteFragment: 1");
    }

    /**
     * Glide loads the decoded bytes as a bitmap without animation, caches the source on disk and
     * skips the memory cache; the stored and logged value is the array's toString, its identity
     * string, not its contents.
     */
    void loadImage(byte[] decodedByte, ImageView imageView) {
        prefs.setValue("imagetesting", decodedByte.toString());
        Log.d("break1", prefs.getValue("imagetesting"));
        com.bumptech.glide.BitmapTypeRequest base64 = com.bumptech.glide.Glide.with(activity).load(decodedByte).asBitmap();
        base64.dontAnimate();
        base64.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        base64.skipMemoryCache(true);
        base64.into(imageView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUi();
    }

    /**
     * Builds the path notes/COUNTRY_ID/TOKEN/varietyId under the user's reference from
     * SessionPrefs values; the new local list, not the notes field, is handed to
     * NotesLoadCallback.
     */
    public void loadNotes(String varietyId) {

        ArrayList<Note> notes = new ArrayList<>();

        com.google.firebase.database.DatabaseReference myRef = MyApp.getInstance().getUserRef().child("notes");
        com.google.firebase.database.DatabaseReference ref = myRef.child(prefs.getValue("COUNTRY_ID"));
        ref = ref.child(prefs.getValue("TOKEN"));
        ref = ref.child(varietyId);


        // addValueEventListener fires on every change at this path, not just once, until it is
        // removed in onDestroyView.
        notesRef = ref;
        notesListener = new NotesLoadCallback(this, notes);
        ref.addValueEventListener(notesListener);
    }


    /**
     * Rows are not recycled: every getView inflates a new row and ignores the view passed in.
     */
    public class NotesAdapter extends BaseAdapter {
        final NotesFragment3 fragment = NotesFragment3.this;

        private Context context;
        private LayoutInflater inflater;

        public NotesAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }


        /**
         * Besides returning the size, this shows the no-data panel with the localised message when
         * notes is empty and hides it otherwise, so the panel follows each adapter refresh.
         */
        @Override
        public int getCount() {
            if (notes.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(activity.labels.getNO_NOTES_AVAILABLE());
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
            return notes.size();
        }

        @Override
        public Object getItem(int i) {
            return notes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = inflater.inflate(R.layout.listitem_notedisplaylist, null);

            Note note = notes.get(position);



            Log.d("logfile", "noteFragment: initU 2");
            TextView title = (TextView) view.findViewById(R.id.tv_NoteFragment_Title);
            TextView description = (TextView) view.findViewById(R.id.tv_NoteFragment_Description);
            // dateText must be set before showNoteDate below, which writes the formatted date into
            // whatever view dateText holds.
            dateText = (TextView) view.findViewById(R.id.tv_NoteFragment_Date);
            TextView edittext = (TextView) view.findViewById(R.id.tv_NoteFragment_Edit);
            TextView cropNameText = (TextView) view.findViewById(R.id.tv_NoteFragment_CropName);
            TextView varietyNameText = (TextView) view.findViewById(R.id.tv_NoteFragment_CropVarietyName);
            LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.ll_NoteFragment_ImageContainer);
            showNoteDate(note);
            title.setText(note.getTitle());
            // Each row shows the fragment's crop and variety names from the arguments, not values
            // stored in the note.
            varietyNameText.setText(varietyName + " - ");
            cropNameText.setText(cropName);
            description.setText(note.getDescription());


            edittext.setVisibility(View.VISIBLE);
            edittext.setText(activity.labels.getEDIT_LISTING());

            edittext.setOnClickListener(new EditNoteClickListener2(this,note));


            Log.d("logfile", "noteFragment: initUI 3");

            imageLayout.removeAllViews();

            if (note.getImages() != null) {
                Log.d("notesize", "notesize: " + note.getImages().size());
                if (note.getImages().size() != 0) {
                    // Each stored image string is decoded by CommonUtils.decodeBase64 with the
                    // "notes" tag and drawn into its own container in the row's image strip.
                    for (int imageCount = 0; imageCount < note.getImages().size(); imageCount++) {
                        note.getImages().get(imageCount);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View imageContainer = inflater.inflate(R.layout.listitem_horizontal_image_container, null);

                        ImageView imageView = (ImageView) imageContainer.findViewById(R.id.iv_AddNoteFragment_Image);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageView closeImage = (ImageView) imageContainer.findViewById(R.id.iv_AddNoteFragment_Close);
                        // The close icon is hidden because these rows only display images.
                        closeImage.setVisibility(View.GONE);

                        String imageString = (String) note.getImages().get(imageCount);

                        byte[] decodedByte = CommonUtils.decodeBase64(activity, imageString, "notes");


                        loadImage(decodedByte, imageView);
                        // The row position goes with the note so the click listener knows which
                        // row was tapped.
                        imageView.setOnClickListener(new NoteImageClickListener(this,note,position));
                        imageLayout.addView(imageContainer);
                    }
                }

            }


            Log.d("logfile", "noteFragment: initUI 4");

            return view;
        }
    }
}
