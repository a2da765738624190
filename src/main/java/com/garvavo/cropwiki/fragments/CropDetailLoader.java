/*
 * ZXing scanner view tied to a QrProductScannerFragment; it replaces the library's default
 * viewfinder with the fragment's ScanOverlayView, built for the given context.
 */
package com.garvavo.cropwiki.fragments;

import android.content.Context;

class CropDetailLoader extends me.dm7.barcodescanner.zxing.ZXingScannerView {
    final QrProductScannerFragment owner;
    CropDetailLoader(QrProductScannerFragment owner, Context activity) {

        super(activity);
        this.owner = owner;
    }

    @Override
    protected  me.dm7.barcodescanner.core.IViewFinder createViewFinderView(Context activity) {
        return new QrProductScannerFragment.ScanOverlayView(activity);
    }
}
