// Stand-in (stubs/) for the ZXing scanner CaptureActivity: no camera here, so the code's text is typed
// in and returned, as a scan would, under the extra "qrcode_result".
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    public static final String RESULT = "qrcode_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(this);
        label.setText("二维码扫描（替身）：输入二维码内容");
        final EditText code = new EditText(this);
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT, code.getText().toString()));
                finish();
            }
        });
        layout.addView(label);
        layout.addView(code);
        layout.addView(done);
        setContentView(layout);
    }
}
