package com.garvavo.cropwiki.fragments;

class AdapterRefresher implements Runnable {
    final QrProductScannerFragment owner;

    AdapterRefresher(QrProductScannerFragment owner) {

        this.owner = owner;
    }

    /**
     * Passes the owner fragment to its scannerView's a method.
     */
    @Override
    public void run() {
        owner.scannerView.a(owner);
    }
}
