/*
 * Shows the user's notes inside HomeActivity as a list of titles, descriptions, dates, crop and
 * variety names, and image strips. After the view is created, onActivityCreated runs setupViews.
 * That method registers the fragment as the activity's action and sync callback, shows a progress
 * dialog, looks up the views and calls loadNotes, which attaches a NotesResultListener to a
 * Firebase Realtime Database path built from session preferences. NotesAdapter renders from the
 * fragment's notes field, and onDestroyView detaches the database listener and clears the activity
 * callbacks that setupViews set.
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

import com.bumptech.glide.DrawableTypeRequest;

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
import java.util.Date;

public class NotesFragment extends Fragment implements View.OnClickListener, ClickListener, SelectionListener {
	/**
	 * formatDate parses stored dates with the first pattern and shows them with the second, so a
	 * time of 14:07:00 is shown as 2:07 PM.
	 */
	private final String inputDateFormat = "yyyy-MM-dd HH:mm:ss";
	private final String outputDateFormat = "MMMM dd, yyyy h:mm a";
    int varietyId;
	private View rootView;
	private SessionPrefs prefs;
	HomeActivity activity;
	public NotesAdapter adapter;
	ArrayList<Note> notes;
	private ListView notesList;
	LinearLayout noDataLayout;
	ProgressDialog progressDialog;
	TextView dateText;
	public NotesFragment(){
		//empty constructor
	}
	/**
	 * Writes to whichever row view dateText was last set to, so getView must assign dateText
	 * before calling this. SimpleDateFormat uses the default locale for month names, and if
	 * parsing fails the stack trace is printed and the text keeps its previous value.
	 */
	private void formatDate(Note note) {
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputDateFormat);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputDateFormat);
		Date date = null;
		try {
			date = inputFormat.parse(note.getDate());
			String str = outputFormat.format(date);
			dateText.setText(outputFormat.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSelectionChanged(boolean addMode, int selectionCount) {
		Log.d("logfile", "editFragment: completed");
	}
	/**
	 * Loads the raw image bytes through Glide into a BackgroundImageTarget3 that wraps the holder
	 * view, with no fade animation, caching the source data on disk and skipping the memory cache.
	 */
	void loadImage(byte[] imageBytes, View imageHolder) {
		prefs.putString("imagetest", imageBytes.toString());
		Log.d("break", "break: " + prefs.getString("imagetest"));
		DrawableTypeRequest req = com.bumptech.glide.Glide.with(activity).load(imageBytes);
		req.dontAnimate();
		req.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
		req.skipMemoryCache(true);
		req.into(new BackgroundImageTarget3(this, imageHolder));

	}
	ArrayList<String> noteIds;
	ArrayList<com.darsh.multipleimageselect.models.Image> noteRefs;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing the listener stops database callbacks from reaching a fragment whose views are
		// gone, and nulling the fields makes a second call do nothing.
		if (notesRef != null && notesListener != null) {
			notesRef.removeEventListener(notesListener);
			notesRef = null;
			notesListener = null;
		}
		activity.flagIcon.setVisibility(View.VISIBLE);
		activity.setSyncCallback(null);
		activity.setActionListener(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_notes, container, false);
		return this.rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Because of this cast, the fragment can only attach to a HomeActivity; any other host
		// throws ClassCastException.
		this.activity = (HomeActivity) context;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}

	private String tag = NotesFragment.class.getSimpleName();
	private com.google.firebase.database.DatabaseReference notesRef;
	private com.google.firebase.database.ValueEventListener notesListener;
	/**
	 * The listener is added rather than read once, so it fires on every later change under users,
	 * the AUTHID value, notes, the COUNTRY_ID value and the TOKEN value, each read from
	 * SessionPrefs. It is given a new local list, not this.notes.
	 */
	public void loadNotes() {
		com.google.firebase.database.DatabaseReference rootRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();
		ArrayList<Note> notes=new ArrayList<>();

		com.google.firebase.database.DatabaseReference databaseReference = rootRef.child("users").child(prefs.getString("AUTHID")).child("notes").child(prefs.getString("COUNTRY_ID")).child(prefs.getString("TOKEN"));
		Log.d("notes", "queryRef: "+databaseReference);
		this.notesRef = databaseReference;
		this.notesListener = new NotesResultListener(this,notes);
		databaseReference.addValueEventListener(
                this.notesListener);
	}


	// Inflate the layout for this fragment

	public void setupViews() {
		this.activity.setActionListener(this);
		this.activity.setSyncCallback(this);
		// prefs must be set before loadNotes runs, because loadNotes reads the path keys from it.
		prefs = SessionPrefs.getInstance(this.activity);
		this.progressDialog = new ProgressDialog(this.activity);
		this.progressDialog.setMessage(this.activity.labels.getLOADING() != null ? this.activity.labels.getLOADING() : "Loading...");
		this.progressDialog.setCancelable(false);
		// The user cannot cancel the dialog, so it stays on screen until code dismisses it.
		this.progressDialog.show();
		this.notes = new ArrayList();
		this.noteIds = new ArrayList();
		this.noteRefs = new ArrayList();
		this.getArguments();
		this.noDataLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_NotesFragment_NoData);
		this.notesList = (ListView) this.rootView.findViewById(R.id.lv_NotesFragment_NotesList);
		this.noDataText = (CustomTextView) this.rootView.findViewById(R.id.tv_AddaNoteFragment_NodataAvailable);
		this.loadNotes();

		// The adapter holds no data of its own and reads the fragment's notes list on each count
		// and view request.
		this.adapter = new NotesAdapter(this.activity);
		this.notesList.setAdapter(this.adapter);
		this.activity.setTitleText(this.activity.labels.getNOTES());
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onClick2(View v) {
		// Only a click on the activity's add control opens AddNoteFragment, which gets the current
		// varietyId as an argument.
		if (v == activity.addText) {
			Fragment notesFragment = new AddNoteFragment();
            Bundle args = new Bundle();
            args.putInt("varietyId", varietyId);
            notesFragment.setArguments(args);
            ((HomeActivity) this.activity).showFragment(notesFragment);

		}
	}
	CustomTextView noDataText;
	public class NotesAdapter extends BaseAdapter {
		final NotesFragment fragment = NotesFragment.this;

		private Context context;
		private LayoutInflater inflater;
		public NotesAdapter(Context context){
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
		}
		@Override
		public int getCount() {
			return notes.size();
		}

		@Override
		public Object getItem(int position) {
			return notes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row view is inflated on every call and convertView is ignored, so each row is
			// built from scratch.
			View notesItemView = this.inflater.inflate(R.layout.listitem_notedisplaylist, null);
			final Note note = notes.get(position);
			TextView title = (TextView) notesItemView.findViewById(R.id.tv_NoteFragment_Title);
			TextView description = (TextView) notesItemView.findViewById(R.id.tv_NoteFragment_Description);
			dateText = (TextView) notesItemView.findViewById(R.id.tv_NoteFragment_Date);
			TextView editText = (TextView) notesItemView.findViewById(R.id.tv_NoteFragment_Edit);
			TextView cropName = (TextView) notesItemView.findViewById(R.id.tv_NoteFragment_CropName);
			TextView varietyName = (TextView) notesItemView.findViewById(R.id.tv_NoteFragment_CropVarietyName);
			LinearLayout imageContainer = (LinearLayout) notesItemView.findViewById(R.id.ll_NoteFragment_ImageContainer);
			formatDate(note);
			title.setText(note.getTitle());
			description.setText(note.getDescription());
			cropName.setText(note.getCropName() == null ? "" : " - " + note.getCropName());
			varietyName.setText(note.getVarietyName() == null ? "" : note.getVarietyName());
			editText.setVisibility(View.VISIBLE);
			editText.setOnClickListener(new EditNoteClickListener3(this,note));

			imageContainer.removeAllViews();
			// The container is emptied first so that images are not added twice. Each image string
			// is then Base64-decoded by CommonUtils with the "notes" argument and shown centred
			// with its close button hidden, and it gets a NoteImageClickListener2 carrying the
			// note and the row position.
			if(note.getImages()!=null)
			for(int e = 0; e < note.getImages().size(); e++) {
				note.getImages().get(e);
				LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View imageCont = inflater.inflate(R.layout.listitem_horizontal_image_container, null);
				ImageView imageHolder = (ImageView) imageCont.findViewById(R.id.iv_AddNoteFragment_Image);
				imageHolder.setScaleType(ImageView.ScaleType.CENTER);
				ImageView imageClose = (ImageView) imageCont.findViewById(R.id.iv_AddNoteFragment_Close);
				imageClose.setVisibility(View.GONE);

				byte[] imageBytes = CommonUtils.decodeBase64(activity, (String) note.getImages().get(e),"notes");

				loadImage(imageBytes, imageHolder);
				imageHolder.setOnClickListener(new NoteImageClickListener2(this, note,position));
				imageContainer.addView(imageCont);
			}
			return notesItemView;
		}

	}

}
