/*
 * Runs on demand to register a listener on the adapter: on its filterListener when its offset is
 * zero, otherwise on its fragmentHost.
 */
package com.garvavo.cropwiki.adapters;

class UpdateRunnable implements Runnable{
    final VarietyAdapter2 adap;
    UpdateRunnable(VarietyAdapter2 adap){
        this.adap = adap;
    }

    @Override
    public void run() {

        if(adap.offset == 0) {
            adap.filterListener.registerListener();
        }else {
            adap.fragmentHost.registerListener();
        }
    }
}
