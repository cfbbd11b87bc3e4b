package eid.design.mehndi.mehndidesigns;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Shows the whole picture of the design whose drawable id comes in the extra "picture".
 */
public class ImageViewActivity extends AppCompatActivity {

    @BindView(R.id.iv_picture)
    ImageView mIVPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);

        mIVPicture.setImageResource(getIntent().getIntExtra("picture", 0));
    }
}
