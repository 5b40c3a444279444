/*
 * Shows the Uri passed as the "uri" extra in a black full-screen ImageView loaded through
 * GlideLoader. On back it returns result code 7 with a "from" extra naming this screen.
 */
package picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.tordatec.mediapicker.extension.utils.GlideLoader;

/** One image full screen; back returns result code 7 with from=ImagePreActivity. */
public class ImagePreActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        // Shared-element transitions match views by name, so transition options from a caller pair
        // with this view only under the name "any".
        image.setTransitionName("any");
        setContentView(image);
        new GlideLoader().loadImage(image, getIntent().getParcelableExtra("uri"));
    }

    @Override
    public void onBackPressed() {
        setResult(7, new Intent().putExtra("from", "ImagePreActivity"));
        super.onBackPressed();
    }
}
