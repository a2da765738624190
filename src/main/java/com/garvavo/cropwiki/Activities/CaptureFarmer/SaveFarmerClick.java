/*
 * Validates the add-farmer form and, when it passes, saves a new farmer to Firebase and starts its
 * sync. It reads a location fix, then checks the fields in a fixed order and shows a message for
 * the first one that fails. It then builds a Farmer from the form and from the activity's selected
 * state, district, income and id lists. The record is written under farmerDetails, then the user
 * id, then a generated farmer id, and syncFarmer is called with the same count and id. Any
 * exception, such as a family size that is not a number, is printed, and nothing is saved or
 * shown.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.LocationService;
import com.garvavo.cropwiki.models.Farmer;

class SaveFarmerClick implements View.OnClickListener {
    final AddFarmer activity;

    SaveFarmerClick(AddFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // A fresh LocationService is built on each attempt and its coordinates are copied into
            // the activity, where the GPS check below reads them.
            activity.locationHelper = new LocationService(activity);
            activity.latitude = activity.locationHelper.getLatitude();
            activity.longitude = activity.locationHelper.getLongitude();

            // Ask once more when the first fix has no position
            if (activity.latitude.equals(0.0) && activity.longitude.equals(0.0)) {
                activity.locationHelper = new LocationService(activity);
                activity.latitude = activity.locationHelper.getLatitude();
                activity.longitude = activity.locationHelper.getLongitude();
            }

            String stateId;
            String districtId;
            String selectedIncome;

            // These three id strings feed only the log lines below; the saved record uses the
            // selected objects' ids directly.
            if (activity.selectedState != null) {
                stateId = String.valueOf(activity.selectedState.getId());
            } else {
                stateId = "";
            }

            if (activity.selectedDistrict != null) {
                districtId = String.valueOf(activity.selectedDistrict.getId());
            } else {
                districtId = "";
            }

            if (activity.selectedIncome != null) {
                selectedIncome = String.valueOf(activity.selectedIncome.getId());
            } else {
                selectedIncome = "";
            }

            Log.e("DONE", ">> selectedseed : " + String.valueOf(activity.selectedSeedBrandIds));
            Log.e("DONE", ">> selectedcrop : " + String.valueOf(activity.selectedMajorCropIds));
            Log.e("DONE", ">> selectedcurrentcrop : " + String.valueOf(activity.selectedCurrentCropIds));
            Log.e("DONE", ">> selectednextcrop : " + String.valueOf(activity.selectedNextCropIds));
            Log.e("DONE", ">> selectedseed : " + String.valueOf(activity.selectedDistrictIds));
            Log.e("DONE", ">> selectedStateId : " + stateId);
            Log.e("DONE", ">> selectedDistrictId : " + districtId);
            Log.e("DONE", ">> selectedIncome: " + selectedIncome);
            // The location is read again here, and this last reading is the one checked and saved.
            activity.locationHelper = new LocationService(activity);
            activity.latitude = activity.locationHelper.getLatitude();
            activity.longitude = activity.locationHelper.getLongitude();

            String farmerName;
            int familySize = 0;
            // Parsing only non-blank input avoids parsing an empty string; text such as "abc"
            // still throws and is caught at the end, so no message appears.
            if (!AddFarmer.isBlank(activity.familySizeInput.getText().toString())) {
                familySize = Integer.parseInt(activity.familySizeInput.getText().toString().trim());
            }

            // The messages come from the loaded labels, so their text follows the app's label
            // data; only the GPS message is fixed text.
            farmerName = activity.labels.getFARMER_NAME_IS_BLANK();
            String farmer_FAMILY_SIZE_IS_BLANK = activity.labels.getFARMER_FAMILY_SIZE_IS_BLANK();
            String select_STATE = activity.labels.getSELECT_STATE();
            String select_DISTRICT_TALUKA = activity.labels.getSELECT_DISTRICT_TALUKA();
            String select_INCOME = activity.labels.getSELECT_INCOME();
            String select_ATLEAST_1_CROP = activity.labels.getSELECT_ATLEAST_1_CROP();
            String select_ATLEAST_1_SEED = activity.labels.getSELECT_ATLEAST_1_SEED();
            String select_ATLEAST_1_CURRENT_CROP = activity.labels.getSELECT_ATLEAST_1_CURRENT_CROP();
            String select_ATLEAST_1_NEXT_CROP = activity.labels.getSELECT_ATLEAST_1_NEXT_CROP();

            Toast toast = null;
            // Only the first failed check shows a message: a blank name with no state selected
            // reports just the name.
            if (AddFarmer.isBlank(activity.nameInput.getText().toString().trim())) {
                toast = Toast.makeText(activity, farmerName, Toast.LENGTH_SHORT);
            } else if (AddFarmer.isBlank(activity.familySizeInput.getText().toString().trim())) {
                toast = Toast.makeText(activity, farmer_FAMILY_SIZE_IS_BLANK, Toast.LENGTH_SHORT);
            } else if (familySize <= 0) {
                toast = Toast.makeText(activity, farmer_FAMILY_SIZE_IS_BLANK, Toast.LENGTH_SHORT);
            } else if (activity.selectedState == null) {
                toast = Toast.makeText(activity, select_STATE, Toast.LENGTH_SHORT);
            } else if (activity.selectedDistrict == null) {
                toast = Toast.makeText(activity, select_DISTRICT_TALUKA, Toast.LENGTH_SHORT);
            } else if (activity.selectedIncome == null) {
                toast = Toast.makeText(activity, select_INCOME, Toast.LENGTH_SHORT);
            } else if (activity.selectedMajorCropIds.size() < 1) {
                toast = Toast.makeText(activity, select_ATLEAST_1_CROP, Toast.LENGTH_SHORT);
            } else if (activity.selectedSeedBrandIds.size() < 1) {
                toast = Toast.makeText(activity, select_ATLEAST_1_SEED, Toast.LENGTH_SHORT);
            } else if (activity.selectedCurrentCropIds.size() < 1) {
                toast = Toast.makeText(activity, select_ATLEAST_1_CURRENT_CROP, Toast.LENGTH_SHORT);
            } else if (activity.getSelectedNextCropIds().size() < 1) {
                toast = Toast.makeText(activity, select_ATLEAST_1_NEXT_CROP, Toast.LENGTH_SHORT);
            } else if (activity.latitude.equals(0.0) && activity.longitude.equals(0.0)) {
                toast = Toast.makeText(activity, "Gps should be enabled", Toast.LENGTH_SHORT);
            } else {

                // resetCount and getFarmerCount are called before farmerCount is read for the id,
                // the count field and syncFarmer.
                activity.resetCount();
                activity.getFarmerCount();

                activity.dbReference = com.google.firebase.database.FirebaseDatabase
                        .getInstance().getReference().child("farmerDetails");

                // The id joins the time stamp, user id, Android id and farmer count with hyphens;
                // with user "42" and count 3 it reads "<timeStamp>-42-<androidId>-3".
                String farmerId = activity.timeStamp + "-" + activity.labelsManager.getString("USER_ID", "") + "-" +
                        CommonUtils.getAndroidId(activity) + "-" + activity.farmerCount;

                Log.e("id", ">>>>>>>>>" + farmerId);

                String userId = activity.labelsManager.getString("USER_ID", "");
                String cid = activity.labelsManager.getString("COUNTRY_ID", "");
                Log.e("USER_ID", ">>>>>>>" + activity.labelsManager.getString("USER_ID", ""));

                String farmername = activity.nameInput.getText().toString().trim();
                String familysize = activity.familySizeInput.getText().toString().trim();
                String farmercount = String.valueOf(activity.farmerCount);
                String cid_ = cid;
                // No subdistrict is taken from the form, so 0 is stored; the photo is an empty
                // string and the status is "A".
                int subdistrictId_ = 0;
                Double latitude = activity.latitude;
                Double longitude = activity.longitude;
                String createdDate = activity.dateTime;
                String farmerPhoto = "";

                String status = "A";

                // The family size is stored as the trimmed text; the parsed number was used only
                // for validation.
                Farmer farmerData = new Farmer(farmerId, farmercount, farmername, familysize, cid_,
                        activity.selectedState.getId(), activity.selectedDistrict.getId(), subdistrictId_,
                        activity.selectedIncome.getId(),
                        activity.selectedCurrentCropIds, activity.selectedNextCropIds, activity.selectedMajorCropIds,
                        activity.selectedSeedBrandIds, latitude, longitude, createdDate, farmerPhoto, status);

                // The record is saved at farmerDetails/<userId>/<farmerId>, and setValue replaces
                // anything already stored at that path.
                activity.dbReference.child(userId).child(farmerId).setValue(farmerData);
                activity.syncFarmer(activity.farmerCount, farmerId);
                // Returning here skips toast.show, which is reached only after a failed check has
                // assigned a message.
                return;
            }

            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
