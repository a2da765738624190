/*
 * Lists the notes kept for one crop variety inside HomeActivity. initUi runs from
 * onActivityCreated: it reads the crop name, variety name and variety id, registers this fragment
 * for the activity's action clicks and sync callback, asks the activity to load notes and attaches
 * NotesAdapter. When onSelectionChanged is called, the list is refilled from activity.languages in
 * reverse order. Each row shows the title, description, a reformatted date, an edit link and image
 * thumbnails decoded to bytes and loaded with Glide.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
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

public class NotesFragment2 extends Fragment implements View.OnClickListener, ClickListener, SelectionListener {

    private NotesAdapter adapter;
    HomeActivity activity;
    private ListView listView;
    private LinearLayout noDataLayout;
    private CustomTextView noDataText;
    private SessionPrefs prefs;
    private View rootView;
    /**
     * Backing list for NotesAdapter; it is refilled in place by onSelectionChanged, so the adapter
     * keeps the same reference.
     */
    private ArrayList<Note> notes;
    private ArrayList<String> names;
    private ProgressDialog progressDialog;
    private ArrayList<com.darsh.multipleimageselect.models.Image> cachedItems;
    /**
     * Package-visible so the adapter and the click listeners it creates can pass these on to the
     * add and edit fragments.
     */
    int varietyId;
    String varietyName;
    String cropName;
    /**
     * Shared by all rows: getView points it at the row being built just before showDate writes
     * into it.
     */
    TextView dateView;
    private String tag = NotesFragment2.class.getSimpleName();
    /**
     * Stored note dates are parsed with this pattern; the display pattern spells out the month
     * name and uses a 12-hour clock with AM/PM.
     */
    private final String dateFormat = "yyyy-MM-dd HH:mm:ss";
    private final String displayDateFormat = "MMMM dd, yyyy h:mm a";

    /**
     * Plain view clicks are ignored; the activity's toolbar taps arrive through onClick2.
     */
    @Override
    public void onClick(View paramView) {
    }

    @Override
    public void onClick2(View paramView) {
        // Only the activity's add text opens the add-note form, carrying the crop name, variety
        // name and variety id.
        if (paramView == this.activity.addText) {
            Fragment addNotefragment = new AddNoteFragment();
            Bundle localBundle = new Bundle();
            Log.d("onclick", "onclick in notefragment: " + this.varietyId);
            localBundle.putString("cropName", this.cropName);
            localBundle.putString("varietyName", this.varietyName);
            localBundle.putInt("varietyId", this.varietyId);
            addNotefragment.setArguments(localBundle);
            this.activity.showFragment(addNotefragment);
        }
    }

    @Override
    public void onSelectionChanged(boolean b, int position) {
        Log.d("logfile", "noteFragment: completed");
        notes.clear();
        notes.addAll(activity.languages);
        Collections.reverse(notes);
        adapter.notifyDataSetChanged();
        Log.d("logfile", "noteFragment: 1");
    }

    public class NotesAdapter extends BaseAdapter {
        final NotesFragment2 fragment = NotesFragment2.this;
        private Context context;
        private LayoutInflater inflater;

        public NotesAdapter(Context paramContext) {
            this.context = paramContext;
            this.inflater = LayoutInflater.from(paramContext);
        }

        /**
         * Also toggles the empty-state layout, because getCount runs whenever the list is laid out
         * or notified; with zero notes the localized no-notes text is shown.
         */
        public int getCount() {
            if (notes.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(activity.labels.getNO_NOTES_AVAILABLE());
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
            return notes.size();
        }

        public Object getItem(int paramInt) {
            return notes.get(paramInt);
        }

        public long getItemId(int paramInt) {
            // The row position doubles as the id, so ids shift whenever the list is reordered.
            return paramInt;
        }

        public View getView(final int position, View paramView, ViewGroup paramViewGroup) {
            // A new row is inflated on every call and the recycled view is not reused, so each
            // row's image container starts empty.
            paramView = inflater.inflate(R.layout.listitem_notedisplaylist, null);
            Note note = notes.get(position);
            Log.d("logfile", "noteFragment: initU 2");
            TextView titleText = (TextView)paramView.findViewById(R.id.tv_NoteFragment_Title);
            TextView descrText = (TextView)paramView.findViewById(R.id.tv_NoteFragment_Description);
            dateView = (TextView)paramView.findViewById(R.id.tv_NoteFragment_Date);
            TextView editText = (TextView)paramView.findViewById(R.id.tv_NoteFragment_Edit);
            TextView cropnametext = (TextView)paramView.findViewById(R.id.tv_NoteFragment_CropName);
            TextView cropvarietytext = (TextView)paramView.findViewById(R.id.tv_NoteFragment_CropVarietyName);
            LinearLayout imagecontainerNote = (LinearLayout)paramView.findViewById(R.id.ll_NoteFragment_ImageContainer);
            // Must come after dateView is pointed at this row, since showDate writes into that
            // field.
            NotesFragment2.this.showDate(note);
            titleText.setText(note.getTitle());
            cropvarietytext.setText(varietyName + " - ");
            cropnametext.setText(cropName);
            descrText.setText(note.getDescription());
            editText.setVisibility(View.VISIBLE);
            editText.setText(activity.labels.getEDIT_LISTING());
            editText.setOnClickListener(new EditNoteClickListener(this, note));
            Log.d("logfile", "noteFragment: initUI 3");
            imagecontainerNote.removeAllViews();
            if (note.getImages() != null) {
                Log.d("notesize", "notesize: " + note.getImages().size());
                if (note.getImages().size() != 0) {
                    for(int i = 0; i < note.getImages().size(); i++)
                    {
                        note.getImages().get(i);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                        View view1 = inflater.inflate(R.layout.listitem_horizontal_image_container,null);
                        ImageView imageView = view1.findViewById(R.id.iv_AddNoteFragment_Image);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageView imageView1 = view1.findViewById(R.id.iv_AddNoteFragment_Close);
                        imageView1.setVisibility(View.GONE);
                        // Each stored image string is decoded to bytes by CommonUtils before Glide
                        // loads it.
                        byte[] decodedBytes = CommonUtils.decodeBase64(activity,(String) note.getImages().get(i),"notes");
                        loadImage(decodedBytes,imageView);
                        // Every thumbnail in a row reports the row position, not the index of the
                        // tapped image.
                        imageView.setOnClickListener(new ImagesClickListener(this,note,position));
                        imagecontainerNote.addView(view1);
                    }
                }

            }


            Log.d("logfile", "noteFragment: initUI 4");
            return paramView;

        }

    }

    /**
     * Parses the stored date with the storage pattern and writes the display form into dateView. A
     * date that does not parse only prints the stack trace and leaves the row's date text as
     * inflated.
     */
    private void showDate(Note paramNote) {
        SimpleDateFormat storedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat shownFormat = new SimpleDateFormat("MMMM dd, yyyy h:mm a");
        try {
            Date localDate = storedFormat.parse(paramNote.getDate());
            this.dateView.setText(shownFormat.format(localDate));
            return;
        } catch (ParseException localParseException) {
            localParseException.printStackTrace();
        }
    }

    private void initUi() {
        activity.setActionListener(this);
        activity.setSyncCallback(this);
        this.prefs = SessionPrefs.getInstance(activity);
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setMessage(this.activity.labels.getLOADING() != null ? this.activity.labels.getLOADING() : "Loading...");
        this.progressDialog.setCancelable(false);
        // The lists are created here rather than at construction, so they are replaced each time
        // onActivityCreated runs.
        this.notes = new ArrayList();
        this.names = new ArrayList();
        this.cachedItems = new ArrayList();
        Bundle localBundle = getArguments();
        this.cropName = localBundle.getString("cropName");
        this.varietyName = localBundle.getString("varietyName");
        this.varietyId = localBundle.getInt("varietyId");
        this.noDataLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_NotesFragment_NoData);
        this.listView = (ListView) this.rootView.findViewById(R.id.lv_NotesFragment_NotesList);
        this.noDataText = (CustomTextView) this.rootView.findViewById(R.id.tv_AddaNoteFragment_NodataAvailable);
        // The adapter starts empty; rows appear once onSelectionChanged copies the activity's
        // notes.
        this.activity.loadNotes(String.valueOf(this.varietyId));
        this.adapter = new NotesAdapter(activity);
        this.listView.setAdapter(this.adapter);
        activity.setTitleText(activity.labels.getNOTES());
        Log.d("logfile", "noteFragment: initUI");
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        initUi();
    }

    @Override
    public void onAttach(Context paramContext) {
        super.onAttach(paramContext);
        this.activity = (HomeActivity) paramContext;
    }


    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        this.rootView = paramLayoutInflater.inflate(R.layout.fragment_notes, paramViewGroup, false);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shows the activity's flag icon again when this fragment's view is torn down.
        this.activity.flagIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Loads raw image bytes into the view as a bitmap with no animation, caching the source on
     * disk and skipping the memory cache.
     */
    void loadImage(byte[] bytes, ImageView profileIconHolder) {

        // The array's default toString is its type and identity hash, not its content, so only
        // that tag is stored under "imagetesting" and logged.
        prefs.putString("imagetesting",bytes.toString());
        Log.d("break1",prefs.getString("imagetesting"));

        com.bumptech.glide.BitmapTypeRequest requestBuilder = com.bumptech.glide.Glide.with(activity)
                .load(bytes).asBitmap();
        requestBuilder.dontAnimate();
        requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.into(profileIconHolder);
    }
}
