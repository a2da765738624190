package com.garvavo.cropwiki.fragments;

import android.content.Context;

/**
 * Builds a QrProductScannerFragment.ScanOverlayView for the context it receives.
 */
class CropDetailLoader extends d.a.a.b.b_2 {
    final QrProductScannerFragment owner;
    CropDetailLoader(QrProductScannerFragment owner, Context activity) {

        super(activity);
        this.owner = owner;
    }

    @Override
    protected  d.a.a.a.j a(Context activity) {
        return new QrProductScannerFragment.ScanOverlayView(activity);
    }
}
