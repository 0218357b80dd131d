/*
 * Shows the installed version name in textView1 and keeps Globales.CurrActivity pointing at this
 * screen on create and on every resume. BtnTest forwards to Globales.fn.GetXmlIn with this
 * activity.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class acerca_de extends Activity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Assigned even before super.onCreate, so shared helpers see this activity from the start.
    	Globales.CurrActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acerca_de);
	    
	    PackageInfo pInfo;
	    String Version ="";
		try {
			pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			Version = pInfo!= null ? pInfo.versionName : "";
		    TextView tv = (TextView)findViewById(R.id.textView1);
		    tv.setText(Version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

    }
    
    public void BtnTest(View view)
    {
    	Globales.fn.GetXmlIn(this);
    	
    }
    
    @Override
    protected void onResume() {  // After a pause OR at startup
        super.onResume();
        Globales.CurrActivity = this;

    }
}
