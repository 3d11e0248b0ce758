package privador.photoblender.Activity;

import android.os.Bundle;
import android.view.View;

import privador.photoblender.R;

/**
 * Exit screen: the promoted apps once more, and a choice to leave (RESULT_OK, which closes the
 * home screen too) or stay.
 */
public class ExitActivity extends PromotedAppsActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // This must follow setContentView, because it looks up views in this layout.
        setupPromotions(1);
        findViewById(R.id.ivExit).setOnClickListener(this);
        findViewById(R.id.ivStay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only Exit sets RESULT_OK. Stay, or Back, leaves RESULT_CANCELED, so the home screen
        // stays open.
        if (v.getId() == R.id.ivExit) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
