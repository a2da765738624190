package com.garvavo.cropwiki.Activities.CaptureFarmer;

class EditFarmerErrorListener implements b.a.a.r.a_2 {
    final ActivityEditFarmer activity;

    EditFarmerErrorListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    /**
     * Dismisses progress and leaves the edit screen open.
     */
    @Override
    public void a(b.a.a.w error) {
        activity.dismissProgress();
        error.printStackTrace();
    }
}
