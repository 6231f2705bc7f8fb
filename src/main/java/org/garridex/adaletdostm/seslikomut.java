/*
 * Shows the seslikomut layout and looks up its aciklama text field; pressing back opens ana and
 * finishes this screen.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

public class seslikomut extends Activity {

EditText aciklama;


	 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seslikomut);


    	aciklama=(EditText) findViewById(R.id.aciklama);


	      
    }


	    @Override
	    public void onBackPressed() {

        	// Calling finish keeps this screen off the back stack.
        	Intent secondActivity = new Intent(getBaseContext(),ana.class);
    		startActivity(secondActivity);
    		finish();
	    }
   
 

}
