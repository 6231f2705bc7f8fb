/*
 * Starts the benimservis service whenever a broadcast reaches this receiver, without inspecting
 * the intent.
 */
package org.garridex.adaletdostm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class servisbaslat extends BroadcastReceiver 

{

    @Override
    public void onReceive(Context context, Intent intent) 

    {	
    	Intent inten = new Intent(context, benimservis.class);
    	context.startService(inten);
    }

}
