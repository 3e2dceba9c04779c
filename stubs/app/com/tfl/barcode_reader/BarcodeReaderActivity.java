/*
 * Stand-in for the maker's camera barcode scanner (not served here, and a device): the code is
 * typed into a text field in place of being scanned, and comes back as a real vision Barcode under
 * KEY_CAPTURED_BARCODE, as the scanner returns what it read.
 */
package com.tfl.barcode_reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.vision.barcode.Barcode;

import tfl.com.fmbandhan.R;

public class BarcodeReaderActivity extends Activity {
    public static final String KEY_CAPTURED_BARCODE = "key_captured_barcode";

    public static Intent getLaunchIntent(Context context, boolean autoFocus, boolean useFlash) {
        return new Intent(context, BarcodeReaderActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setHint(R.string.barcode_reader_hint);
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(R.string.barcode_reader_done);
        done.setOnClickListener(v -> {
            Barcode barcode = new Barcode();
            barcode.rawValue = code.getText().toString().trim();
            barcode.displayValue = barcode.rawValue;
            setResult(RESULT_OK, new Intent().putExtra(KEY_CAPTURED_BARCODE, barcode));
            finish();
        });
        layout.addView(code);
        layout.addView(done);
        setContentView(layout);
    }
}
