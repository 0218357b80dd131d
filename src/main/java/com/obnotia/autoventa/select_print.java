/*
 * Lists the paired Bluetooth devices as rows of address and name. Tapping a row saves that address
 * as the Param.MacPrinter setting and closes the screen. getPrinter fills DataPrinter before
 * DrawTableWith2 reads it. With no adapter, or with Bluetooth switched off, no rows are added. In
 * the switched-off case the user is also asked to enable Bluetooth.
 */
package com.obnotia.autoventa;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.widget.TableLayout;

import com.obnotia.autoventa.Helpers.Grilla;
import com.obnotia.autoventa.Helpers.Param;

import java.util.ArrayList;
import java.util.Set;

public class select_print extends Grilla {

	ArrayList<String> DataPrinter = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seleccionar_impresora);
		onCreateGrid();
	}
	
	private void onCreateGrid() {

		Display display = getWindowManager(). getDefaultDisplay();
		
		int buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				30, this.getResources().getDisplayMetrics());
		int width = display.getWidth();
		
		// A fresh list on each build, so getPrinter's appends never duplicate earlier rows.
		DataPrinter = new ArrayList<String>();
		getPrinter();
		
		// Two columns at 30% and 70%, with one row per paired device.
		DrawTableWith2( this,(TableLayout) findViewById(R.id.TbVPrinter), 2, DataPrinter.size(),
			"Dirección|Descripción#30|70", DataPrinter, true, true );
	}
	@Override
	protected void onResume() {
		super.onResume();
		Globales.CurrActivity = this;
	}	
	@Override
	public void  OnSelectedRow(int _row, int idTable) {
		switch( idTable ){
		case R.id.TbVPrinter:
			// Each row is "address|name"; the chosen address is the printer used from now on.
			Globales.fn.SetParametro(Param.MacPrinter, DataPrinter.get(_row).split("\\|")[0], getApplicationContext());
			finish();
			break;
		}
	}
	private void getPrinter(){
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

	    if (mBluetoothAdapter == null) {
	        // Device does not support Bluetooth
	        Log.e("Bluetooth ", "not found");
	        return;
	    }
	    // The enable request is only started. Nothing in this class refills the list afterward, so
	    // the grid stays empty for this screen.
	    if (!mBluetoothAdapter.isEnabled()) {
	        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	        startActivity(enableBtIntent);
	    } else {
	        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
	        String strs = "";
	        if (pairedDevices.size() > 0) {
	            // There are paired devices. Get the name and address of each paired device.
	            for (BluetoothDevice device : pairedDevices) {
	                // The device is looked up again by its address. Each row is stored as
	                // "address|name", the format OnSelectedRow splits on.
	                BluetoothDevice printerDevice = mBluetoothAdapter.getRemoteDevice(device.getAddress());
	                strs = printerDevice.getAddress()+ "|";
	                strs+= printerDevice.getName();
	                DataPrinter.add(strs);
	            }
	        }
	    }
	}
}
