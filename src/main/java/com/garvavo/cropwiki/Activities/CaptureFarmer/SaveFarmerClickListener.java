/*
 * Validates ActivityEditFarmer's form when the save control is clicked and, if every check passes,
 * writes an updated Farmer to Firebase under farmerDetails/userId/farmerId and then calls
 * submitFarmer. The checks run in a fixed order and only the first failure's localized label is
 * shown as a toast. The farmer id, sequence number, coordinates and creation time come from the
 * previously captured farmer; the other fields come from the form and the activity's selection
 * fields.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.view.View;
import android.widget.Toast;

import com.garvavo.cropwiki.models.Farmer;

class SaveFarmerClickListener implements View.OnClickListener {
    final ActivityEditFarmer editFarmer;

    SaveFarmerClickListener(ActivityEditFarmer editFarmer) {
        this.editFarmer = editFarmer;
    }

    @Override
    public void onClick(View view) {
        Toast toast;
        // i stays 0 when the family size is blank, so the later i <= 0 test rejects blank, zero
        // and negative counts together; "4" parses to 4 and passes, "0" fails.
        int i = 0;
        String familySize = editFarmer.familySizeEdit.getText().toString().trim();
        if (!ActivityEditFarmer.isBlank(familySize)) {
            i = Integer.parseInt(editFarmer.familySizeEdit.getText().toString().trim());
        }
        String nameIsBlank = editFarmer.labels.getFARMER_NAME_IS_BLANK();
        String familyIsBlank = editFarmer.labels.getFARMER_FAMILY_SIZE_IS_BLANK();
        String selectState = editFarmer.labels.getSELECT_STATE();
        String selectDistrict = editFarmer.labels.getSELECT_DISTRICT_TALUKA();
        String selectIncome = editFarmer.labels.getSELECT_INCOME();
        String selectCrop = editFarmer.labels.getSELECT_ATLEAST_1_CROP();
        String selectSeed = editFarmer.labels.getSELECT_ATLEAST_1_SEED();
        String selectCurrentCrop = editFarmer.labels.getSELECT_ATLEAST_1_CURRENT_CROP();
        String selectNextCrop = editFarmer.labels.getSELECT_ATLEAST_1_NEXT_CROP();
        if (ActivityEditFarmer.isBlank(editFarmer.farmerNameEdit.getText().toString().trim())) {
            toast = Toast.makeText(editFarmer, nameIsBlank, Toast.LENGTH_SHORT);
        } else if (ActivityEditFarmer.isBlank(familySize) || i <= 0) {
            toast = Toast.makeText(editFarmer, familyIsBlank, Toast.LENGTH_SHORT);
        } else if (editFarmer.stateId < 0) {
            toast = Toast.makeText(editFarmer, selectState, Toast.LENGTH_SHORT);
        } else if (editFarmer.districtId < 0) {
            toast = Toast.makeText(editFarmer, selectDistrict, Toast.LENGTH_SHORT);
        } else if (editFarmer.selectedMajorCropIds.size() < 1) {
            toast = Toast.makeText(editFarmer, selectCrop, Toast.LENGTH_SHORT);
        } else if (editFarmer.incomeId < 0) {
            toast = Toast.makeText(editFarmer, selectIncome, Toast.LENGTH_SHORT);
        } else if (editFarmer.selectedCurrentCropIds.size() < 1) {
            toast = Toast.makeText(editFarmer, selectCurrentCrop, Toast.LENGTH_SHORT);
        } else if (editFarmer.selectedNextCropIds.size() < 1) {
            toast = Toast.makeText(editFarmer, selectNextCrop, Toast.LENGTH_SHORT);
        } else if (editFarmer.selectedSeedBrandIds.size() < 1) {
            toast = Toast.makeText(editFarmer, selectSeed, Toast.LENGTH_SHORT);
        } else {
            // The reference is stored on the activity before writing; userId and countryId fall
            // back to empty strings when session prefs lack them.
            editFarmer.firebaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("farmerDetails");
            String userId = editFarmer.sessionPrefs.getValueOrDefault("USER_ID", "");
            String countryId = editFarmer.sessionPrefs.getValueOrDefault("COUNTRY_ID", "");
            String name = editFarmer.farmerNameEdit.getText().toString().trim();
            String familySize2 = editFarmer.familySizeEdit.getText().toString().trim();

            // The farmer id from the captured record becomes the child key below, and Firebase
            // setValue replaces whatever is stored at that path with this object.
            Farmer m = new Farmer(editFarmer.capturedFarmer.getFarmerId(), editFarmer.capturedFarmer.getSequenceNo(), name, familySize2, countryId, Long.valueOf(editFarmer.stateId), editFarmer.districtId, 0, editFarmer.incomeId, editFarmer.selectedCurrentCropIds, editFarmer.selectedNextCropIds, editFarmer.selectedMajorCropIds, editFarmer.selectedSeedBrandIds, editFarmer.capturedFarmer.getLatitude(), editFarmer.capturedFarmer.getLongitude(), editFarmer.capturedFarmer.getCreatedAt(), editFarmer.timeStamp, "A");
            editFarmer.firebaseRef.child(userId).child(m.getFarmerId()).setValue(m);
            // The success toast is shown right away, before submitFarmer runs, with the captured
            // sequence number parsed to an int and the same farmer id.
            Toast.makeText(editFarmer, editFarmer.labels.getSUCCESSFULLY_UPDATED(), Toast.LENGTH_SHORT).show();
            editFarmer.submitFarmer(Integer.parseInt(editFarmer.capturedFarmer.getSequenceNo()), editFarmer.capturedFarmer.getFarmerId());
            // Returning skips toast.show below, since the success path has already shown its own
            // toast.
            return;
        }
        // Reached only after a failed check, and each failing branch assigns toast, so it is set
        // here.
        toast.show();
    }
}
