/*
 * Handler subclass whose only addition is a reference to the QR scanner fragment. It overrides no
 * message handling.
 */
package com.garvavo.cropwiki.fragments;

import android.os.Handler;

/**
 * Handler of the QR scanner screen, on the thread that creates the fragment, holding that
 * fragment.
 */
class QrScanHandler extends Handler {
    final QrProductScannerFragment fragment;

    QrScanHandler(QrProductScannerFragment fragment) {
        this.fragment = fragment;
    }
}
