/*
 * Rebuilds the application's family list each time the country's families node changes. Both the
 * shared MyApp list and this listener's own list are cleared. Every child except the tags key is
 * then decoded into a Category, with its CropLabel for languageId attached. The result is copied
 * into MyApp and passed to setFamilies. Any exception during the rebuild is printed.
 */
package com.garvavo.cropwiki;

import android.util.Log;

import com.garvavo.cropwiki.models.Category;
import com.garvavo.cropwiki.models.CropLabel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class FamilyDataListener implements ValueEventListener
{
    final MyApp app;
    final ArrayList families;
    final String languageId;

    FamilyDataListener(MyApp app, ArrayList families, String languageId) {
        this.app = app;
        this.families = families;
        this.languageId = languageId;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot)
    {
        try{
            // Clearing first stops repeated deliveries from duplicating families. If an exception
            // stops the loop, app.families stays empty until the next delivery.
            app.families.clear();
            this.families.clear();

            for(DataSnapshot postSnapshot: dataSnapshot.getChildren())
            {
                if(!postSnapshot.getKey().equals("tags"))
                {
                    Log.d("KeyFamily", postSnapshot.getKey());

                    Category category = postSnapshot.getValue(Category.class);

                    CropLabel labels = postSnapshot.child(this.languageId).getValue(CropLabel.class);

                    // Families without a translation for the language are skipped
                    if(labels != null)
                    {
                        ArrayList<CropLabel>label = new ArrayList<>();

                        label.add(labels);
                        category.setLanguageModelArrayList(label);

                        Log.d("value :", postSnapshot.getValue().toString());

                        this.families.add(category);
                    }
                }


            }

            app.families.addAll(this.families);
            // app.families is the list passed in, so setFamilies stores the same object and logs
            // its size.
            app.setFamilies(app.families);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.d("Sync status Error :", databaseError.toString());
    }
}
