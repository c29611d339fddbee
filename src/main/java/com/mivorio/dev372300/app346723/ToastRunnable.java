/*
 * Shows a short toast with the stored message, using the RssService as the context; as a Runnable
 * it can be posted to a handler's thread.
 */
package com.mivorio.dev372300.app346723;

import android.widget.Toast;

final class ToastRunnable implements Runnable
{
    /**
     * Message to display.
     */
    String message;
    /**
     * Refers to outer class RssService.
     */
    final RssService service;

    public ToastRunnable(RssService service, String message)
    {
        this.service = service;
        this.message = message;
    }
    
    @Override
    public final void run() {
    	Toast.makeText(service, this.message, Toast.LENGTH_SHORT).show();
    }
}
