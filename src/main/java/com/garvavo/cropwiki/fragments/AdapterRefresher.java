package com.garvavo.cropwiki.fragments;

class AdapterRefresher implements Runnable {
    final QrProductScannerFragment owner;

    AdapterRefresher(QrProductScannerFragment owner) {

        this.owner = owner;
    }

    /**
     * Passes the owner fragment to its mScannerView's resumeCameraPreview method.
     */
    @Override
    public void run() {
        owner.mScannerView.resumeCameraPreview(owner);
    }
}
